/*
 * Wraps commons-dbutils QueryRunner calls over the Druid pool for reads and writes, and separately
 * hands out one pooled connection per thread for transactions. Each query helper builds a
 * QueryRunner on the DataSource, so every call takes and returns its own pooled connection and
 * does not use the per-thread one. Transactional work goes getTranManager, then beginTransaction,
 * then commit or rollback, which ends in close to release the connection and clear the thread's
 * slot.
 */
package com.alnoria.mq.core.jdbc.support;

import com.alnoria.mq.core.exception.TransactionException;
import com.alnoria.mq.core.jdbc.pool.DruidPoolSupport;
import com.alnoria.mq.core.utils.LoggerUtil;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.handlers.ArrayHandler;
import org.apache.commons.dbutils.handlers.ArrayListHandler;
import org.apache.commons.dbutils.handlers.BeanHandler;
import org.apache.commons.dbutils.handlers.BeanListHandler;
import org.apache.commons.dbutils.handlers.MapHandler;
import org.apache.commons.dbutils.handlers.MapListHandler;
import org.apache.commons.dbutils.handlers.ScalarHandler;

public class DBUtils {
    /**
     * Read once at class init, so it holds whatever DruidPoolSupport produced, including null if
     * pool construction threw.
     */
    private static DataSource dataSource = DruidPoolSupport.getDruidDataSource();
    /**
     * Holds the connection bound to the current thread until close removes it.
     */
    private static ThreadLocal<Connection> threadLocalConnection = new ThreadLocal<Connection>();

    private DBUtils() {
    }

    public static List<Object> getOneByArray(String sql) throws SQLException {
        QueryRunner qr = new QueryRunner(dataSource);
        Object[] result = qr.query(sql, new ArrayHandler());
        // List view of the first row's columns, in column order.
        return Arrays.asList(result);
    }

    public static List<Object[]> getAllByArray(String sql) throws SQLException {
        QueryRunner qr = new QueryRunner(dataSource);
        return qr.query(sql, new ArrayListHandler());
    }

    public static Map<String, Object> getOneByMapHandler(String sql) throws SQLException {
        QueryRunner qr = new QueryRunner(dataSource);
        // Null when no rows match.
        return qr.query(sql, new MapHandler());
    }

    public static List<Map<String, Object>> getAllMapListHandler(String sql) throws SQLException {
        QueryRunner qr = new QueryRunner(dataSource);
        return qr.query(sql, new MapListHandler());
    }

    public static <T> T find(String sql, Class<T> type) throws SQLException {
        QueryRunner qr = new QueryRunner(dataSource);
        // BeanHandler maps the first row onto a new instance of type by matching columns to
        // properties, and gives null when no rows match.
        return qr.query(sql, new BeanHandler<T>(type));
    }

    public static <T> T find(String sql, Class<T> type, Object... params) throws SQLException {
        QueryRunner qr = new QueryRunner(dataSource);
        return qr.query(sql, new BeanHandler<T>(type), params);
    }

    public static <T> T save(String sql, Class<T> type, Object... params) throws SQLException {
        QueryRunner qr = new QueryRunner(dataSource);
        // insert runs the statement and maps the generated keys result set, not the inserted row,
        // onto the bean.
        return qr.insert(sql, new BeanHandler<T>(type), params);
    }

    public static int update(String sql, Object... params) throws SQLException {
        QueryRunner qr = new QueryRunner(dataSource);
        return qr.update(sql, params);
    }

    public static <T> List<T> findAll(String sql, Class<T> type) throws SQLException {
        QueryRunner qr = new QueryRunner(dataSource);
        return qr.query(sql, new BeanListHandler<T>(type));
    }

    public static <T> List<T> findList(String sql, Class<T> type, Object... params) throws SQLException {
        QueryRunner qr = new QueryRunner(dataSource);
        return qr.query(sql, new BeanListHandler<T>(type), params);
    }

    /**
     * Reads column 1 of the first row and returns null on an empty result. Any numeric value, such
     * as the Long of a COUNT, is given as an Integer.
     */
    public static Integer getRecordCount(String sql) throws SQLException {
        QueryRunner qr = new QueryRunner(dataSource);
        Number count = (Number) qr.query(sql, new ScalarHandler(1));
        return count == null ? null : count.intValue();
    }

    public static DataSource getDataSource() {
        return dataSource;
    }

    /**
     * Reuses the calling thread's connection if one is bound; otherwise it borrows one from the
     * pool and binds it. On failure the error is logged and null is returned with nothing bound,
     * so a later call tries again.
     */
    public synchronized static Connection getConnection() {
        Connection conn = threadLocalConnection.get();
        if (null == conn) {
            try {
                conn = dataSource.getConnection();
                threadLocalConnection.set(conn);
            } catch (SQLException e) {
                LoggerUtil.getMQLogger().error("get connection exception : ", e);
            }
        }
        return conn;
    }

    public synchronized static TransactionManager getTranManager() {
        // Each manager wraps the thread's bound connection, so two managers made in one thread
        // before either ends act on the same connection.
        return new TransactionManager(getConnection());
    }

    /**
     * The thread's slot is cleared in finally even when close throws, so the next getConnection
     * borrows afresh; null input does nothing, and the slot is left as is.
     */
    protected static void close(Connection conn) throws TransactionException {
        if (conn != null) {
            try {
                conn.close();
            } catch (SQLException e) {
                LoggerUtil.getMQLogger().error("close connection exception : ", e);
                throw new TransactionException("close connection exception", e);
            } finally {
                threadLocalConnection.remove();
            }
        }
    }
}
