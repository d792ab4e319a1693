// Stand-in for xUtils 2, written for this project from its callers.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

/** SELECT * over one bean's table; the parts may be set in any order, values are bound as ?. */
public class Selector<T> {
	private final Class<T> entityType;
	private final StringBuilder where = new StringBuilder();
	private final List<Object> args = new ArrayList<Object>();
	private String orderBy;
	private int limit = -1;
	private int offset;

	private Selector(Class<T> entityType) {
		this.entityType = entityType;
	}

	public static <T> Selector<T> from(Class<T> entityType) {
		return new Selector<T>(entityType);
	}

	public Class<T> getEntityType() {
		return entityType;
	}

	public Selector<T> where(String column, String op, Object value) {
		where.setLength(0);
		args.clear();
		return add("", column, op, value);
	}

	public Selector<T> and(String column, String op, Object value) {
		return add(" AND ", column, op, value);
	}

	public Selector<T> or(String column, String op, Object value) {
		return add(" OR ", column, op, value);
	}

	private Selector<T> add(String join, String column, String op, Object value) {
		where.append(where.length() == 0 ? "" : join).append('`').append(column).append("` ")
				.append(op).append(" ?");
		args.add(value);
		return this;
	}

	public Selector<T> orderBy(String column) {
		return orderBy(column, false);
	}

	public Selector<T> orderBy(String column, boolean desc) {
		orderBy = "`" + column + "`" + (desc ? " DESC" : "");
		return this;
	}

	public Selector<T> limit(int limit) {
		this.limit = limit;
		return this;
	}

	public Selector<T> offset(int offset) {
		this.offset = offset;
		return this;
	}

	public SqlInfo toSqlInfo(String table) {
		StringBuilder sql = new StringBuilder("SELECT * FROM `").append(table).append('`');
		if (where.length() > 0) {
			sql.append(" WHERE ").append(where);
		}
		if (orderBy != null) {
			sql.append(" ORDER BY ").append(orderBy);
		}
		if (limit >= 0 || offset > 0) {
			sql.append(" LIMIT ").append(limit).append(" OFFSET ").append(offset);
		}
		return new SqlInfo(sql.toString(), args.toArray());
	}
}
