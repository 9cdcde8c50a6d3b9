package com.alnoria.mq.core.api;

import com.alnoria.mq.core.entity.QMessage;

/**
 * mq框架项目——生产消息
 * 
 */
public interface Producer {
	/**
	 * 生产者发送消息
	 * @param qMessage
	 */
	public void sendMessage(QMessage qMessage);
}
