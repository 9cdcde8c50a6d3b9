/*
 * Extends the JDBC settings with the pool sizes, filter string and statement caching flag that
 * DruidPoolSupport reads.
 */
package com.alnoria.mq.core.jdbc.config;

public interface DBPoolConfig extends JdbcConfig {


    public int getInitialSize();

    public int getMinIdle() ;

    public int getMaxActive();

    public String getDruidFilters();


    public boolean getPoolPreparedStatements();


}
