package com.alnoria.mq.core.guice;

import com.google.inject.Binder;
import com.google.inject.Module;
import com.alnoria.mq.core.extension.Scope;
import com.alnoria.mq.core.extension.Spi;

/**
 * Declared as a singleton SPI; modules get hooks before and after binding, each given the Binder.
 */
@Spi(scope = Scope.SINGLETON)
public interface QModule extends Module {

    /**
     * 描述：绑定前处理
     * @param binder b
     */
    void doBefore(Binder binder);


    /**
     * 描述：绑定后处理
     * @param binder b
     */
    void doAfter(Binder binder);
}
