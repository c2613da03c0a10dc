// Stand-in for xUtils3 (org.xutils.DbManager), written for this app: the database of @Table entities:
// selector, findFirst, delete(Class) deletes all rows and delete(Class, WhereBuilder) the rows that match,
// save, saveOrUpdate. Implemented by org.xutils.db.DbManagerImpl.
package org.xutils;

import org.xutils.db.Selector;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public interface DbManager {

	<T> Selector<T> selector(Class<T> entityType) throws DbException;

	<T> T findFirst(Class<T> entityType) throws DbException;

	void delete(Class<?> entityType) throws DbException;

	void delete(Class<?> entityType, WhereBuilder where) throws DbException;

	void save(Object entity) throws DbException;

	void saveOrUpdate(Object entity) throws DbException;

	class DaoConfig {
		private final String dbName = "xUtils.db";

		public String getDbName() {
			return dbName;
		}
	}
}
