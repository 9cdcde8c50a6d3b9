package com.alnoria.mq.db.dao;

import com.alnoria.mq.core.entity.QMessage;

import java.util.List;

/**
 * Message store.
 */
public interface MessageDAO {

    QMessage selectMessageByMessageId(String messageId);

    int addMessage(QMessage message);

    int updateMessage(QMessage message);

    int deleteMessage(String messageId);

    /**
     * The messages waiting to be sent again.
     */
    List<QMessage> selectAllMessages(Long currentTime);
}
