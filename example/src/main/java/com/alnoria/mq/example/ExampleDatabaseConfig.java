/*
 * Registers the example's extension config under the name DefaultExtensionConfig. It supplies
 * database pool settings read from the system properties mq.db.url, mq.db.user and mq.db.password,
 * with local defaults, and gives no Redis settings.
 */
package com.alnoria.mq.example;

import com.alnoria.core.framework.cache.redis.config.JedisConfig;
import com.alnoria.mq.core.extension.SpiMeta;
import com.alnoria.mq.core.jdbc.config.DBPoolConfig;
import com.alnoria.mq.support.config.AbstractSupportConfig;

/**
 * The caller's database settings, from system properties with local defaults.
 */
@SpiMeta(name = "DefaultExtensionConfig")
public class ExampleDatabaseConfig extends AbstractSupportConfig {

    @Override
    public DBPoolConfig getDbPoolConfig() {
        return new Pool();
    }

    @Override
    public JedisConfig getJedisConfig() {
        // No Redis configuration is supplied, so callers receive null.
        return null;
    }

    /**
     * Each getter reads its system property on every call, so a property set before the pool is
     * built takes effect.
     */
    public static class Pool implements DBPoolConfig {
        public String getJdbcUrl() { return System.getProperty("mq.db.url", "jdbc:mariadb://localhost:3306/mq_test"); }
        /**
         * The lock connection uses the same database url as the main connection.
         */
        public String getLockJdbcUrl() { return getJdbcUrl(); }
        public String getJdbcUsername() { return System.getProperty("mq.db.user", "mq"); }
        public String getJdbcPassword() { return System.getProperty("mq.db.password", "mq"); }
        public String getJdbcDriver() { return "org.mariadb.jdbc.Driver"; }
        public int getInitialSize() { return 1; }
        public int getMinIdle() { return 1; }
        public int getMaxActive() { return 8; }
        public String getDruidFilters() { return ""; }
        public boolean getPoolPreparedStatements() { return false; }
    }
}
