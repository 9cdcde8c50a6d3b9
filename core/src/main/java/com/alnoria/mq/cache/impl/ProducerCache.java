package com.alnoria.mq.cache.impl;

import com.google.inject.Singleton;
import com.alnoria.mq.core.api.Producer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The producer of each destination name.
 */
@Singleton
public class ProducerCache {

    private final Map<String, Producer> producers = new ConcurrentHashMap<String, Producer>();

    public void put(String destName, Producer producer) {
        producers.put(destName, producer);
    }

    /**
     * Null when no producer has that destination.
     */
    public Producer get(String destName) {
        return producers.get(destName);
    }
}
