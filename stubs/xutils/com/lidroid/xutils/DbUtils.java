// Stand-in for xUtils 2, written for this project from its callers.
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.util.Log;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Reads beans from one SQLite file: a bean's columns are its @Column fields and its id. */
public class DbUtils {
	private final SQLiteDatabase db;
	private boolean debug;

	private DbUtils(SQLiteDatabase db) {
		this.db = db;
	}

	/**
	 * Each call opens a new database connection, whereas xUtils 2 caches and reuses one instance
	 * per database name.
	 */
	public static DbUtils create(Context context, String dbDir, String dbName) {
		new File(dbDir).mkdirs();
		return new DbUtils(SQLiteDatabase.openOrCreateDatabase(new File(dbDir, dbName), null));
	}

	/** Accepted for the callers; this stand-in only reads. */
	public DbUtils configAllowTransaction(boolean allow) {
		// The flag is ignored and nothing is stored; in xUtils 2, enabling it wraps writes in
		// transactions.
		return this;
	}

	public DbUtils configDebug(boolean debug) {
		this.debug = debug;
		return this;
	}

	public Cursor execQuery(String sql) throws DbException {
		return execQuery(new SqlInfo(sql));
	}

	public Cursor execQuery(final SqlInfo info) throws DbException {
		if (debug) {
			Log.d("DbUtils", info.getSql());
		}
		try {
			return db.rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
				public Cursor newCursor(SQLiteDatabase d, SQLiteCursorDriver driver,
						String table, SQLiteQuery query) {
					Object[] args = info.getBindArgs();
					for (int i = 0; i < args.length; i++) {
						DatabaseUtils.bindObjectToProgram(query, i + 1, args[i]);
					}
					return new SQLiteCursor(driver, table, query);
				}
			}, info.getSql(), null, null);
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	/**
	 * A missing table makes the query fail and surface as a DbException, whereas xUtils 2 first
	 * checks that the table exists and returns null when it does not.
	 */
	public <T> List<T> findAll(Selector<T> selector) throws DbException {
		Class<T> type = selector.getEntityType();
		return read(type, execQuery(selector.toSqlInfo(tableName(type))));
	}

	public <T> T findFirst(Selector<T> selector) throws DbException {
		List<T> list = findAll(selector.limit(1));
		return list.isEmpty() ? null : list.get(0);
	}

	public <T> T findById(Class<T> type, Object idValue) throws DbException {
		List<T> list = read(type, execQuery(new SqlInfo("SELECT * FROM `" + tableName(type)
				+ "` WHERE `" + columnName(idField(type)) + "` = ? LIMIT 1", idValue)));
		return list.isEmpty() ? null : list.get(0);
	}

	private static String tableName(Class<?> type) {
		Table table = type.getAnnotation(Table.class);
		return table != null && table.name().length() > 0 ? table.name() : type.getSimpleName();
	}

	/** The field marked @Id, else the field named id. */
	private static Field idField(Class<?> type) {
		Field named = null;
		for (Class<?> c = type; c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (f.isAnnotationPresent(Id.class)) {
					return f;
				}
				if (named == null && f.getName().equals("id")) {
					named = f;
				}
			}
		}
		return named;
	}

	private static String columnName(Field f) {
		Column column = f.getAnnotation(Column.class);
		return column != null && column.column().length() > 0 ? column.column() : f.getName();
	}

	private static Map<String, Field> columns(Class<?> type) {
		Map<String, Field> map = new LinkedHashMap<String, Field>();
		Field id = idField(type);
		for (Class<?> c = type; c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (f.equals(id) || f.isAnnotationPresent(Column.class)) {
					map.put(columnName(f), f);
				}
			}
		}
		return map;
	}

	private static <T> List<T> read(Class<T> type, Cursor cursor) throws DbException {
		List<T> list = new ArrayList<T>();
		Map<String, Field> columns = columns(type);
		try {
			while (cursor.moveToNext()) {
				T bean = type.getDeclaredConstructor().newInstance();
				for (Map.Entry<String, Field> e : columns.entrySet()) {
					int i = cursor.getColumnIndex(e.getKey());
					if (i >= 0) {
						set(bean, e.getValue(), cursor, i);
					}
				}
				list.add(bean);
			}
		} catch (Exception e) {
			throw new DbException(e);
		} finally {
			cursor.close();
		}
		return list;
	}

	private static void set(Object bean, Field f, Cursor c, int i) throws IllegalAccessException {
		Class<?> t = f.getType();
		f.setAccessible(true);
		if (c.isNull(i)) {
			if (!t.isPrimitive()) {
				f.set(bean, null);
			}
		} else if (t == int.class || t == Integer.class) {
			f.set(bean, c.getInt(i));
		} else if (t == long.class || t == Long.class) {
			f.set(bean, c.getLong(i));
		} else if (t == float.class || t == Float.class) {
			f.set(bean, c.getFloat(i));
		} else if (t == double.class || t == Double.class) {
			f.set(bean, c.getDouble(i));
		} else if (t == boolean.class || t == Boolean.class) {
			String s = c.getString(i);
			f.set(bean, s.equals("1") || s.equalsIgnoreCase("true"));
		} else {
			f.set(bean, c.getString(i));
		}
	}
}
