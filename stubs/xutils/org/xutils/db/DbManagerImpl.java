// Stand-in for xUtils3's database (org.xutils.DbManager), written for this app: SQLite on the
// application's context; the table of an entity class comes from @Table and its columns from @Column,
// and is created when first used. Every value is bound as an SQL parameter.
package org.xutils.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.xutils.DbManager;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DbManagerImpl implements DbManager {

	private final DaoConfig config;
	private final Set<String> createdTables = new HashSet<>();
	private SQLiteDatabase database;
	private Context openedWith;

	public DbManagerImpl(DaoConfig config) {
		this.config = config;
	}

	@Override
	public <T> Selector<T> selector(Class<T> entityType) throws DbException {
		return new Selector<>(this, entityType);
	}

	@Override
	public <T> T findFirst(Class<T> entityType) throws DbException {
		return findFirst(entityType, null);
	}

	@Override
	public void delete(Class<?> entityType) throws DbException {
		delete(entityType, null);
	}

	@Override
	public synchronized void delete(Class<?> entityType, WhereBuilder where) throws DbException {
		try {
			db(entityType).delete(quote(tableName(entityType)),
					where == null ? null : where.getWhereClause(), where == null ? null : where.getWhereArgs());
		} catch (RuntimeException ex) {
			throw new DbException(ex);
		}
	}

	@Override
	public void save(Object entity) throws DbException {
		insert(entity, SQLiteDatabase.CONFLICT_ABORT);
	}

	@Override
	public void saveOrUpdate(Object entity) throws DbException {
		insert(entity, SQLiteDatabase.CONFLICT_REPLACE);
	}

	synchronized <T> T findFirst(Class<T> entityType, WhereBuilder where) throws DbException {
		try {
			Cursor cursor = db(entityType).query(quote(tableName(entityType)), null,
					where == null ? null : where.getWhereClause(), where == null ? null : where.getWhereArgs(),
					null, null, null, "1");
			try {
				if (!cursor.moveToFirst()) {
					return null;
				}
				Constructor<T> constructor = entityType.getDeclaredConstructor();
				constructor.setAccessible(true);
				T entity = constructor.newInstance();
				for (Field field : columns(entityType)) {
					int index = cursor.getColumnIndex(field.getAnnotation(Column.class).name());
					if (index >= 0 && !cursor.isNull(index)) {
						field.set(entity, read(cursor, index, field.getType()));
					}
				}
				return entity;
			} finally {
				cursor.close();
			}
		} catch (Exception ex) {
			throw new DbException(ex);
		}
	}

	private synchronized void insert(Object entity, int conflict) throws DbException {
		Class<?> entityType = entity.getClass();
		try {
			ContentValues values = new ContentValues();
			Field generatedId = null;
			for (Field field : columns(entityType)) {
				Column column = field.getAnnotation(Column.class);
				Object value = field.get(entity);
				if (column.isId() && isGenerated(field)) {
					if (((Number) value).longValue() == 0) {
						generatedId = field;
						continue;
					}
				}
				put(values, column.name(), value);
			}
			long rowId = db(entityType).insertWithOnConflict(quote(tableName(entityType)), null, values, conflict);
			if (rowId == -1) {
				throw new DbException(new IllegalStateException("insert failed: " + tableName(entityType)));
			}
			if (generatedId != null) {
				generatedId.set(entity, generatedId.getType() == long.class || generatedId.getType() == Long.class
						? (Object) rowId : (Object) (int) rowId);
			}
		} catch (DbException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new DbException(ex);
		}
	}

	private SQLiteDatabase db(Class<?> entityType) {
		Context context = x.app();
		if (database == null || !database.isOpen() || openedWith != context) {
			database = context.openOrCreateDatabase(config.getDbName(), Context.MODE_PRIVATE, null);
			openedWith = context;
			createdTables.clear();
		}
		String table = tableName(entityType);
		if (!createdTables.contains(table)) {
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table)).append(" (");
			List<Field> fields = columns(entityType);
			for (int i = 0; i < fields.size(); i++) {
				Field field = fields.get(i);
				Column column = field.getAnnotation(Column.class);
				sql.append(i == 0 ? "" : ", ").append(quote(column.name())).append(' ').append(sqlType(field.getType()));
				if (column.isId()) {
					sql.append(isGenerated(field) ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
				}
			}
			database.execSQL(sql.append(')').toString());
			createdTables.add(table);
		}
		return database;
	}

	private static String tableName(Class<?> entityType) {
		Table table = entityType.getAnnotation(Table.class);
		return table == null || table.name().length() == 0 ? entityType.getSimpleName() : table.name();
	}

	private static List<Field> columns(Class<?> entityType) {
		List<Field> fields = new ArrayList<>();
		for (Class<?> cls = entityType; cls != null && cls != Object.class; cls = cls.getSuperclass()) {
			for (Field field : cls.getDeclaredFields()) {
				if (field.getAnnotation(Column.class) != null) {
					field.setAccessible(true);
					fields.add(field);
				}
			}
		}
		return fields;
	}

	private static boolean isGenerated(Field field) {
		Class<?> type = field.getType();
		return type == int.class || type == long.class || type == Integer.class || type == Long.class;
	}

	/**
	 * Only int, long, boolean and their boxed types get INTEGER columns. Every other field type is
	 * stored as its toString text and read back by read as a String. This differs from xUtils3,
	 * which keeps types such as double, float and Date in their own column types and converts them
	 * back.
	 */
	private static String sqlType(Class<?> type) {
		return isInteger(type) ? "INTEGER" : "TEXT";
	}

	private static boolean isInteger(Class<?> type) {
		return type == int.class || type == long.class || type == boolean.class
				|| type == Integer.class || type == Long.class || type == Boolean.class;
	}

	private static void put(ContentValues values, String column, Object value) {
		if (value == null) {
			values.putNull(column);
		} else if (value instanceof Boolean) {
			values.put(column, (Boolean) value ? 1 : 0);
		} else if (value instanceof Integer || value instanceof Long) {
			values.put(column, ((Number) value).longValue());
		} else {
			values.put(column, value.toString());
		}
	}

	private static Object read(Cursor cursor, int index, Class<?> type) {
		if (type == int.class || type == Integer.class) {
			return cursor.getInt(index);
		} else if (type == long.class || type == Long.class) {
			return cursor.getLong(index);
		} else if (type == boolean.class || type == Boolean.class) {
			return cursor.getInt(index) != 0;
		}
		return cursor.getString(index);
	}

	private static String quote(String name) {
		return '"' + name + '"';
	}
}
