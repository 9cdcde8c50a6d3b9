/*
 * Builds one process-wide Druid connection pool in a static initializer when the class is first
 * loaded. Its settings come from the DBPoolConfig of the DefaultExtensionConfig extension
 * singleton. DBUtils reads the pool through getDruidDataSource.
 */
package com.alnoria.mq.core.jdbc.pool;

import com.alibaba.druid.pool.DruidDataSource;
import com.alnoria.mq.core.config.DefaultExtensionConfig;
import com.alnoria.mq.core.extension.ExtensionLoaderUtils;
import com.alnoria.mq.core.jdbc.config.DBPoolConfig;
import com.alnoria.mq.core.utils.LoggerUtil;

public class DruidPoolSupport {
    public static DruidDataSource dataSource;

    static {
        // A failure at any step is only logged, so class loading still finishes. The field keeps
        // whatever state it reached before the failing step, or stays null if the constructor
        // itself failed.
        try {
            dataSource = new DruidDataSource();
            DefaultExtensionConfig<DBPoolConfig, ?> dbConfig = ExtensionLoaderUtils.getExtensionSingleInstance(DefaultExtensionConfig.class, DefaultExtensionConfig.class.getSimpleName());
            DBPoolConfig config = dbConfig.getDbPoolConfig();
            dataSource.setDriverClassName(config.getJdbcDriver());
            dataSource.setUsername(config.getJdbcUsername());
            dataSource.setPassword(config.getJdbcPassword());
            dataSource.setUrl(config.getJdbcUrl());
            dataSource.setInitialSize(config.getInitialSize());
            dataSource.setMinIdle(config.getMinIdle());
            dataSource.setMaxActive(config.getMaxActive());
            dataSource.setFilters(config.getDruidFilters());
            dataSource.setPoolPreparedStatements(config.getPoolPreparedStatements());
        } catch (Exception e) {
            LoggerUtil.getMQLogger().error("druid datasource not created : ", e);
        }
    }

    public static DruidDataSource getDruidDataSource() {
        return dataSource;
    }
}
