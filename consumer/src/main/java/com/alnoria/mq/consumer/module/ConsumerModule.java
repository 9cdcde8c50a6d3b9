/*
 * Guice module, registered for SPI loading and tagged with activation sequence 1. configure first
 * forces the DefaultExtensionConfig singleton to load, then passes the binder to
 * ConsumerModuleConfig, which adds the producer bindings before the consumer ones.
 */
package com.alnoria.mq.consumer.module;

import com.google.inject.Binder;
import com.alnoria.mq.core.config.DefaultExtensionConfig;
import com.alnoria.mq.core.extension.Activation;
import com.alnoria.mq.core.extension.ExtensionLoaderUtils;
import com.alnoria.mq.core.extension.SpiMeta;
import com.alnoria.mq.core.guice.BaseModule;

@SpiMeta(name = "com.google.inject.Module$guice_name")
@Activation(sequence = 1)
public class ConsumerModule extends BaseModule {
    @Override
    public void configure() {
        Binder binder = binder();
        //在执行configure之前先实例化defaultExtensionConfig
        doBefore(binder);
        //具体实现类
        new ConsumerModuleConfig().configure(binder);
    }

    @Override
    public void doBefore(Binder binder) {
        //在此实例化defaultExtensionConfig
        ExtensionLoaderUtils.getExtensionSingleInstance(DefaultExtensionConfig.class,DefaultExtensionConfig.class.getSimpleName());
    }
    /**
     * configure never calls this hook.
     */
    @Override
    public void doAfter(Binder binder) {

    }
}
