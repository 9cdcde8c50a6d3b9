/*
 * Groups the failures of a MySQL named-lock client as static nested exception classes. They cover
 * a lock already held by another client, a lock that cannot be obtained, and an unrecognised
 * GET_LOCK status.
 */
package com.alnoria.mq.core.exception;

public class LockException {

    /**
     *  已被锁定时，抛出
     */
    public static class AlreadyLockedException extends Exception {
    	
		private static final long serialVersionUID = 1L;

		public AlreadyLockedException(String lockName) {

            super("Specified name of lock has been already locked by other clients " +
                    "(name: "
                    + lockName
                    +
                    ")");
        }
    }

    /**
     *  获取锁失败时，抛出
     */
    public static class CannotObtainLockException extends Exception {
		private static final long serialVersionUID = 1L;

		public CannotObtainLockException() {

            super("Cannot obtain MySQL lock. " +
                    "Something error by MySQL has happened " +
                    "(such as running out of memory or the thread was killed with mysqladmin " +
                    "kill)");
        }
    }

    /**
     *  状态码未知时，抛出
     */
    public static class UnknownStatusException extends RuntimeException {
    	
		private static final long serialVersionUID = 1L;

		/**
		 * Unchecked, unlike the other two exceptions, so callers need not declare it. Its message
		 * carries the raw status code.
		 */
		public UnknownStatusException(int statusCode) {

            super("`SELECT GET_LOCK()` returns the unknown status code "
                    +
                    "(code: "
                    + statusCode
                    +
                    ")");
        }
    }
}
