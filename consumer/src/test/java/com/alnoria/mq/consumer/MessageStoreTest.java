/*
 * Integration tests against the local database. MessageService and RecordService are looked up
 * through ExtensionLoaderUtils, and each test writes rows under fresh UUID message ids so they
 * don't collide with rows left by other tests or runs; only the first test deletes what it adds.
 * The tests cover message add, read, update and delete, the resend query's age cutoff, record
 * lookup by id and by timestamp, rollback and commit through the transaction manager, a named
 * database lock, the DefaultMessageDAO store and config publishing.
 */
package com.alnoria.mq.consumer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alnoria.mq.core.entity.QMessage;
import com.alnoria.mq.core.entity.Record;
import com.alnoria.mq.core.enums.JDBCSupportEnum;
import com.alnoria.mq.core.exception.LockException;
import com.alnoria.mq.core.extension.ExtensionLoaderUtils;
import com.alnoria.mq.core.guice.DefaultInjectContext;
import com.alnoria.mq.core.jdbc.support.DBUtils;
import com.alnoria.mq.core.jdbc.support.TransactionManager;
import com.alnoria.mq.core.lock.MySQLocker;
import com.alnoria.mq.core.utils.ConfigUtils;
import com.alnoria.mq.core.utils.MessageStatus;
import com.alnoria.mq.core.utils.MqConstant;
import com.alnoria.mq.db.service.MessageService;
import com.alnoria.mq.db.service.RecordService;
import com.alnoria.mq.support.redis.dao.DefaultMessageDAO;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class MessageStoreTest {

    /**
     * Sixty thousand milliseconds, matching the millisecond timetamps the messages carry.
     */
    static final long MINUTE = 60 * 1000L;

    /**
     * Looked up by name first, then by the default name if that finds nothing; null if neither is
     * registered.
     */
    final MessageService messageService = ExtensionLoaderUtils.getExtensionSingleInstance(MessageService.class,
            MqConstant.SpiName.MessageService.getN(), MqConstant.SpiName.MessageService.getDN());
    final RecordService recordService = ExtensionLoaderUtils.getExtensionSingleInstance(RecordService.class,
            MqConstant.SpiName.RecordService.getN(), MqConstant.SpiName.RecordService.getDN());

    /**
     * Random id, fixed content {"a":1}, destination store.test and retry zero. Status and
     * timestamp come from the caller, so a test can put a message inside or outside the resend
     * window.
     */
    static QMessage message(MessageStatus status, long timetamps) {
        return QMessage.builder().messageId(UUID.randomUUID().toString()).messageContent("{\"a\":1}").extMsgContent("{}")
                .status(status.getStatus()).retry(0).destination("store.test").destType(0).timetamps(timetamps).build();
    }

    static List<String> ids(List<QMessage> messages) {
        return messages.stream().map(QMessage::getMessageId).collect(Collectors.toList());
    }

    /**
     * addMessage returns 1 for the one inserted row. After updateMessage, status and retry are
     * read back from the store. After deleteMessage returns 1, getMessage gives null rather than
     * throwing.
     */
    @Test
    void messageIsAddedReadUpdatedAndDeleted() throws Exception {
        QMessage message = message(MessageStatus.READY, System.currentTimeMillis());
        assertEquals(1, messageService.addMessage(message));
        QMessage stored = messageService.getMessage(message.getMessageId());
        assertEquals("{\"a\":1}", stored.getMessageContent());
        assertEquals("store.test", stored.getDestination());

        message.setStatus(MessageStatus.ERROR.getStatus());
        message.setRetry(2);
        messageService.updateMessage(message);
        stored = messageService.getMessage(message.getMessageId());
        assertEquals(MessageStatus.ERROR.getStatus(), stored.getStatus());
        assertEquals(2, stored.getRetry());

        assertEquals(1, messageService.deleteMessage(message.getMessageId()));
        assertNull(messageService.getMessage(message.getMessageId()));
    }

    /**
     * With now as the cutoff, an ERROR row 15 minutes old (now minus 900000 ms) is selected, but
     * neither an ERROR row 14 minutes old nor a READY row 20 minutes old is: both ERROR status and
     * an age of at least 15 minutes are needed. Only membership is checked, since rows from other
     * tests may match too.
     */
    @Test
    void resendQueryTakesOnlyErrorRowsFifteenMinutesOld() throws Exception {
        long now = System.currentTimeMillis();
        QMessage old = message(MessageStatus.ERROR, now - 15 * MINUTE);
        QMessage recent = message(MessageStatus.ERROR, now - 14 * MINUTE);
        QMessage oldReady = message(MessageStatus.READY, now - 20 * MINUTE);
        for (QMessage m : List.of(old, recent, oldReady)) {
            messageService.addMessage(m);
        }
        List<String> resend = ids(messageService.selectAllMessages(now));
        assertTrue(resend.contains(old.getMessageId()));
        assertTrue(!resend.contains(recent.getMessageId()) && !resend.contains(oldReady.getMessageId()));
    }

    /**
     * A record is found by message id alone. A lookup with a Record finds it when the given
     * timetamps 999 is below the stored 1000, but not when both are 1000, so the stored one must
     * be strictly later. A blank id gives null.
     */
    @Test
    void recordIsFoundByIdAndOnlyByLaterTimestamps() {
        String messageId = UUID.randomUUID().toString();
        recordService.addRecord(Record.builder().messageId(messageId).destName("store.test").timetamps(1000L).build());
        assertEquals("store.test", recordService.selectRecord(messageId).getDestName());
        assertEquals(messageId, recordService.selectRecord(Record.builder().messageId(messageId).destName("store.test").timetamps(999L).build()).getMessageId());
        assertNull(recordService.selectRecord(Record.builder().messageId(messageId).destName("store.test").timetamps(1000L).build()));
        assertNull(recordService.selectRecord(" "));
    }

    @Test
    void rolledBackRowIsGoneAndCommittedRowStays() throws Exception {
        // Each insert gets its own id, so the rolled back row can't be confused with the committed
        // one.
        String rolledBack = insertInTransaction(false);
        String committed = insertInTransaction(true);
        assertNull(messageService.getMessage(rolledBack));
        assertEquals(committed, messageService.getMessage(committed).getMessageId());
    }

    @Test
    void countQueryGivesItsNumber() throws Exception {
        messageService.addMessage(message(MessageStatus.READY, System.currentTimeMillis()));
        assertTrue(DBUtils.getRecordCount("SELECT COUNT(*) FROM t_message") > 0);
    }

    /**
     * Inserts a bare row through DBUtils.getConnection between beginTransaction and commit or
     * rollback. The rollback test passes only if that connection is the one the manager's
     * transaction covers. The statement is closed before the transaction ends.
     */
    private static String insertInTransaction(boolean commit) throws Exception {
        String messageId = UUID.randomUUID().toString();
        TransactionManager manager = DBUtils.getTranManager();
        manager.beginTransaction();
        try (PreparedStatement insert = DBUtils.getConnection().prepareStatement("INSERT INTO t_message(messageId,status) VALUES (?,0)")) {
            insert.setString(1, messageId);
            insert.executeUpdate();
        }
        if (commit) {
            manager.commit();
        } else {
            manager.rollback();
        }
        return messageId;
    }

    /**
     * A named lock is held per session: a second connection asking for the same name gets
     * AlreadyLockedException. Once the first connection closes, the second can take and release
     * it. The random suffix keeps parallel or repeated runs from sharing a lock.
     */
    @Test
    void namedLockIsHeldByOneSessionUntilItCloses() throws Exception {
        String lockName = "lock-" + UUID.randomUUID();
        LocalDatabaseConfig.Pool pool = new LocalDatabaseConfig.Pool();
        // Kept outside the try-with-resources because the test closes it itself, partway through,
        // to release the lock.
        Connection first = DriverManager.getConnection(pool.getJdbcUrl(), pool.getJdbcUsername(), pool.getJdbcPassword());
        try (Connection second = DriverManager.getConnection(pool.getJdbcUrl(), pool.getJdbcUsername(), pool.getJdbcPassword())) {
            MySQLocker held = new MySQLocker(first, lockName);
            assertThrows(LockException.AlreadyLockedException.class, () -> new MySQLocker(second, lockName));
            first.close();
            held.close();
            new MySQLocker(second, lockName).close();
        }
    }

    /**
     * The DAO's resend query returns an ERROR message of any age and a READY one 16 minutes old.
     * It leaves out a fresh message, a deleted one and one updated to ARRIVED_OK. Updating a
     * message that was never added returns 0 and does not add it. The exact size of 2 assumes the
     * DAO holds nothing else.
     */
    @Test
    void cacheStoreKeepsOnlyErrorAndOldMessagesForResend() {
        DefaultMessageDAO dao = DefaultInjectContext.getInstance(DefaultMessageDAO.class);
        long now = System.currentTimeMillis();
        QMessage error = message(MessageStatus.ERROR, now);
        QMessage old = message(MessageStatus.READY, now - 16 * MINUTE);
        QMessage fresh = message(MessageStatus.READY, now);
        QMessage gone = message(MessageStatus.READY, now - 16 * MINUTE);
        for (QMessage m : List.of(error, old, fresh, gone)) {
            dao.addMessage(m);
        }
        dao.deleteMessage(gone.getMessageId());
        fresh.setStatus(MessageStatus.ARRIVED_OK.getStatus());
        dao.updateMessage(fresh);
        assertEquals(MessageStatus.ARRIVED_OK.getStatus(), dao.selectMessageByMessageId(fresh.getMessageId()).getStatus());
        QMessage absent = message(MessageStatus.ERROR, now);
        assertEquals(0, dao.updateMessage(absent));
        assertNull(dao.selectMessageByMessageId(absent.getMessageId()));

        List<String> resend = ids(dao.selectAllMessages(now));
        assertTrue(resend.containsAll(List.of(error.getMessageId(), old.getMessageId())));
        assertEquals(2, resend.size());
    }

    /**
     * After startConfig, the jdbc_url key in ConfigUtils must read back LocalDatabaseConfig.URL.
     */
    @Test
    void startConfigPublishesThePoolSettings() {
        new LocalDatabaseConfig().startConfig();
        assertEquals(LocalDatabaseConfig.URL, ConfigUtils.getValue(JDBCSupportEnum.jdbc_url.val()));
    }
}
