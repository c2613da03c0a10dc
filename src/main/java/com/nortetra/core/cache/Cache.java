/*
 * Deletes every cached row whose method column equals the given method, using an xUtils database
 * opened with a default DaoConfig; a database error is only printed.
 */
package com.nortetra.core.cache;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

import com.nortetra.cache.CacheEntity;

/**
 * The cached answers that ApiRequest keeps per method.
 */
public class Cache {

	public static void clear(String method) {
		try {
			x.getDb(new DbManager.DaoConfig()).delete(CacheEntity.class, WhereBuilder.b("method", "=", method));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
}
