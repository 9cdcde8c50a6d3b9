/*
 * Guice provider for MessageSender that builds one sender in its constructor, combining the
 * injected ProducerCache with a MessageService obtained from the extension loader, and hands that
 * sender back from get.
 */
package com.alnoria.mq.producer.provider;

import com.google.inject.Inject;
import com.google.inject.Provider;
import com.alnoria.mq.cache.impl.ProducerCache;
import com.alnoria.mq.core.extension.ExtensionLoaderUtils;
import com.alnoria.mq.core.utils.MqConstant;
import com.alnoria.mq.db.service.MessageService;
import com.alnoria.mq.producer.MessageSender;

public class MessageSenderProvider implements Provider<MessageSender> {

    private final MessageSender messageSender;

    @Inject
    public MessageSenderProvider(ProducerCache producerCache) {
        // The MessageService is chosen by the two values getN and getDN return for the
        // MessageService entry of MqConstant.SpiName.
        messageSender = MessageSender.builder().messageService(ExtensionLoaderUtils.
            getExtensionSingleInstance(MessageService.class,
            MqConstant.SpiName.MessageService.getN(), MqConstant.SpiName.MessageService.getDN())).
            producerCache(producerCache).build();
    }

    @Override
    public MessageSender get() {
        // No new sender is built per call, so repeated get calls on one provider return the same
        // object.
        return messageSender;
    }
}
