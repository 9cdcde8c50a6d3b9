/*
 * Eager singleton that takes a MessageConsumer from the injection context and forwards config
 * lists to it.
 */
package com.alnoria.mq.consumer.support;

import com.alnoria.mq.consumer.MessageConsumer;
import com.alnoria.mq.core.config.Config;
import com.alnoria.mq.core.guice.DefaultInjectContext;

import java.util.List;

/**
 * 代理消费者
 */
public final class ProxyConsumer {
    final MessageConsumer consumer = DefaultInjectContext.getInstance(MessageConsumer.class);
    /**
     * Built at class load, so the injection context must be ready first.
     */
    static ProxyConsumer proxyConsumer = new ProxyConsumer();

    public void initConfigs(List<Config> configs){
        consumer.initConfigs(configs);
    }

    public static ProxyConsumer getInstance() {
        return proxyConsumer;
    }
}
