/*
 * Receives map messages from a JMS queue, stores a copy through MessageService, then acknowledges
 * or commits them and hands them to a check handler on background threads. The path is onMessage,
 * then beforeOnMessage (onSuccess stores the copy with CONSUMING status, then commit or
 * acknowledge), then the bounded messageStore, then a boss thread that handles messages itself or
 * passes batches to workers, then handleMessage. A successful check deletes the copy through
 * afterSuccess; a failed check stores it again with ERROR status through onFail. initConfigs must
 * run before start, since start and every callback read config, messageService and messageHandler.
 * destory releases everything in a fixed order and is registered as a JVM shutdown hook.
 */
package com.alnoria.mq.consumer;

import com.google.common.collect.Maps;
import com.alnoria.mq.core.api.Consumer;
import com.alnoria.mq.core.config.Config;
import com.alnoria.mq.core.entity.QMessage;
import com.alnoria.mq.core.exception.CommitException;
import com.alnoria.mq.core.exception.PersistenceException;
import com.alnoria.mq.core.extension.ExtensionLoaderUtils;
import com.alnoria.mq.core.guice.DefaultInjectContext;
import com.alnoria.mq.core.utils.LoggerUtil;
import com.alnoria.mq.core.utils.MessageStatus;
import com.alnoria.mq.core.utils.MqConstant;
import com.alnoria.mq.db.service.MessageService;
import com.alnoria.mq.handler.MessageCallback;
import com.alnoria.mq.handler.MessageHandler;
import com.alnoria.mq.utils.MQConnectionUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

import javax.jms.Connection;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.MapMessage;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.Session;

import org.apache.activemq.ActiveMQConnection;
import org.apache.activemq.RedeliveryPolicy;
import org.apache.commons.lang3.StringUtils;

public abstract class AbstractConsumer implements MessageCallback, MessageListener, Consumer {

	/**
	 * Connection and session are shared by start, the listener callbacks, rollback and the Closer.
	 */
	private Connection connection;
	private Session session;

	/**
	 * Each consumer has its own pools, set by its start() and shut down by its destory().
	 */
	private ExecutorService bossExecutorService;
	private ExecutorService workerExecutorService;

	private ExecutorService msgListenerExecutorService;

	/**
	 * Capacity is queueCount (10000); when full, put in onMessage blocks the delivering thread
	 * until the boss thread frees room.
	 */
	private LinkedBlockingQueue<Map<String, String>> messageStore;

	private Config config;

	/**
	 * Resolved once in the constructor, so every message of this instance is checked by the same
	 * handler.
	 */
	private final CheckHandler messageCheckHandler;

	private MessageService messageService;

	private MessageHandler messageHandler;

	private javax.jms.MessageConsumer consumer;

	final Closer closer = new Closer();

	/**
	 * For example, 4 available processors give 4 * 2 + 1 = 9 worker threads.
	 */
	final int workerThreadCount = Runtime.getRuntime().availableProcessors() * 2 + 1;
	final int queueCount = 10000;
	/**
	 * With more than 50 queued, the boss thread drains the whole queue into one worker batch;
	 * otherwise it handles one message itself.
	 */
	final int openMultiThreadsAboveQueueCount = 50;


	public AbstractConsumer() {
		this.messageCheckHandler = DefaultInjectContext.getInstance(CheckHandler.class);
	}

