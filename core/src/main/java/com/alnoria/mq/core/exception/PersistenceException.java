/*
 * Checked exception for a failed store of a message or record; it can carry a message, a cause, or
 * both, and the tests pass a null cause.
 */
package com.alnoria.mq.core.exception;

/**
 * Checked; storing a message or record failed.
 */
public class PersistenceException extends Exception {

	private static final long serialVersionUID = 1L;

	public PersistenceException(Throwable cause) {

        super(cause);
    }

    public PersistenceException(String errorMessage, Throwable cause) {

        super(errorMessage, cause);
    }
}
