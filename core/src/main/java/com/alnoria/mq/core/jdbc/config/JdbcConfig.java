/*
 * Supplies the driver, URLs and credentials needed to open JDBC connections.
 */
package com.alnoria.mq.core.jdbc.config;

public interface JdbcConfig {

    String getJdbcUrl();

    String getLockJdbcUrl();

    String getJdbcUsername();

    String getJdbcPassword();

    String getJdbcDriver();

}
