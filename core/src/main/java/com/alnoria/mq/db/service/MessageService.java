/*
 * Declares the message-store operations as an @Spi extension point in the default singleton scope,
 * so implementations are looked up by name; only addMessage declares the checked
 * PersistenceException.
 */
package com.alnoria.mq.db.service;

import com.alnoria.mq.core.entity.QMessage;
import com.alnoria.mq.core.exception.PersistenceException;
import com.alnoria.mq.core.extension.Spi;

import java.util.List;

/**
 * mq消息操作接口
 */
@Spi
public interface MessageService {

    QMessage getMessage(String messageId);

    int addMessage(QMessage message) throws PersistenceException;

    int updateMessage(QMessage message);

    int deleteMessage(String messageId);

    List<QMessage> selectAllMessages(Long currentTime);
}
