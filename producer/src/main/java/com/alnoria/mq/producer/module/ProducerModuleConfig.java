/*
 * Declares the producer's Guice bindings on one binder and pulls in three shared module configs
 * around them. configure first runs doBefore, which applies the API config, then binds the
 * launcher, the sender support and the sender, and finally applies the support and core configs.
 * The sub-configs are instance fields, so each ProducerModuleConfig builds its own set.
 */
package com.alnoria.mq.producer.module;

import com.google.inject.Binder;
import com.alnoria.mq.core.executor.MessageLauncher;
import com.alnoria.mq.core.module.APIModuleConfig;
import com.alnoria.mq.core.module.ModuleConfig;
import com.alnoria.mq.module.CoreModuleConfig;
import com.alnoria.mq.producer.MessageSender;
import com.alnoria.mq.producer.MessageSenderSupportor;
import com.alnoria.mq.producer.SenderSupportor;
import com.alnoria.mq.producer.executor.MessageSendExecutor;
import com.alnoria.mq.producer.provider.MessageSenderProvider;
import com.alnoria.mq.support.module.SupportModuleConfig;

public class ProducerModuleConfig implements ModuleConfig {

    ModuleConfig supportModuleConfig = new SupportModuleConfig();
    ModuleConfig apiModuleConfig = new APIModuleConfig();
    ModuleConfig coreModuleConfig = new CoreModuleConfig();

    @Override
    public void configure(Binder binder) {
        doBefore(binder);
        binder.bind(MessageLauncher.class).to(MessageSendExecutor.class);
        binder.bind(SenderSupportor.class).to(MessageSenderSupportor.class);
        // MessageSender comes from a provider rather than a class binding, because the provider
        // assembles it from an extension-loaded MessageService and the injected ProducerCache.
        binder.bind(MessageSender.class).toProvider(MessageSenderProvider.class);
        // The support and core configs are applied only after the producer's own bindings.
        supportModuleConfig.configure(binder);
        coreModuleConfig.configure(binder);
    }

    @Override
    public void doBefore(Binder binder) {
        apiModuleConfig.configure(binder);
    }

    @Override
    public void doAfter(Binder binder) {
    }
}
