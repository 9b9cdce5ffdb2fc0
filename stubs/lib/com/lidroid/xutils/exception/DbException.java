// Stand-in for xUtils 2's com.lidroid.xutils.exception.DbException: xUtils 2 is not served by Maven Central.
// Written from the project's callers (UserInfo, Request), which catch it around DbUtils calls.
package com.lidroid.xutils.exception;

public class DbException extends Exception {
	private static final long serialVersionUID = 1L;

	public DbException(Throwable cause) {
		super(cause);
	}
}
