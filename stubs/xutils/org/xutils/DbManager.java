// Stand-in for xUtils3 (org.xutils.DbManager), written for this app: the database of @Table entities,
// under the obfuscated names the app calls: d(Class) = selector, b(Class) = findFirst, f(Class) =
// delete all rows, c(Object) = save, b(Object) = saveOrUpdate; delete(Class, WhereBuilder) deletes the rows
// that match. Implemented by org.xutils.db.DbManagerImpl.
package org.xutils;

import org.xutils.db.Selector;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public interface DbManager {

	<T> Selector<T> d(Class<T> entityType) throws DbException;

	<T> T b(Class<T> entityType) throws DbException;

	void f(Class<?> entityType) throws DbException;

	void delete(Class<?> entityType, WhereBuilder where) throws DbException;

	void c(Object entity) throws DbException;

	void b(Object entity) throws DbException;

	class DaoConfig {
		private final String dbName = "xUtils.db";

		public String getDbName() {
			return dbName;
		}
	}
}
