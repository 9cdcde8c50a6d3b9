/*
 * Keeps, for each broker key, one ActiveMQ connection factory and one pooled factory wrapping it.
 * initMQConnection creates both once. Connections are then handed out either new and started, or
 * from the pool. initMQConnection must have run for a config's key before either getter is called
 * with that config.
 */
package com.alnoria.mq.utils;

import com.alnoria.mq.core.config.Config;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.jms.Connection;
import javax.jms.JMSException;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.pool.PooledConnectionFactory;

/**
 * One ActiveMQ connection factory and one pooled factory per broker key (url, user, password).
 */
public class MQConnectionUtils {

    private static final MQConnectionUtils INSTANCE = new MQConnectionUtils();

    private final Map<String, ActiveMQConnectionFactory> factories = new ConcurrentHashMap<String, ActiveMQConnectionFactory>();
    private final Map<String, PooledConnectionFactory> pooledFactories = new ConcurrentHashMap<String, PooledConnectionFactory>();

    public static MQConnectionUtils getInstance() {
        return INSTANCE;
    }

    public void initMQConnection(List<Config> configs) {
        for (Config config : configs) {
            // computeIfAbsent creates the pair only for a new key, so configs that share a broker
            // reuse one factory; for example, two destinations on one url with the same
            // credentials do.
            factories.computeIfAbsent(config.getUniqueKey(), key -> {
                ActiveMQConnectionFactory factory = new ActiveMQConnectionFactory(config.getUserName(), config.getPassword(), config.getBrokerUrl());
                pooledFactories.put(key, new PooledConnectionFactory(factory));
                return factory;
            });
        }
    }

    /**
     * A new, started connection of its own.
     */
    public Connection getConnection(Config config) throws JMSException {
        // If the key was never initialised, the lookup returns null and this line throws
        // NullPointerException.
        Connection connection = factories.get(config.getUniqueKey()).createConnection();
        // Started here so that a consumer on the connection receives messages without the caller
        // having to start it.
        connection.start();
        return connection;
    }

    public Connection getConnectionFromPool(Config config) throws JMSException {
        // Returned as the pool gives it, without the start call that getConnection makes.
        return pooledFactories.get(config.getUniqueKey()).createConnection();
    }
}
