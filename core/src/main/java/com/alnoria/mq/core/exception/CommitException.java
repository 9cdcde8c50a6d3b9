/*
 * Checked wrapper exception that always carries a cause, with or without its own message.
 */
package com.alnoria.mq.core.exception;

public class CommitException extends Exception {
	
	private static final long serialVersionUID = 1L;

	public CommitException(Throwable cause) {

        super(cause);
    }

    public CommitException(String errorMessage, Throwable cause) {

        super(errorMessage, cause);
    }

}
