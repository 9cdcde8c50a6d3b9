/*
 * Binds CheckHandler to MessageCheckHandler and AbstractConsumer to MessageConsumer, after
 * doBefore applies ProducerModuleConfig to the same binder, so the consumer injector also carries
 * the producer bindings.
 */
package com.alnoria.mq.consumer.module;

import com.google.inject.Binder;
import com.alnoria.mq.consumer.AbstractConsumer;
import com.alnoria.mq.consumer.CheckHandler;
import com.alnoria.mq.consumer.MessageConsumer;
import com.alnoria.mq.consumer.handler.MessageCheckHandler;
import com.alnoria.mq.core.module.ModuleConfig;
import com.alnoria.mq.producer.module.ProducerModuleConfig;

public class ConsumerModuleConfig implements ModuleConfig {
    @Override
    public void configure(Binder binder) {
        // Guice rejects a key bound twice on one binder, so neither config may bind the same type.
        doBefore(binder);
        binder.bind(CheckHandler.class).to(MessageCheckHandler.class);
        binder.bind(AbstractConsumer.class).to(MessageConsumer.class);
    }

    @Override
    public void doBefore(Binder binder) {
        new ProducerModuleConfig().configure(binder);
    }

    @Override
    public void doAfter(Binder binder) {

    }
}
