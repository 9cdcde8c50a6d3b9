package com.alnoria.mq.core.config;

import com.alnoria.mq.core.extension.Scope;
import com.alnoria.mq.core.extension.Spi;

/**
 * mq框架项目——插件init配置类
 * 
 */
@Spi(scope = Scope.SINGLETON)
public interface DefaultExtensionConfig<D, R> {
    /**
     * 启动配置
     */
    void startConfig();
    
    /**
     * 获取db数据连接池的配置对象
     * @return
     */
    D getDbPoolConfig();
    
    /**
     * 获取redis的配置对象
     * @return
     */
    R getJedisConfig();
    
}
