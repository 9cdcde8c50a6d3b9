/*
 * Producer that keeps a copy of each message through a MessageService. A confirmed send deletes
 * the stored copy, and a failed one is added with ERROR status. onSuccess marks a message
 * ARRIVED_OK. Config and MessageService come from the setters or from the Builder, whose build
 * also calls init before returning.
 */
package com.alnoria.mq.producer;

import com.alnoria.mq.core.config.Config;
import com.alnoria.mq.core.entity.QMessage;
import com.alnoria.mq.core.exception.PersistenceException;
import com.alnoria.mq.core.utils.LoggerUtil;
import com.alnoria.mq.core.utils.MessageStatus;
import com.alnoria.mq.db.service.MessageService;

import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;

public class ActiveMQMessageProducer extends AbstractActiveMQMessageProducer {

	private MessageService messageService;

	private Config config;

	public MessageService getMessageService() {
		return messageService;
	}

	public void setMessageService(MessageService messageService) {
		this.messageService = messageService;
	}

	public void setConfig(Config config) {
		this.config = config;
	}

	public void onSuccess(Map<String, String> params) {
		// Only the "messageId" entry is read; a map without it leads to updateMessage getting a
		// QMessage with a null id.
		String messageId = params.get("messageId");
		QMessage message = new QMessage();
		message.setMessageId(messageId);
		message.setStatus(MessageStatus.ARRIVED_OK.getStatus());
		messageService.updateMessage(message);
	}

	@Override
	public void onFail(Map<String, String> message) throws PersistenceException {
		QMessage qmessage = new QMessage();
		try {
			// Copies map entries onto QMessage properties by name; if the copy fails it is logged,
			// and the partly filled message is still stored with ERROR status.
			BeanUtils.populate(qmessage, message);
		} catch (Exception ep) {
			LoggerUtil.getMQLogger().error("Map转换成Qmessage对象异常 ： ", ep);
		}
		qmessage.setStatus(MessageStatus.ERROR.getStatus());
		messageService.addMessage(qmessage);
	}

	public ActiveMQMessageProducer() {
	}

	public ActiveMQMessageProducer(Builder builder) {
		config = builder.config;
		messageService = builder.messageService;
	}

	public static Builder builder() {
		return new Builder();
	}

	public static class Builder {

		private Config config;
		private MessageService messageService;

		public Builder() {
		}

		public Builder config(Config config) {
			this.config = config;
			return this;
		}

		public Builder messageService(MessageService messageService) {
			this.messageService = messageService;
			return this;
		}

		/**
		 * init is inherited and does nothing unless overridden; an exception from it stops build.
		 */
		public ActiveMQMessageProducer build() throws Exception {
			ActiveMQMessageProducer producer = new ActiveMQMessageProducer(this);
			producer.init();
			return producer;
		}
	}


	@Override
	public void afterSuccess(String messageId) {
		// Called by afterSendMessage only after commit or acknowledge has succeeded.
		messageService.deleteMessage(messageId);
	}


	@Override
	public Config getConfig() {
		return config;
	}
}
