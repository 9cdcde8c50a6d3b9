/*
 * Guice module for the producer: configure first runs doBefore, which looks up the
 * DefaultExtensionConfig extension instance, then hands the same binder to ProducerModuleConfig,
 * where the producer's own bindings and the shared module configs are applied.
 */
package com.alnoria.mq.producer.module;

import com.google.inject.Binder;
import com.alnoria.mq.core.config.DefaultExtensionConfig;
import com.alnoria.mq.core.extension.Activation;
import com.alnoria.mq.core.extension.ExtensionLoaderUtils;
import com.alnoria.mq.core.extension.SpiMeta;
import com.alnoria.mq.core.guice.BaseModule;

/**
 * 操作guice相关类
 */
@SpiMeta(name = "com.google.inject.Module$guice_name")
@Activation(sequence = 1)
public class ProducerModule extends BaseModule {

    @Override
    public void configure() {
        Binder binder = binder();
        // The extension lookup runs before any binding is declared on this binder.
        doBefore(binder);
        //提取公共模块module
        new ProducerModuleConfig().configure(binder);
    }

    @Override
    public void doBefore(Binder binder) {
        // The returned instance is not kept; the lookup uses the class's simple name as the
        // extension name.
        ExtensionLoaderUtils.getExtensionSingleInstance(DefaultExtensionConfig.class,
            DefaultExtensionConfig.class.getSimpleName());
    }

    @Override
    public void doAfter(Binder binder) {
    }
}
