/*
 * A small working replacement for xUtils 2's com.lidroid.xutils.db.sqlite.Selector (xUtils is not
 * available here): a query on one entity class with "=" conditions (joined by AND) and an order.
 * DbUtils turns it into SQL; the values are always passed as SQL parameters.
 */
package com.lidroid.xutils.db.sqlite;

import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Selector {

	private final Class<?> entityType;
	private final List<String> whereColumns = new ArrayList<String>();
	private final List<Object> whereValues = new ArrayList<Object>();
	private String orderColumn;
	private boolean orderDesc;

	private Selector(Class<?> entityType) {
		this.entityType = entityType;
	}

	public static Selector from(Class<?> entityType) {
		return new Selector(entityType);
	}

	/** Adds the condition "columnName = value"; op is "=". */
	public Selector where(String columnName, String op, Object value) {
		// Any operator but = is refused here, where xUtils 2's Selector also takes comparisons
		// such as <, >, !=, like, in and between.
		if (!"=".equals(op.trim())) {
			throw new IllegalArgumentException("unsupported operator: " + op);
		}
		whereColumns.add(columnName);
		whereValues.add(value);
		return this;
	}

	/** Orders the rows by columnName, descending when desc is true. */
	public Selector orderBy(String columnName, boolean desc) {
		orderColumn = columnName;
		orderDesc = desc;
		return this;
	}

	public Class<?> getEntityType() {
		return entityType;
	}

	/**
	 * Used by DbUtils: the SELECT statement on tableName, whose columns are columnNames (any other
	 * column name is refused). The values of the conditions are appended to args, in order.
	 */
	public String toSql(String tableName, Collection<String> columnNames, List<String> args) throws DbException {
		StringBuilder sql = new StringBuilder("SELECT * FROM \"").append(tableName).append('"');
		for (int i = 0; i < whereColumns.size(); i++) {
			String column = checkColumn(whereColumns.get(i), columnNames);
			sql.append(i == 0 ? " WHERE " : " AND ").append('"').append(column).append("\" = ?");
			// A null value is bound as the text null here, where xUtils 2 writes IS NULL for =
			// null.
			args.add(String.valueOf(whereValues.get(i)));
		}
		if (orderColumn != null) {
			sql.append(" ORDER BY \"").append(checkColumn(orderColumn, columnNames)).append('"')
					.append(orderDesc ? " DESC" : " ASC");
		}
		return sql.toString();
	}

	private static String checkColumn(String column, Collection<String> columnNames) throws DbException {
		if (!columnNames.contains(column)) {
			throw new DbException("no column " + column);
		}
		return column;
	}
}
