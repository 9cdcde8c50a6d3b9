package com.alnoria.mq.core.api;

import com.alnoria.mq.core.config.Config;
import com.alnoria.mq.core.extension.Scope;
import com.alnoria.mq.core.extension.Spi;

import javax.jms.Message;

/**
 * mq框架项目——消息监听
 * 
 */
@Spi(scope = Scope.SINGLETON)
public interface Consumer {
	/**
	 * 触发消息
	 * @param message
	 */
	public void onMessage(Message message);
	
	/**
	 * 销毁
	 */
	public void destory();

	/**
	 * 初始化配置
	 * @param config
	 */
	public Consumer initConfigs(Config config);
}
