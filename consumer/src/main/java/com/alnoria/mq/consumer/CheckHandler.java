/*
 * Contract the consumer uses to run a queued message through a MessageHandler for a destination;
 * any exception it throws marks that message failed.
 */
package com.alnoria.mq.consumer;

import com.alnoria.mq.core.exception.BusinessException;
import com.alnoria.mq.core.exception.PersistenceException;
import com.alnoria.mq.handler.MessageHandler;

import java.util.Map;

public interface CheckHandler {
    void checkMessage(MessageHandler messageHandler, Map<String, String> message, String destName) throws PersistenceException, BusinessException;
}
