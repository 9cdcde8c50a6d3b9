/*
 * Holds the shared string constants for the message queue: map keys for message fields, a Redis
 * key for message drafts, and the SQL that the record and message DAOs run. Each SQL string uses
 * positional ? placeholders, so the DAOs must build their argument arrays in the same order the
 * placeholders appear. The resend query takes the current time and selects status 3 rows whose
 * timetamps is at least 900000 ms (15 minutes) earlier, oldest first.
 */
package com.alnoria.mq.support.constant;

public class MsgConst {

    /**
     * 消息部分常量定义
     */
    public static final String MESSAGE_ID = "messageId";
    public static final String MESSAGE_CONTENT = "_mq_msg_data";
    public static final String MESSAGE_GROUP = "_mq_msg_messageGroup";
    public static final String MESSAGE_EXTENDSION_DATA = "_mq_msg_extendInfoOfMap";
    public static final String TIMESTAMP = "timeStamp";
    public static final String DESTINATION_NAME = "destName";
    public static final String MESSAGE_MAP = "MsgExtendInfoOfMap";
    //消息雏形在Redis中存储的队列key
    public static final String REDIS_MESSAGE_HASHTABLE_KEY = "hfbk_mq_msg_in_redis";

    /**
     * 功能说明: 数据库操作
     * 包含Record和QMessage操作SQL
     */
    public interface SQLConfig {
        /**
         * Record
         */
        String Record_selectRecord = "SELECT id,messageId,destName,timetamps FROM t_record WHERE messageId = ? and destName=? AND timetamps>?";
        String Record_selectRecordByMsgId = "SELECT id,messageId,destName,timetamps FROM t_record WHERE messageId = ?";
        /**
         * Binds messageId, destName, timetamps in that order, which is the order
         * DefaultRecordDao.addRecord passes them.
         */
        String Record_addRecord = "INSERT INTO t_record(messageId,destName,timetamps) VALUES (?,?,?)";
        /**
         * The new timestamp fills the SET placeholder first, then messageId and destName fill the
         * WHERE clause.
         */
        String Record_updateRecord = "UPDATE t_record SET timetamps = ? WHERE messageId = ? AND destName=?";

        /**
         * Message
         */
        String Message_selectAllMessages = "SELECT id,messageId,messageContent,extMsgContent,status,retry,destination,destType,timetamps FROM t_message WHERE status=3 and timetamps <= ?-900000 ORDER BY timetamps ASC";
        String Message_selectMessageByMsgId = "SELECT id,messageId,messageContent,extMsgContent,status,retry,destination,destType,timetamps FROM t_message WHERE messageId = ?";
        /**
         * Eight placeholders in column order; MessageDaoImpl.addMessage must keep its argument
         * array in this same sequence.
         */
        String Message_addMessage = "INSERT INTO t_message(messageId,messageContent,extMsgContent,status,retry,destination,destType,timetamps) VALUES (?,?,?,?,?,?,?,?)";
        /**
         * Only retry and status change, keyed by messageId; binds retry, status, messageId in that
         * order.
         */
        String Message_updateMessage = "UPDATE t_message SET retry = ?, status=? WHERE messageId=?";
        String Message_deleteMessage = "DELETE FROM t_message WHERE messageId =?";
    }
}
