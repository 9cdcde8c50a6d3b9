/*
 * Stores the servers, serializer and timeout passed to init in protected fields for subclasses.
 * They stay null or zero until init runs, and each call overwrites them.
 */
package com.alnoria.mq.core.common;

import com.alnoria.mq.core.serializable.Serializer;

/**
 * Keeps the settings that init hands in.
 */
public abstract class AbstractClient implements IClient {

    protected String servers;
    protected Serializer serializer;
    protected long timeout;

    @Override
    public void init(String servers, Serializer serializer, long timeout) {
        this.servers = servers;
        this.serializer = serializer;
        this.timeout = timeout;
    }
}
