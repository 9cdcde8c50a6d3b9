package com.alnoria.mq.core.exception;

/**
 * Unchecked; DefaultBusinessExecutor throws it when the target object is null or the call fails.
 */
public class ServiceNotFountException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public ServiceNotFountException(Throwable cause) {

        super(cause);
    }

    public ServiceNotFountException(String errorMessage, Throwable cause) {

        super(errorMessage, cause);
    }

    public ServiceNotFountException(String errorMessage) {

        super(errorMessage);
    }
}
