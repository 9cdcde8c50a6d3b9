package com.alnoria.mq.core.module;

import com.google.inject.Binder;
import com.google.inject.name.Names;
import com.alnoria.mq.core.boostrap.Bootstrap;
import com.alnoria.mq.core.boostrap.support.LocalServerBootstrap;
import com.alnoria.mq.core.common.IClient;
import com.alnoria.mq.core.injvm.LocalClient;

/**
 * 公开api模块配置
 */
public class APIModuleConfig implements ModuleConfig {
    /**
     * 执行此方法体之前，你可以进行额外的配置
     * @param binder google guice 绑定器
     */
    @Override
    public void doBefore(Binder binder) {

    }

    /**
     * 模块配置方法
     * @param binder google guice 绑定器
     */
    @Override
    public void configure(Binder binder) {
        // The hooks run around the bindings so a subclass can add its own. Guice rejects a key
        // bound twice, so the hooks must not bind these same keys again.
        doBefore(binder);
        /*LocalServerBootstrap实现类为本地客户端*/
        binder.bind(Bootstrap.class).annotatedWith(Names.named("LocalServerBootstrap")).to(LocalServerBootstrap.class);
        // This is an unannotated binding, so a plain IClient injection gets LocalClient. The
        // Bootstrap binding above is reached only through @Named("LocalServerBootstrap").
        binder.bind(IClient.class).to(LocalClient.class);
        doAfter(binder);
    }

    /**
     * 执行此方法体之后，你可以进行额外的配置
     * @param binder google guice 绑定器
     */
    @Override
    public void doAfter(Binder binder) {

    }

}
