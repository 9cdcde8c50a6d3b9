/*
 * Guice singleton Bootstrap whose afterPropertiesSet does nothing, since local mode needs no
 * start-up work.
 */
package com.alnoria.mq.core.boostrap.support;

import com.google.inject.Singleton;
import com.alnoria.mq.core.boostrap.Bootstrap;

@Singleton
public class LocalServerBootstrap implements Bootstrap{

	/**
	 * 本地模式无需初始化
	 */
	@Override
	public void afterPropertiesSet() throws Exception {
    }
}
