package com.alnoria.mq.core.exception;

/**
 * Checked; a message handler failed on the business side.
 */
public class BusinessException extends Exception {

	private static final long serialVersionUID = 1L;

    public BusinessException(String errorMessage) {

        super(errorMessage);
    }
}
