/*
 * Maps each JDBC and connection-pool setting to the string key it is stored under, and callers
 * read that key through val(). The keys sit in the nested JDBCConst interface so each constant can
 * hand its key to the enum constructor.
 */
package com.alnoria.mq.core.enums;

public enum JDBCSupportEnum {

    jdbc_url(JDBCConst.jdbc_url),
    jdbc_username(JDBCConst.jdbc_username),
    jdbc_password(JDBCConst.jdbc_password),
    jdbc_driver(JDBCConst.jdbc_driver),
    druid_filters(JDBCConst.druid_filters),
    connection_pool_initial_size(JDBCConst.connection_pool_initial_size),
    connection_pool_MinIdle(JDBCConst.connection_pool_MinIdle),
    connection_pool_MaxActive(JDBCConst.connection_pool_MaxActive),
    lock_mq_jdbc_url(JDBCConst.lock_mq_jdbc_url);

    JDBCSupportEnum(String value) {

        this.value = value;
    }

    private String value;

    /**
     * 返回映射值
     */
    public String val() {

        return value;
    }

    /**
     * Interface fields are implicitly public static final, so these are compile-time constants
     * that the enum constants above can use as arguments.
     */
    interface JDBCConst {

        String jdbc_url                  = "jdbc_jdbcUrl";
        String lock_mq_jdbc_url          = "jdbc_lockJdbcUrl";
        String jdbc_username             = "jdbc_jdbcUsername";
        String jdbc_password             = "jdbc_jdbcPassword";
        String jdbc_driver               = "jdbc_jdbcDriver";
        String druid_filters             = "jdbc_druidFilters";
        String connection_pool_initial_size = "jdbc_initialSize";
        String connection_pool_MinIdle   = "jdbc_minIdle";
        String connection_pool_MaxActive = "jdbc_maxActive";

    }

}
