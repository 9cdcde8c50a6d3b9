package com.alnoria.mq.handler;

import com.alnoria.mq.core.exception.PersistenceException;

import java.util.Map;

/**
 * Steps around one message: stored on success or failure, and its copy removed after success.
 */
public interface MessageCallback {

    void onSuccess(Map<String, String> message) throws PersistenceException;

    void onFail(Map<String, String> message) throws PersistenceException;

    void afterSuccess(String messageId) throws PersistenceException;
}
