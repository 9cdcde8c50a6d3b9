/*
 * Exposes message persistence as an SPI-marked MessageService by forwarding each call unchanged to
 * the DAO that DefaultExtensionUtils.getMessageDao() returns at call time. It adds no checks of
 * its own, so null input and failures are handled only by that DAO. addMessage declares
 * PersistenceException, but nothing in this class throws it.
 */
package com.alnoria.mq.support.jdbc.service;

import com.alnoria.mq.core.entity.QMessage;
import com.alnoria.mq.core.exception.PersistenceException;
import com.alnoria.mq.core.extension.SpiMeta;
import com.alnoria.mq.db.service.MessageService;
import com.alnoria.mq.support.utils.DefaultExtensionUtils;

import java.util.List;

/**
 * mq消息操作接口暴露
 */
@SpiMeta
public class DefaultMessageService implements MessageService {

    /**
     * 根据messageId主键查询消息
     *
     * @param messageId messageID
     */
    @Override
    public QMessage getMessage(String messageId) {
        return DefaultExtensionUtils.getMessageDao().selectMessageByMessageId(messageId);
    }

    /**
     * 插入消息
     *
     * @param message
     */
    @Override
    public int addMessage(QMessage message) throws PersistenceException {
        return DefaultExtensionUtils.getMessageDao().addMessage(message);
    }

    /**
     * 更新消息体
     *
     * @param message
     */
    @Override
    public int updateMessage(QMessage message) {
        return DefaultExtensionUtils.getMessageDao().updateMessage(message);
    }

    /**
     * 删除消息
     *
     * @param messageId
     */
    @Override
    public int deleteMessage(String messageId) {
        return DefaultExtensionUtils.getMessageDao().deleteMessage(messageId);
    }

    /**
     * 查询所有等待重发的消息
     */
    @Override
    public List<QMessage> selectAllMessages(Long currentTime) {
        // Passes currentTime straight through; the 15-minute offset is applied inside the SQL.
        return DefaultExtensionUtils.getMessageDao().selectAllMessages(currentTime);
    }
}
