/*
 * Sends messages through one producer per destination while keeping a stored copy of each message.
 * init builds an ActiveMQMessageProducer for each config and caches it under the config's
 * destination name. sendMessage finds the producer by the message's group, stores a READY QMessage
 * through the MessageService and passes it to that producer. The service and the cache both come
 * from the Builder, and init must have cached a producer for a group before a message of that
 * group is sent.
 */
package com.alnoria.mq.producer;

import com.alnoria.mq.cache.impl.ProducerCache;
import com.alnoria.mq.core.api.Producer;
import com.alnoria.mq.core.config.Config;
import com.alnoria.mq.core.entity.QMessage;
import com.alnoria.mq.core.exception.PersistenceException;
import com.alnoria.mq.core.utils.MessageStatus;
import com.alnoria.mq.db.service.MessageService;

import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Keeps one producer a destination, and sends each message through the producer of its group
 * after storing a backup copy.
 */
public class MessageSender {

	private final MessageService messageService;

	private final ProducerCache producerCache;

	public MessageSender(Builder builder) {
		this.messageService = builder.messageService;
		this.producerCache = builder.producerCache;
	}

	public static Builder builder() {
		return new Builder();
	}

	public static class Builder {

		private MessageService messageService;
		private ProducerCache producerCache;

		public Builder messageService(MessageService messageService) {
			this.messageService = messageService;
			return this;
		}

		public Builder producerCache(ProducerCache producerCache) {
			this.producerCache = producerCache;
			return this;
		}

		public MessageSender build() {
			return new MessageSender(this);
		}
	}

	public void init(List<Config> configs) throws Exception {
		for (Config config : configs) {
			// Keyed by destination name, which is the value sendMessage looks up as the group.
			producerCache.put(config.getDestName(), ActiveMQMessageProducer.builder().config(config).messageService(messageService).build());
		}
	}

	/**
	 * The backup copy is stored before the send; the producer deletes it once the broker has the
	 * message.
	 */
	public void sendMessage(Map<String, String> message) throws PersistenceException {
		// The group names the destination, so it must equal the destName of a configured producer.
		String group = message.get("_mq_msg_messageGroup");
		Producer producer = producerCache.get(group);
		// A group with no producer is refused before anything is stored, so no copy is left behind
		// for it.
		if (producer == null) {
			throw new IllegalArgumentException("no producer is configured for the group " + group);
		}
		// A new random UUID becomes the message id, which is the key the stored copy is found and
		// deleted by. The message starts with retry 0, and its timestamp is the current time in
		// milliseconds.
		QMessage qMessage = QMessage.builder()
				.messageId(UUID.randomUUID().toString())
				.messageContent(message.get("_mq_msg_data"))
				.extMsgContent(message.get("_mq_msg_extendInfoOfMap"))
				.destination(group)
				.destType(0)
				.status(MessageStatus.READY.getStatus())
				.retry(0)
				.timetamps(Calendar.getInstance().getTimeInMillis())
				.build();
		// Stored first, so if the send then fails, the READY copy stays in the store.
		messageService.addMessage(qMessage);
		producer.sendMessage(qMessage);
	}
}
