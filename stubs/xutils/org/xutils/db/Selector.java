// Stand-in for xUtils3 (org.xutils.db.Selector), written for this app: a query on one entity table
// (where, findFirst).
package org.xutils.db;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class Selector<T> {

	private final DbManagerImpl db;
	private final Class<T> entityType;
	private WhereBuilder where;

	Selector(DbManagerImpl db, Class<T> entityType) {
		this.db = db;
		this.entityType = entityType;
	}

	public Selector<T> where(WhereBuilder where) {
		this.where = where;
		return this;
	}

	public T findFirst() throws DbException {
		return db.findFirst(entityType, where);
	}
}
