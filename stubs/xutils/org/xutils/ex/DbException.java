// Stand-in for xUtils3 (org.xutils.ex.DbException), written for this app: a failed database operation.
package org.xutils.ex;

public class DbException extends Exception {
	public DbException(Throwable cause) {
		super(cause);
	}
}