	/**
	 * Pools and messageStore are created before the connection and consumer, so the queue exists
	 * before any onMessage call can put into it.
	 */
	void start() throws Exception {

		this.messageStore = new LinkedBlockingQueue<Map<String, String>>(queueCount);

		bossExecutorService = Executors.newSingleThreadExecutor();
		workerExecutorService = Executors.newFixedThreadPool(workerThreadCount);

		bossExecutorService.submit(new Runnable() {
			public void run() {
				while (true) {
					try {
						// For example, at 51 queued messages all of them (plus any arriving during
						// drainTo) go to one batch; at 50 or fewer, take below blocks for the next
						// message.
						if (messageStore.size() > openMultiThreadsAboveQueueCount) {
							final List<Map<String, String>> currentAllMessages = new ArrayList<Map<String, String>>();
							messageStore.drainTo(currentAllMessages);
							workerExecutorService.submit(new Runnable() {
								public void run() {
									int size = currentAllMessages.size();
									try {
										for (int i = 0; i < size; i++) {
											handleMessage(currentAllMessages.get(i));
										}
									} finally {
										// Runs even if a handler call throws, so the batch list is
										// released either way.
										currentAllMessages.clear();
									}
								}
							});
						} else {
							handleMessage(messageStore.take());
						}
					} catch (InterruptedException e) {
						LoggerUtil.getMQLogger().error("消费者-->>消费消息失败. 获取消息异常.", e);
						return;
					} catch (Exception e) {
						LoggerUtil.getMQLogger().error("消费者-->>消费消息异常.", e);
					}
				}
			}
		});

		connection = MQConnectionUtils.getInstance().getConnection(config);

		// Cast needs an ActiveMQ connection; the policy is set before the session and consumer
		// exist, giving redeliveries after 1000 ms and then 2000 ms.
		RedeliveryPolicy policy = ((ActiveMQConnection) connection).getRedeliveryPolicy();
        // 首次重传延迟1000毫秒
        policy.setInitialRedeliveryDelay(1000);
        // 重传间隔的倍增系数
        policy.setBackOffMultiplier(2);
        // 启用指数退避
        policy.setUseExponentialBackOff(true);
        // 最大重传次数
        policy.setMaximumRedeliveries(2);

		// Under JMS, a transacted session ignores the acknowledge mode; otherwise each message
		// must be acknowledged explicitly.
		session = connection.createSession(config.isTransaction(), Session.CLIENT_ACKNOWLEDGE);
		Destination queue = session.createQueue(config.getDestName());

		// Synchronous mode does one blocking receive, passes it to onMessage and returns, so no
		// shutdown hook is registered on this path.
		if (config.isSynchronation()) {
			consumer = session.createConsumer(queue);
			onMessage(consumer.receive());
			return;
		} else {
			// The listener is registered from its own single thread; after that, the JMS provider
			// calls onMessage for each delivery.
			msgListenerExecutorService = Executors.newSingleThreadExecutor();
			msgListenerExecutorService.submit(new Runnable() {
				public void run() {
					try {
						consumer = session.createConsumer(queue);
						consumer.setMessageListener(AbstractConsumer.this);
					} catch (JMSException e) {
						LoggerUtil.getMQLogger().error("", e);
					}
				}
			});
		}

		shutdownHook();
	}


	@Override
	public void onMessage(Message message) {

		// Declared outside the try so rollback can still delete the stored copy by this id.
		String messageId = null;

		Map<String, String> map = Maps.newHashMap();

		try {
			MapMessage mapMessage = (MapMessage) message;
			messageId = mapMessage.getString("messageId");
			// Messages without a messageId are neither stored, acknowledged nor rolled back.
			if (messageId != null) {
				map.put("_mq_msg_data", mapMessage.getString("_mq_msg_data"));
				map.put("messageId", mapMessage.getString("messageId"));
				map.put("timeStamp", mapMessage.getString("timeStamp"));
				map.put("_mq_msg_extendInfoOfMap", mapMessage.getString("_mq_msg_extendInfoOfMap"));
				// The group is this consumer's destination name, not a field of the incoming
				// message.
				map.put("_mq_msg_messageGroup", config.getDestName());
				// Storing and confirming happen before queueing, so a copy exists before the
				// broker considers the message delivered.
				beforeOnMessage(map, message);
				messageStore.put(map);
			}
		} catch (CommitException | InterruptedException e) {
			// Interrupted after the commit, the message stays only as its stored copy, so that is kept.
			rollback(session, messageId, e instanceof CommitException);
		} catch (PersistenceException | JMSException e) {
			// Here no copy was stored (read or store failed), so the message is rolled back
			// without deleting anything.
			LoggerUtil.getMQLogger().error("", e);
			rollback(session, messageId, false);
		}

	}

