/*
 * Sends a QMessage to a JMS queue as a MapMessage and then calls hooks that subclasses implement:
 * afterSuccess after a confirmed send, and onFail when the send or its confirmation fails. Each
 * send takes a connection from MQConnectionUtils using the subclass's Config and opens a session
 * on it. It sends, then confirms by commit or acknowledge, and closes the session and connection
 * in finally.
 */
package com.alnoria.mq.producer;

import com.google.common.base.Preconditions;
import com.alnoria.mq.core.api.Producer;
import com.alnoria.mq.core.config.Config;
import com.alnoria.mq.core.entity.QMessage;
import com.alnoria.mq.core.exception.CommitException;
import com.alnoria.mq.core.exception.PersistenceException;
import com.alnoria.mq.core.utils.BeanUtils;
import com.alnoria.mq.core.utils.LoggerUtil;
import com.alnoria.mq.handler.MessageCallback;
import com.alnoria.mq.utils.MQConnectionUtils;

import javax.jms.Connection;
import javax.jms.DeliveryMode;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.MapMessage;
import javax.jms.MessageProducer;
import javax.jms.Session;

import org.apache.commons.lang3.StringUtils;

public abstract class AbstractActiveMQMessageProducer implements MessageCallback, Producer {

	/**
	 * Supplies the queue name, the transaction and persistence flags, and the pool settings;
	 * messaging calls it twice for each send.
	 */
	abstract Config getConfig();

	public void init() throws Exception {
		// 默认什么都不做
	}

	/**
	 * 发送消息
	 */
	public void sendMessage(QMessage message) {
	    // Rejects a null message or blank content with IllegalArgumentException before any
	    // connection is taken.
	    Preconditions.checkArgument(message != null && StringUtils.isNotBlank(message.getMessageContent()),"被发送的消息不能为null...");
		messaging(message);
	}

	/**
	 * 消息发送
	 */
	private void messaging(QMessage message) {
		Config config = getConfig();
		Connection connection = null;
		Session session = null;

		try {
			connection = MQConnectionUtils.getInstance().getConnectionFromPool(getConfig());
			// The session is transacted only when config.isTransaction() is true; otherwise
			// AUTO_ACKNOWLEDGE applies.
			session = connection.createSession(config.isTransaction(), Session.AUTO_ACKNOWLEDGE);
			Destination queue = session.createQueue(config.getDestName());
			MessageProducer producer = session.createProducer(queue);
			producer.setDeliveryMode(config.isPersistent() ? DeliveryMode.PERSISTENT : DeliveryMode.NON_PERSISTENT);
			MapMessage mapMessage = session.createMapMessage();
			// Map keys of the body; MessageSendExecutor builds its map with the same
			// "_mq_msg_data" and "_mq_msg_extendInfoOfMap" keys, and the timestamp is sent as a
			// string.
			mapMessage.setString("messageId", message.getMessageId());
			mapMessage.setString("_mq_msg_data", message.getMessageContent());
			mapMessage.setString("_mq_msg_extendInfoOfMap", message.getExtMsgContent());
			mapMessage.setString("timeStamp", String.valueOf(message.getTimetamps()));
			producer.send(mapMessage);
			afterSendMessage(session, mapMessage, message.getMessageId(), config.isTransaction());
		} catch (JMSException | CommitException e) {
			// Send errors and confirmation errors both end up here, so a message can reach onFail
			// even after producer.send succeeded when only commit or acknowledge failed.
			LoggerUtil.getMQLogger().error("生产者-->>发送消息{}失败.后续通过定时任务处理 : {} ", message.getMessageId(), e);
			try {
				// The message is handed to onFail for storage. If storing throws
				// PersistenceException it is logged and passed on, so the caller sees the error.
				onFail(BeanUtils.toStringMap(message));
			} catch (PersistenceException pe) {
				LoggerUtil.getMQLogger().error("生产者-->>发送消息{}失败. 更新持久化状态异常,无法通过定时任务处理 : {}", message.getMessageId(), pe);
				throw new IllegalStateException(pe);
			}
		} finally {
			// Runs on success and on failure; close accepts the nulls left when a failure happens
			// before the session exists.
			close(connection, session);
		}
	}

	/**
	 * 连接关闭
	 */
	void close(Connection connection, Session session) {
		// The session is closed before its connection, and each close failure is logged and
		// swallowed so the other close still runs.
		if (session != null) {
			try {
				session.close();
			} catch (JMSException e) {
				LoggerUtil.getMQLogger().error("关闭消息会话异常", e);
			}
		}
		if (connection != null) {
			try {
				connection.close();
			} catch (JMSException e) {
				LoggerUtil.getMQLogger().error("关闭消息连接异常:{}", e);
			}
		}
	}

	/**
	 * 发送完成后确认
	 */
	void afterSendMessage(Session session, MapMessage mapMessage, String messageId, boolean istransaction) throws CommitException {
		try {
			// A transacted session must be committed for the send to take effect; the
			// non-transacted path calls acknowledge on the outgoing message.
			if (istransaction) {
				session.commit();
			} else {
				mapMessage.acknowledge();
			}
			afterSuccess(messageId);
		} catch (JMSException e) {
			LoggerUtil.getMQLogger().error("生产者-->>消息{}回执确认异常:{}", messageId, e);
			throw new CommitException(e);
		} catch (PersistenceException e) {
			LoggerUtil.getMQLogger().error("生产者-->>发送消息成功. 删除备份消息{}异常: {}", messageId, e);
		}
	}

}
