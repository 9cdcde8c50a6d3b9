package com.alnoria.mq.core.module;

import com.google.inject.Binder;

/**
 * 模块配置
 */
public interface ModuleConfig {
    /**
     * 模块配置之前调用
     * @param binder google guice 绑定器
     */
    void  doBefore(Binder binder);

    /**
     * 模块配置方法
     * @param binder google guice 绑定器
     */
    void  configure(Binder binder);

    /**
     * 模块配置之后调用
     * @param binder google guice 绑定器
     */
    void  doAfter(Binder binder);
}