	/**
	 * A transacted session is rolled back, any other recovered, so the broker delivers the message
	 * again. The stored copy is deleted whenever enableCallback is set, even if that itself fails.
	 */
	public void rollback(Session session, String messageId, boolean enableCallback) {
		try {
			// A JMS rollback or recover applies to the whole session, so every unconfirmed message
			// of this session is redelivered, not just this one.
			if (config.isTransaction()) {
				session.rollback();
			} else {
				session.recover();
			}
		} catch (JMSException e) {
			LoggerUtil.getMQLogger().error("消费者-->>消费消息失败. 消息回滚异常.", e);
		} finally {
			if (enableCallback) {
				try {
					afterSuccess(messageId);
				} catch (PersistenceException e) {
					LoggerUtil.getMQLogger().error("消费者-->>消费消息失败. 删除备份消息异常: {}", e);
				}
			}
		}
	}

	/**
	 * 持久化消息后, 事务模式下提交会话, 否则确认消息
	 */
	void beforeOnMessage(Map<String, String> params, Message message) throws CommitException, PersistenceException {
		// Storing first means a PersistenceException leaves the message unconfirmed, so onMessage
		// rolls it back.
		onSuccess(params);
		try {
			if (config.isTransaction()) {
				session.commit();
			} else {
				// In client acknowledge mode this confirms every message consumed so far in the
				// session.
				message.acknowledge();
			}
		} catch (JMSException e) {
			LoggerUtil.getMQLogger().error("消费者-->>消费消息失败. 消息确认异常.", e);
			// Wrapping lets onMessage tell a confirm failure after storing, which needs the copy
			// deleted, from earlier failures.
			throw new CommitException(e);
		}
	}

	/**
	 * 持久化message
	 */
	@Override
	public void onSuccess(Map<String, String> message) throws PersistenceException {
		// Stored with retry 0, destType 0 and the current time in milliseconds.
		QMessage qMessage = QMessage.builder()
				.messageId(message.get("messageId"))
				.destination(message.get("_mq_msg_messageGroup"))
				.status(MessageStatus.CONSUMING.getStatus())
				.destType(0)
				.messageContent(message.get("_mq_msg_data"))
				.extMsgContent(message.get("_mq_msg_extendInfoOfMap"))
				.retry(0)
				.timetamps(Calendar.getInstance().getTimeInMillis())
				.build();
		messageService.addMessage(qMessage);
	}

	/**
	 * 消费失败持久化message
	 */
	public void onFail(Map<String, String> message) throws PersistenceException {
		// Same record as onSuccess except for the ERROR status.
		QMessage qMessage = QMessage.builder()
				.messageId(message.get("messageId"))
				.destination(message.get("_mq_msg_messageGroup"))
				.status(MessageStatus.ERROR.getStatus())
				.destType(0)
				.messageContent(message.get("_mq_msg_data"))
				.extMsgContent(message.get("_mq_msg_extendInfoOfMap"))
				.retry(0)
				.timetamps(Calendar.getInstance().getTimeInMillis())
				.build();
		messageService.addMessage(qMessage);
	}

	@Override
	public void afterSuccess(String messageId) throws PersistenceException {
		messageService.deleteMessage(messageId);
	}

