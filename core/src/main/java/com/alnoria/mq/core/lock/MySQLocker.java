/*
 * Holds a MySQL named lock for the life of an object: the constructor takes it with GET_LOCK and
 * close frees it with RELEASE_LOCK, so it fits try-with-resources. The lock belongs to the
 * connection's session, so that connection must stay open until close.
 */
package com.alnoria.mq.core.lock;

import com.alnoria.mq.core.exception.LockException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class MySQLocker implements AutoCloseable {
    private Connection connection;
    private String lockName;


    /**
     * Timeout 0 makes GET_LOCK try once and fail at once if another session holds the lock.
     */
    public MySQLocker(Connection connection, String lockName) throws SQLException, LockException.CannotObtainLockException, LockException.AlreadyLockedException {
        this(connection, lockName, 0);
    }


    public MySQLocker(Connection connection, String lockName, int timeout) throws SQLException, LockException.CannotObtainLockException, LockException.AlreadyLockedException {
        if (connection == null) {
            throw new IllegalArgumentException("connection must not be null");
        }
        if (lockName == null) {
            throw new IllegalArgumentException("lockName must not be null");
        }
        if (lockName.length() == 0) {
            throw new IllegalArgumentException("lockName must not be empty");
        }
        this.connection = connection;
        this.lockName = lockName;

        // GET_LOCK gives 1 when taken and 0 when the timeout passes with the lock held elsewhere.
        try (PreparedStatement sth = connection.prepareStatement("SELECT GET_LOCK(?, ?)")) {
            sth.setString(1, lockName);
            sth.setInt(2, timeout);

            ResultSet resultSet = sth.executeQuery();
            resultSet.next();
            // getInt gives 0 for SQL NULL, so wasNull is checked before the 0 test to tell error
            // from timeout.
            Integer status = resultSet.getInt(1);

            // GET_LOCK returns NULL on error
            if (resultSet.wasNull()) {
                throw new LockException.CannotObtainLockException();
            }

            if (status == 0) {
                throw new LockException.AlreadyLockedException(this.lockName);
            } else if (status != 1) {
                throw new LockException.UnknownStatusException(status);
            }
        }
    }

    @Override
    public void close() throws Exception {
        // A closed connection has ended its session, which frees its locks in MySQL.
        if (connection.isClosed()) {
            return;
        }
        try (PreparedStatement sth = connection.prepareStatement("SELECT RELEASE_LOCK(?)")) {
            sth.setString(1, this.lockName);
            sth.executeQuery();
        }
    }


}
