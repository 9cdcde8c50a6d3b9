/*
 * Unchecked wrapper for a cause, with an optional message, so callers need no throws clause.
 */
package com.alnoria.mq.core.exception;

public class SerializerException extends RuntimeException {
	

	private static final long serialVersionUID = 1L;

	public SerializerException(Throwable cause) {

        super(cause);
    }

    public SerializerException(String errorMessage, Throwable cause) {

        super(errorMessage, cause);
    }

}
