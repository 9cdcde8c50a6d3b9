/*
 * Test extension config, registered under the name DefaultExtensionConfig, that points the store
 * at a local MariaDB. Its pool gives the same URL for data and lock connections. Database name,
 * user and password come from the system properties mq.db.name, mq.db.user and mq.db.password,
 * defaulting to mq_test, mq and mq.
 */
package com.alnoria.mq.consumer;

import com.alnoria.core.framework.cache.redis.config.JedisConfig;
import com.alnoria.mq.core.extension.SpiMeta;
import com.alnoria.mq.core.jdbc.config.DBPoolConfig;
import com.alnoria.mq.support.config.AbstractSupportConfig;

/**
 * The caller's part for the tests: the local MariaDB that scripts/start-db.sh starts.
 */
@SpiMeta(name = "DefaultExtensionConfig")
public class LocalDatabaseConfig extends AbstractSupportConfig {

    /**
     * Built once when the class loads, so mq.db.name must be set before the class is first used;
     * later changes to the property are not seen.
     */
    static final String URL = "jdbc:mariadb://localhost:3306/" + System.getProperty("mq.db.name", "mq_test");

    @Override
    public DBPoolConfig getDbPoolConfig() {
        return new Pool();
    }

    @Override
    public JedisConfig getJedisConfig() {
        return null;
    }

    public static class Pool implements DBPoolConfig {
        public String getJdbcUrl() { return URL; }
        public String getLockJdbcUrl() { return URL; }
        public String getJdbcUsername() { return System.getProperty("mq.db.user", "mq"); }
        public String getJdbcPassword() { return System.getProperty("mq.db.password", "mq"); }
        public String getJdbcDriver() { return "org.mariadb.jdbc.Driver"; }
        /**
         * The pool starts with one connection, keeps one idle and grows to at most eight.
         */
        public int getInitialSize() { return 1; }
        public int getMinIdle() { return 1; }
        public int getMaxActive() { return 8; }
        public String getDruidFilters() { return ""; }
        public boolean getPoolPreparedStatements() { return false; }
    }
}
