/*
 * A stand-in for xUtils 2's com.lidroid.xutils.exception.DbException (xUtils is not available
 * here): the checked exception that the DbUtils replacement throws when a database call fails.
 */
package com.lidroid.xutils.exception;

public class DbException extends Exception {

	private static final long serialVersionUID = 1L;

	public DbException(String detailMessage) {
		super(detailMessage);
	}

	public DbException(Throwable throwable) {
		super(throwable);
	}
}
