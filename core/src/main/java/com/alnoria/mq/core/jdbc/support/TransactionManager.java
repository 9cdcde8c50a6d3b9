/*
 * Runs a transaction on the one connection given by DBUtils.getTranManager: beginTransaction turns
 * off auto-commit, then commit or rollback ends the work. Both end calls close the connection and
 * unbind it from the thread in finally, so a manager serves one transaction only.
 */
package com.alnoria.mq.core.jdbc.support;

import com.alnoria.mq.core.exception.TransactionException;
import com.alnoria.mq.core.utils.LoggerUtil;

import java.sql.Connection;
import java.sql.SQLException;

public class TransactionManager {
    private Connection conn;

    protected TransactionManager(Connection conn) {
        this.conn = conn;
    }

    public void beginTransaction() throws TransactionException {
        try {
            conn.setAutoCommit(false);
        } catch (SQLException e) {
            LoggerUtil.getMQLogger().error("open transaction exception", e);
            throw new TransactionException("open transaction exception : ", e);
        }
    }

    /**
     * A commit failure is rethrown as TransactionException after the close attempt; if close also
     * throws, its exception replaces the commit one.
     */
    public void commit() throws TransactionException {
        try {
            conn.commit();
        } catch (SQLException e) {
            LoggerUtil.getMQLogger().error("commit transaction exception", e);
            throw new TransactionException("commit transaction exception : ", e);
        } finally {
            DBUtils.close(conn);
        }
    }

    public void rollback() throws TransactionException {
        try {
            conn.rollback();
        } catch (SQLException e) {
            LoggerUtil.getMQLogger().error("rollback transaction exception", e);
            throw new TransactionException("rollback transaction exception : ", e);
        } finally {
            DBUtils.close(conn);
        }
    }
}
