package com.alnoria.mq.core.exception;

/**
 * Checked; a JDBC transaction step failed.
 */
public class TransactionException extends Exception {

	private static final long serialVersionUID = 1L;

    public TransactionException(String errorMessage, Throwable cause) {

        super(errorMessage, cause);
    }
}
