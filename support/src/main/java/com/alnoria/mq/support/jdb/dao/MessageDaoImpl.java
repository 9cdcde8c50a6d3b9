/*
 * Maps QMessage values onto the t_message SQL in MsgConst.SQLConfig and runs it through DBUtils.
 * Each SQLException is logged with the statement and its input and turned into null for queries or
 * 0 for writes, so callers never see the exception. DefaultMessageService obtains this singleton
 * via DefaultExtensionUtils.getMessageDao() and forwards each call here unchanged.
 */
package com.alnoria.mq.support.jdb.dao;

import com.google.inject.Singleton;
import com.alnoria.mq.core.entity.QMessage;
import com.alnoria.mq.core.jdbc.support.DBUtils;
import com.alnoria.mq.core.utils.LoggerUtil;
import com.alnoria.mq.db.dao.MessageDAO;
import com.alnoria.mq.support.constant.MsgConst.SQLConfig;

import java.sql.SQLException;
import java.util.List;

/**
 * 默认消息操作实现
 *
 */
@Singleton
public class MessageDaoImpl implements MessageDAO {

    /**
     * 查询消息，出现异常返回NULL
     *
     * @param messageId  消息ID
     */
    @Override
    public QMessage selectMessageByMessageId(String messageId) {
        try {
            return DBUtils.find(SQLConfig.Message_selectMessageByMsgId,
                    QMessage.class, new Object[]{messageId});
        } catch (SQLException e) {
            LoggerUtil.getMQLogger().error("find entity exception by selectMessageByMessageId(String messageId),query sql: {} ,of params:{},exception type:{}",
                    SQLConfig.Message_selectMessageByMsgId, messageId, e);
            return null;
        }
    }

    /**
     * 插入消息，出现异常返回0
     *
     * @param message
     */
    @Override
    public int addMessage(QMessage message) {
        try {
            // The eight values must stay in the INSERT's column order, from messageId through
            // timetamps; swapping two would store values in the wrong columns.
            DBUtils.save(SQLConfig.Message_addMessage, QMessage.class,
                    new Object[]{message.getMessageId(), message.getMessageContent(), message.getExtMsgContent(), message.getStatus(),
                            message.getRetry(), message.getDestination(), message.getDestType(), message.getTimetamps()});
        } catch (SQLException e) {
            LoggerUtil.getMQLogger().error("save entity exception by addMessage(QMessage message),insert sql: {} ,of params:{},exception type:{}",
                    SQLConfig.Message_addMessage, message, e);
            return 0;
        }
        return 1;
    }

    /**
     * 更新消息，出现异常返回0
     *
     * @param message
     */
    @Override
    public int updateMessage(QMessage message) {
        try {
            // Only retry and status are written; the message's content and destination are
            // ignored. Returns 1 on success whether or not a row matched.
            DBUtils.update(SQLConfig.Message_updateMessage,
                    new Object[]{message.getRetry(), message.getStatus(), message.getMessageId()});
        } catch (SQLException e) {
            LoggerUtil.getMQLogger().error("update entity exception by updateMessage(QMessage message),update sql: {} ,of params:{},exception type:{}",
                    SQLConfig.Message_updateMessage, message, e);
            return 0;
        }
        return 1;
    }

    /**
     * 删除消息，出现异常返回0
     */
    @Override
    public int deleteMessage(String messageId) {
        try {
            // Unlike the other writes, this returns DBUtils.update's own result instead of a fixed
            // 1.
            return DBUtils.update(SQLConfig.Message_deleteMessage,
                    new Object[]{messageId});
        } catch (SQLException e) {
            LoggerUtil.getMQLogger().error("delete entity exception by deleteMessage(String messageId),query sql: {} ,of params:{},exception type:{}",
                    SQLConfig.Message_deleteMessage, messageId, e);
            return 0;
        }
    }

    /**
     * 查询所有状态为重发状态的消息，出现异常返回 NULL
     */
    @Override
    public List<QMessage> selectAllMessages(Long currentTime) {
        try {
            // currentTime is bound into timetamps <= ?-900000, so a currentTime of 1,000,000
            // selects status 3 rows stamped at or before 100,000, oldest first.
            List<QMessage> list = DBUtils.findList(SQLConfig.Message_selectAllMessages,
                    QMessage.class, new Object[]{currentTime});
            // Logs the whole list at info level on every call.
            LoggerUtil.getMQLogger().info("need to resend messages: {}", list);
            return list;
        } catch (SQLException e) {
            LoggerUtil.getMQLogger().error("find entity exception by selectAllMessages(Long currentTime) ,query sql: {} ,of params:{},exception type:{}",
                    SQLConfig.Message_selectAllMessages, currentTime, e);
            return null;
        }
    }
}