	/**
	 * Synchronized on the instance, so calls from the boss thread and worker batches run one at a
	 * time.
	 */
	synchronized void handleMessage(Map<String, String> message) {

		String messageId = message.get("messageId");
		// With a blank id the check still runs, but no stored copy is updated or deleted.
		boolean hasMessage = StringUtils.isNotBlank(messageId);
		boolean isok = true;
		try {
			messageCheckHandler.checkMessage(messageHandler, message, config.getDestName());
		} catch (Exception e) {
			isok = false;
			LoggerUtil.getMQLogger().error("消费者-->>消费消息{}异常{},后续走定时任务处理.", messageId, e);
			if (hasMessage) {
				try {
					onFail(message);
				} catch (PersistenceException pe) {
					LoggerUtil.getMQLogger().error("消费者-->>消费消息{}失败,更新持久化状态异常,无法通过定时任务处理 : {}", messageId, pe);
				}
			}
		} finally {
			// The stored copy is deleted only when the check threw nothing; on failure it stays,
			// written again with ERROR status.
			if (hasMessage && isok) {
				try {
					afterSuccess(messageId);
				} catch (PersistenceException e) {
					LoggerUtil.getMQLogger().error("消费者-->>消息消费成功，删除持久化消息{}异常 : {}", messageId, e);
				}
			}
		}
	}

	/**
	 * Each close step logs a failure, sleeps 6000 ms and retries the close once.
	 */
	final class Closer {
		public void closeConnection() {
			// Null when start never reached the connection, so there is nothing to close.
			if (connection == null)
				return;
			try {
				connection.stop();
				connection.close();
			} catch (JMSException e) {
				LoggerUtil.getMQLogger().error("关闭连接异常,1秒后将重试1次.", e);
				try {
					Thread.sleep(6000);
					connection.close();
				} catch (Exception ex) {
					LoggerUtil.getMQLogger().error("重试关闭连接失败,异常退出.");
				}
			}
		}

		public void closeSession() {
			if (session == null)
				return;
			try {
				if (config.isTransaction()) {
					// In transacted mode pending work is committed before the session closes.
					session.commit();
				}
				session.close();
			} catch (JMSException e) {
				LoggerUtil.getMQLogger().error("关闭连接会话异常,1秒后将重试1次.", e);
				try {
					Thread.sleep(6000);
					session.close();
				} catch (Exception ex) {
					LoggerUtil.getMQLogger().error("重试关闭连接会话失败,异常退出.");
				}
			}
		}

		public void closeConsumer() {
			if (consumer == null)
				return;
			try {
				consumer.close();
			} catch (JMSException e) {
				LoggerUtil.getMQLogger().error("关闭消费者异常,1秒后将重试1次.", e);
				try {
					Thread.sleep(6000);
					consumer.close();
				} catch (Exception ex) {
					LoggerUtil.getMQLogger().error("重试关闭消费者失败,异常退出.");
				}
			}
		}

		public void closeThreadPool() {
			// shutdown accepts no new tasks but does not interrupt running ones.
			workerExecutorService.shutdown();
			bossExecutorService.shutdown();
		}

		public void stopListener() {
			msgListenerExecutorService.shutdown();
		}
	}


	void shutdownHook() {
		Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
			@Override
			public void run() {
				destory();
			}
		}));
	}

	/**
	 * The listener thread stops first and the consumer closes before the session and connection,
	 * so no new deliveries arrive while they close; the pools go last.
	 */
	public void destory() {
		LoggerUtil.getMQLogger().warn("JVM exit, to stop consumer server with releasing resources.");
		closer.stopListener();
		closer.closeConsumer();
		closer.closeSession();
		closer.closeConnection();
		closer.closeThreadPool();
	}


	@Override
	public AbstractConsumer initConfigs(Config config) {
		this.config = config;
		messageHandler = ExtensionLoaderUtils.getExtensionSingleInstance(MessageHandler.class,
				MqConstant.SpiName.MessageHandler.getN(),
				MqConstant.SpiName.MessageHandler.getDN(),
				config.enableDefault());

		messageService = ExtensionLoaderUtils.getExtensionSingleInstance(MessageService.class,
				MqConstant.SpiName.MessageService.getN(),
				MqConstant.SpiName.MessageService.getDN(),
				config.enableDefault());

		return this;
	}

}
