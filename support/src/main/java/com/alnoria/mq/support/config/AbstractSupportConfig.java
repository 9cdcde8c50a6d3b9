/*
 * Subclasses supply getDbPoolConfig() and getJedisConfig(); startConfig() merges the string maps
 * BeanUtils.toStringMap builds from them into the shared ConfigLoaderSupport map, under the
 * prefixes jdbc_ and redis_.
 */
package com.alnoria.mq.support.config;

import com.alnoria.mq.core.support.ConfigLoaderSupport;
import com.alnoria.mq.core.utils.BeanUtils;

/**
 * 定义抽象扩展配置
 *
 */
public abstract class AbstractSupportConfig implements SupportConfig {

    @Override
    public void startConfig() {
        //开启数据库
        ConfigLoaderSupport.getConfigMap().putAll(BeanUtils.toStringMap(this.getDbPoolConfig(), "jdbc_"));
        //开启redis
        ConfigLoaderSupport.getConfigMap().putAll(BeanUtils.toStringMap(this.getJedisConfig(), "redis_"));
    }
}
