/*
 * Binds BusinessExecutor to DefaultBusinessExecutor in the Guice binder.
 */
package com.alnoria.mq.module;

import com.google.inject.Binder;
import com.alnoria.mq.core.executor.BusinessExecutor;
import com.alnoria.mq.core.executor.DefaultBusinessExecutor;
import com.alnoria.mq.core.module.ModuleConfig;

/**
 * 核心模块配置
 */
public class CoreModuleConfig implements ModuleConfig {

    @Override
    public void doBefore(Binder binder) {

    }

    @Override
    public void configure(Binder binder) {
        // The hooks run around the binding, so an overriding subclass can add bindings before or
        // after it; both hooks are empty here.
        doBefore(binder);
        binder.bind(BusinessExecutor.class).to(DefaultBusinessExecutor.class);
        doAfter(binder);
    }

    @Override
    public void doAfter(Binder binder) {

    }
}
