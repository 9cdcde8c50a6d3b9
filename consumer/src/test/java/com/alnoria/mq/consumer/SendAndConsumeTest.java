package com.alnoria.mq.consumer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alnoria.mq.consumer.support.ProxyConsumer;
import com.alnoria.mq.core.common.ClientFactory;
import com.alnoria.mq.core.common.IClient;
import com.alnoria.mq.core.config.Config;
import com.alnoria.mq.core.config.ProducerConfig;
import com.alnoria.mq.core.entity.MQRequest;
import com.alnoria.mq.core.entity.MQResponse;
import com.alnoria.mq.core.entity.QMessage;
import com.alnoria.mq.core.entity.Record;
import com.alnoria.mq.core.exception.PersistenceException;
import com.alnoria.mq.core.jdbc.support.DBUtils;
import com.alnoria.mq.core.serializable.Serializer;
import com.alnoria.mq.core.utils.MessageStatus;
import com.alnoria.mq.producer.ActiveMQMessageProducer;
import com.alnoria.mq.support.jdbc.service.DefaultMessageService;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.jms.Connection;
import javax.jms.MapMessage;
import javax.jms.MessageProducer;
import javax.jms.Session;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;
import org.apache.activemq.command.ActiveMQMapMessage;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SendAndConsumeTest {

    /**
     * Eight hex characters of a random UUID, shared by every queue name in this run.
     */
    static final String RUN = UUID.randomUUID().toString().substring(0, 8);
    static final String SENT = "send.test." + RUN;
    static final String CONSUMED = "consume.test." + RUN;
    static final String UNREACHABLE = "unreachable.test." + RUN;

    static BrokerService broker;
    static String brokerUrl;
    static IClient client;

    @BeforeAll
    static void start() throws Exception {
        broker = new BrokerService();
        broker.setPersistent(false);
        broker.setUseJmx(false);
        // Port 0 lets the system pick a free port; the real address is read back from the
        // connector after start.
        broker.addConnector("tcp://localhost:0");
        broker.start();
        brokerUrl = broker.getTransportConnectors().get(0).getPublishableConnectString();

        client = ClientFactory.getDefalutClient();
        // These configs are transactional, and all use an empty user name and password.
        client.initConfigs(List.of(config(brokerUrl, SENT), config(brokerUrl, CONSUMED), config("tcp://localhost:1", UNREACHABLE)));
        ProxyConsumer.getInstance().initConfigs(List.of(config(brokerUrl, CONSUMED)));
    }

    @AfterAll
    static void stop() throws Exception {
        broker.stop();
    }

    static Config config(String url, String destName) {
        return config(url, destName, true);
    }

    /**
     * Overrides isTransaction to return the given flag; the other settings go through setters.
     */
    static Config config(String url, String destName, boolean transaction) {
        ProducerConfig config = new ProducerConfig() {
            @Override
            public boolean isTransaction() {
                return transaction;
            }
        };
        config.setBrokerUrl(url);
        config.setDestName(destName);
        config.setUserName("");
        config.setPassword("");
        return config;
    }

    interface Probe<T> {
        T get() throws Exception;
    }

    /**
     * The probe's first value that is neither null nor false, or null after ten seconds.
     */
    static <T> T await(Probe<T> probe) throws Exception {
        // 100 tries 100 ms apart, about ten seconds plus probe time. A Boolean probe counts as
        // done only when it is true, so a test can wait for a condition such as an empty list.
        for (int i = 0; i < 100; i++) {
            T value = probe.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(100);
        }
        return null;
    }

    /**
     * The column name is pasted into the SQL, so pass only fixed column names; the value is bound
     * as a parameter.
     */
    static List<QMessage> messages(String column, String value) throws SQLException {
        return DBUtils.findList("SELECT * FROM t_message WHERE " + column + " = ?", QMessage.class, value);
    }

    static List<Integer> statuses(String column, String value) throws SQLException {
        return messages(column, value).stream().map(QMessage::getStatus).toList();
    }

    /**
     * Sends each { messageId, content } straight to the queue, as another producer would.
     */
    static void send(String queue, String[]... messages) throws Exception {
        try (Connection connection = new ActiveMQConnectionFactory(brokerUrl).createConnection()) {
            Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
            MessageProducer producer = session.createProducer(session.createQueue(queue));
            for (String[] sent : messages) {
                // Uses the map keys messageId, _mq_msg_data, _mq_msg_extendInfoOfMap and
                // timeStamp, matching what the client itself puts on a sent message. The session
                // is untransacted with auto acknowledge, so each message goes out as soon as it is
                // sent.
                MapMessage message = session.createMapMessage();
                message.setString("messageId", sent[0]);
                message.setString("_mq_msg_data", sent[1]);
                message.setString("_mq_msg_extendInfoOfMap", "{}");
                message.setString("timeStamp", String.valueOf(System.currentTimeMillis()));
                producer.send(message);
            }
        }
    }

    /**
     * The contents that the handler is given, up to and including the last one.
     */
    static List<String> handledUntil(String last) throws Exception {
        List<String> contents = new ArrayList<String>();
        while (!contents.contains(last)) {
            // Each poll waits up to ten seconds, and a null fails the test, listing what was seen.
            // Every content before last is kept, so callers can count repeats.
            Object[] handled = RecordingHandler.HANDLED.poll(10, TimeUnit.SECONDS);
            assertNotNull(handled, "handled so far: " + contents);
            contents.add((String) handled[0]);
        }
        return contents;
    }

    static Map<String, Object> order(String id) {
        return Map.of("orderId", id);
    }

    /**
     * A client send returns result S0. The message on the SENT queue carries the data and extend
     * map as serialized strings and a numeric timeStamp, and no t_message row for its messageId
     * remains.
     */
    @Test
    void sentMessageArrivesOnTheQueueOfItsGroupAndItsBackupIsDeleted() throws Exception {
        MQResponse response = client.send(MQRequest.buildMQReqeust(order("A-1"), SENT, Map.of("tenant", "t1")));
        assertEquals("S0", response.getResult());

        try (Connection connection = new ActiveMQConnectionFactory(brokerUrl).createConnection()) {
            // Without start() the connection delivers nothing; receive waits up to ten seconds.
            connection.start();
            Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
            MapMessage message = (MapMessage) session.createConsumer(session.createQueue(SENT)).receive(10000);
            assertNotNull(message);
            Serializer json = Serializer.SerializeEnum.getDefaultSerializer();
            assertEquals(order("A-1"), json.deserializeAsObject(message.getString("_mq_msg_data"), Map.class));
            assertEquals(Map.of("tenant", "t1"), json.deserializeAsObject(message.getString("_mq_msg_extendInfoOfMap"), Map.class));
            assertNotNull(Long.valueOf(message.getString("timeStamp")));
            assertEquals(List.of(), messages("messageId", message.getString("messageId")));
        }
    }

    /**
     * An unknown destination and a blank jsonContent both give result E1 with an error set; in the
     * blank case the error is an IllegalArgumentException.
     */
    @Test
    void unknownGroupOrBlankContentGivesAnErrorResponse() {
        MQResponse unknown = client.send(MQRequest.buildMQReqeust(order("A-2"), "no.such.group", Map.of()));
        assertEquals("E1", unknown.getResult());
        assertNotNull(unknown.getError());

        MQRequest blank = MQRequest.buildMQReqeust(order("A-3"), SENT, Map.of());
        blank.setJsonContent(" ");
        MQResponse response = client.send(blank);
        assertEquals("E1", response.getResult());
        assertInstanceOf(IllegalArgumentException.class, response.getError());
    }

    /**
     * With the broker unreachable, send still returns S0 and leaves an ERROR row for the
     * destination. When the store also refuses that row, sendMessage throws IllegalStateException
     * instead.
     */
    @Test
    void unreachableBrokerAnswersOkWithAnErrorRowAndFailsWhenThatRowCannotBeStored() throws Exception {
        assertEquals("S0", client.send(MQRequest.buildMQReqeust(order("A-4"), UNREACHABLE, Map.of())).getResult());
        assertTrue(statuses("destination", UNREACHABLE).contains(MessageStatus.ERROR.getStatus()));

        // Built directly, with a DefaultMessageService whose addMessage always throws.
        ActiveMQMessageProducer refused = ActiveMQMessageProducer.builder().config(config("tcp://localhost:1", UNREACHABLE))
                .messageService(new DefaultMessageService() {
                    @Override
                    public int addMessage(QMessage message) throws PersistenceException {
                        throw new PersistenceException("store refused", null);
                    }
                }).build();
        QMessage message = MessageStoreTest.message(MessageStatus.READY, System.currentTimeMillis());
        assertThrows(IllegalStateException.class, () -> refused.sendMessage(message));
    }

    /**
     * The handler gets the serialized content and the extend map as a Map. Afterwards a t_record
     * row for the destination appears and the t_message row for that messageId goes away.
     */
    @Test
    void consumedMessageReachesTheHandlerIsRecordedAndItsCopyDeleted() throws Exception {
        RecordingHandler.HANDLED.clear();
        client.send(MQRequest.buildMQReqeust(order("B-1"), CONSUMED, Map.of("tenant", "t2")));

        Object[] handled = RecordingHandler.HANDLED.poll(10, TimeUnit.SECONDS);
        assertNotNull(handled);
        assertEquals(order("B-1"), Serializer.SerializeEnum.getDefaultSerializer().deserializeAsObject((String) handled[0], Map.class));
        assertEquals(Map.of("tenant", "t2"), handled[1]);
        Record record = await(() -> DBUtils.find("SELECT * FROM t_record WHERE destName = ?", Record.class, CONSUMED));
        assertNotNull(record);
        // await stops at the first true, so null here means the row was still there after ten
        // seconds.
        assertNotNull(await(() -> messages("messageId", record.getMessageId()).isEmpty()));
    }

    /**
     * Five raw sends. A repeated messageId is handled only once, so "again" is never seen. The
     * failing id is handled both times, so a repeat after a handler failure is not discarded, and
     * an ERROR row stays for it. "last" marks the end of the batch.
     */
    @Test
    void repeatedMessageIdIsDiscardedAndHandlerFailureLeavesAnErrorRow() throws Exception {
        String repeated = UUID.randomUUID().toString();
        String failing = UUID.randomUUID().toString();
        String last = UUID.randomUUID().toString();
        RecordingHandler.HANDLED.clear();
        send(CONSUMED, new String[] { repeated, "\"first\"" }, new String[] { repeated, "\"again\"" }, new String[] { failing, "\"fail\"" },
                new String[] { failing, "\"fail\"" }, new String[] { last, "\"last\"" });
        List<String> contents = handledUntil("\"last\"");
        assertTrue(contents.contains("\"first\""));
        assertTrue(!contents.contains("\"again\""));
        assertEquals(2, contents.stream().filter("\"fail\""::equals).count());
        assertTrue(statuses("messageId", failing).contains(MessageStatus.ERROR.getStatus()));
        assertNotNull(await(() -> messages("messageId", repeated).isEmpty()));
    }

    /**
     * Untransacted consumer on its own queue. The first onSuccess throws PersistenceException, and
     * the first afterSuccess throws after the parent has done its work. The message must still be
     * handled, and so must a second one sent afterwards, so neither failure stops the listener.
     */
    @Test
    void untransactedConsumerTakesTheMessageAgainAfterAStoreFailureAndKeepsConsuming() throws Exception {
        String queue = "untransacted.test." + RUN;
        AtomicInteger stores = new AtomicInteger();
        AtomicInteger deletes = new AtomicInteger();
        new AbstractConsumer() {
            @Override
            public void onSuccess(Map<String, String> message) throws PersistenceException {
                if (stores.getAndIncrement() == 0) {
                    throw new PersistenceException("store refused", null);
                }
                super.onSuccess(message);
            }

            @Override
            public void afterSuccess(String messageId) throws PersistenceException {
                super.afterSuccess(messageId);
                if (deletes.getAndIncrement() == 0) {
                    throw new IllegalStateException("store lost");
                }
            }
        }.initConfigs(config(brokerUrl, queue, false)).start();
        RecordingHandler.HANDLED.clear();
        send(queue, new String[] { UUID.randomUUID().toString(), "\"refused once\"" });
        handledUntil("\"refused once\"");
        send(queue, new String[] { UUID.randomUUID().toString(), "\"next\"" });
        handledUntil("\"next\"");
    }

    /**
     * Calls onMessage directly on the test thread. onSuccess stores the message and then sets the
     * interrupt flag, and the stored row must remain in CONSUMING status.
     */
    @Test
    void listenerInterruptedAfterTheAcknowledgeKeepsTheStoredCopy() throws Exception {
        AbstractConsumer consumer = new AbstractConsumer() {
            @Override
            public void onSuccess(Map<String, String> message) throws PersistenceException {
                super.onSuccess(message);
                Thread.currentThread().interrupt();
            }
        }.initConfigs(config(brokerUrl, "interrupted.test." + RUN, false));
        consumer.start();
        ActiveMQMapMessage message = new ActiveMQMapMessage();
        message.setString("messageId", UUID.randomUUID().toString());
        message.setString("_mq_msg_data", "\"kept\"");
        message.setString("timeStamp", "1");
        consumer.onMessage(message);
        // Clears the interrupt flag so the database query below, on this same thread, isn't
        // affected by it.
        Thread.interrupted();
        assertEquals(List.of(MessageStatus.CONSUMING.getStatus()), statuses("messageId", message.getString("messageId")));
    }
}
