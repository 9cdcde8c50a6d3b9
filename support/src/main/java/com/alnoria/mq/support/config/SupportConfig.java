package com.alnoria.mq.support.config;

import com.alnoria.core.framework.cache.redis.config.JedisConfig;
import com.alnoria.mq.core.config.DefaultExtensionConfig;
import com.alnoria.mq.core.jdbc.config.DBPoolConfig;

/**
 * 定义所需要的数据库和redis客户端配置
 *
 */
public interface SupportConfig extends DefaultExtensionConfig<DBPoolConfig, JedisConfig> {

}
