/*
 * Passes map-shaped messages to a MessageSender obtained from the injection context at
 * construction. initialize sets up the injection context, then the pooled MQ connections for the
 * given configs, then the sender, in that order.
 */
package com.alnoria.mq.producer;

import com.alnoria.mq.core.config.Config;
import com.alnoria.mq.core.guice.DefaultInjectContext;
import com.alnoria.mq.core.utils.LoggerUtil;
import com.alnoria.mq.producer.provider.MessageSenderProvider;
import com.alnoria.mq.utils.MQConnectionUtils;

import java.util.List;
import java.util.Map;

public class MessageSenderSupportor implements SenderSupportor {

	private final MessageSender messageSender;

	public MessageSenderSupportor() {
		messageSender = DefaultInjectContext.getProvider(MessageSenderProvider.class).get();
	}

	@Override
	public void sendMessage(Map<String, String> message) throws Exception {
		messageSender.sendMessage(message);
	}

	/**
	 * 初始化配置
	 */
	public void initialize(List<Config> configs) {
		try {
			DefaultInjectContext.init();
			MQConnectionUtils.getInstance().initMQConnection(configs);
			messageSender.init(configs);
		} catch (Exception e) {
			// Any setup failure is logged and swallowed, so the caller gets no signal that
			// initialisation is incomplete.
			LoggerUtil.getMQLogger().error("初始化配置文件{}异常 :{}", configs, e);
		}
	}

}
