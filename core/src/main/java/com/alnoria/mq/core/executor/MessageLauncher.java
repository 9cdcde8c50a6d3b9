/*
 * Message sender contract: it is set up by initialize with a Config list, and sendMQ turns an
 * MQRequest into an MQResponse.
 */
package com.alnoria.mq.core.executor;

import com.alnoria.mq.core.config.Config;
import com.alnoria.mq.core.entity.MQRequest;
import com.alnoria.mq.core.entity.MQResponse;

import java.util.List;

public interface MessageLauncher {

	/**
	 * 
	 * @param configList
	 *            初始化配置参数
	 * 
	 */
	void initialize(List<Config> configList);

	MQResponse sendMQ(MQRequest mqRequest);

}
