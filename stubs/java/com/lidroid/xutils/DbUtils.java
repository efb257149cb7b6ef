/*
 * A small working replacement for xUtils 2's com.lidroid.xutils.DbUtils (xUtils is not available
 * here), handing on to Android's SQLite (SQLiteOpenHelper, database "xUtils.db"). Each entity class
 * has its own table, named after the class, made on first use. Its columns are the class's
 * non-static, non-transient fields of simple types (int, long, short, float, double, boolean, their
 * boxed types, String); the field "id" is the primary key. An int or long id of 0 means "not saved
 * yet": the row gets a new id, which is written back into the entity. Values always go to SQLite
 * as parameters.
 */
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DbUtils {

	private static final String DB_NAME = "xUtils.db";
	private static final String ID = "id";
	private static final List<Class<?>> SIMPLE_TYPES = Arrays.<Class<?>>asList(
			int.class, Integer.class, long.class, Long.class, short.class, Short.class,
			float.class, Float.class, double.class, Double.class,
			boolean.class, Boolean.class, String.class);

	private static DbUtils instance;

	private final Context appContext;
	private final SQLiteOpenHelper helper;
	private final Map<Class<?>, Table> tables = new HashMap<Class<?>, Table>();

	private DbUtils(Context appContext) {
		this.appContext = appContext;
		this.helper = new SQLiteOpenHelper(appContext, DB_NAME, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				// Tables are made per entity class on first use.
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	/** The database of the application that context belongs to. */
	public static synchronized DbUtils create(Context context) {
		Context appContext = context.getApplicationContext();
		if (instance == null || instance.appContext != appContext) {
			instance = new DbUtils(appContext);
		}
		return instance;
	}

	/** Inserts each entity of the list, or replaces the row with the same id, in one transaction. */
	public void saveOrUpdateAll(List<?> entities) throws DbException {
		if (entities == null || entities.isEmpty()) {
			return;
		}
		SQLiteDatabase db = database();
		db.beginTransaction();
		try {
			for (Object entity : entities) {
				write(db, entity);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/** The rows that the selector picks, in its order. */
	@SuppressWarnings("unchecked")
	public <T> List<T> findAll(Selector selector) throws DbException {
		Class<T> entityType = (Class<T>) selector.getEntityType();
		SQLiteDatabase db = database();
		// The table is made here when it is missing, so a class that was never saved gives an
		// empty list; xUtils 2's findAll gives null when the entity's table does not exist yet.
		Table table = table(db, entityType);
		List<String> args = new ArrayList<String>();
		String sql = selector.toSql(table.name, table.columns.keySet(), args);
		List<T> result = new ArrayList<T>();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, args.toArray(new String[args.size()]));
			while (cursor.moveToNext()) {
				result.add(table.<T>read(cursor));
			}
		} catch (RuntimeException e) {
			throw new DbException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	private void write(SQLiteDatabase db, Object entity) throws DbException {
		Table table = table(db, entity.getClass());
		ContentValues values = table.values(entity);
		try {
			long rowId = db.replaceOrThrow(table.name, null, values);
			table.setGeneratedId(entity, rowId);
		} catch (RuntimeException e) {
			throw new DbException(e);
		}
	}

	private SQLiteDatabase database() throws DbException {
		try {
			return helper.getWritableDatabase();
		} catch (RuntimeException e) {
			throw new DbException(e);
		}
	}

	/** The table of an entity class, made in the database the first time. */
	private synchronized Table table(SQLiteDatabase db, Class<?> entityType) throws DbException {
		Table table = tables.get(entityType);
		if (table == null) {
			table = new Table(entityType);
			try {
				db.execSQL(table.createSql());
			} catch (RuntimeException e) {
				throw new DbException(e);
			}
			tables.put(entityType, table);
		}
		return table;
	}

	/** How one entity class maps to its table. */
	private static final class Table {
		final Class<?> type;
		final String name;
		final Map<String, Field> columns = new LinkedHashMap<String, Field>();
		final Field id;

		Table(Class<?> type) throws DbException {
			this.type = type;
			this.name = type.getName().replace('.', '_').replace('$', '_');
			for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
				for (Field field : c.getDeclaredFields()) {
					int modifiers = field.getModifiers();
					// Fields of any other type are skipped here without error, where xUtils 2 also
					// stores types such as Date and byte[] through its column converters.
					if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
							|| !SIMPLE_TYPES.contains(field.getType()) || columns.containsKey(field.getName())) {
						continue;
					}
					field.setAccessible(true);
					columns.put(field.getName(), field);
				}
			}
			// Only a field named id becomes the key here, where xUtils 2 also takes a field
			// annotated with @Id, or one named _id.
			id = columns.get(ID);
			if (id == null) {
				throw new DbException(type.getName() + " has no field " + ID);
			}
		}

		boolean autoId() {
			Class<?> t = id.getType();
			return t == int.class || t == Integer.class || t == long.class || t == Long.class;
		}

		String createSql() {
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(name).append("\" (");
			boolean first = true;
			for (Map.Entry<String, Field> column : columns.entrySet()) {
				if (!first) {
					sql.append(", ");
				}
				first = false;
				sql.append('"').append(column.getKey()).append("\" ").append(sqlType(column.getValue().getType()));
				if (column.getValue() == id) {
					sql.append(autoId() ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
				}
			}
			return sql.append(')').toString();
		}

		private static String sqlType(Class<?> t) {
			if (t == String.class) {
				return "TEXT";
			}
			if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
				return "REAL";
			}
			return "INTEGER";
		}

		ContentValues values(Object entity) throws DbException {
			ContentValues values = new ContentValues();
			try {
				for (Map.Entry<String, Field> column : columns.entrySet()) {
					Field field = column.getValue();
					Object value = field.get(entity);
					if (field == id && autoId() && (value == null || ((Number) value).longValue() == 0)) {
						continue; // not saved yet: SQLite gives the id
					}
					String key = column.getKey();
					if (value == null) {
						values.putNull(key);
					} else if (value instanceof String) {
						values.put(key, (String) value);
					} else if (value instanceof Boolean) {
						values.put(key, (Boolean) value ? 1 : 0);
					} else if (value instanceof Double || value instanceof Float) {
						values.put(key, ((Number) value).doubleValue());
					} else {
						values.put(key, ((Number) value).longValue());
					}
				}
			} catch (IllegalAccessException e) {
				throw new DbException(e);
			}
			return values;
		}

		/** Writes the id SQLite gave a new row back into the entity. */
		void setGeneratedId(Object entity, long rowId) throws DbException {
			if (!autoId() || rowId < 0) {
				return;
			}
			try {
				Object value = id.get(entity);
				if (value == null || ((Number) value).longValue() == 0) {
					Class<?> t = id.getType();
					id.set(entity, t == int.class || t == Integer.class ? (Object) (int) rowId : (Object) rowId);
				}
			} catch (IllegalAccessException e) {
				throw new DbException(e);
			}
		}

		@SuppressWarnings("unchecked")
		<T> T read(Cursor cursor) throws DbException {
			try {
				Constructor<?> constructor = type.getDeclaredConstructor();
				constructor.setAccessible(true);
				Object entity = constructor.newInstance();
				for (Map.Entry<String, Field> column : columns.entrySet()) {
					int index = cursor.getColumnIndex(column.getKey());
					if (index < 0) {
						continue;
					}
					Field field = column.getValue();
					Class<?> t = field.getType();
					if (cursor.isNull(index)) {
						if (!t.isPrimitive()) {
							field.set(entity, null);
						}
					} else if (t == String.class) {
						field.set(entity, cursor.getString(index));
					} else if (t == int.class || t == Integer.class) {
						field.set(entity, cursor.getInt(index));
					} else if (t == long.class || t == Long.class) {
						field.set(entity, cursor.getLong(index));
					} else if (t == short.class || t == Short.class) {
						field.set(entity, cursor.getShort(index));
					} else if (t == float.class || t == Float.class) {
						field.set(entity, cursor.getFloat(index));
					} else if (t == double.class || t == Double.class) {
						field.set(entity, cursor.getDouble(index));
					} else if (t == boolean.class || t == Boolean.class) {
						field.set(entity, cursor.getInt(index) != 0);
					}
				}
				return (T) entity;
			} catch (ReflectiveOperationException e) {
				throw new DbException(e);
			}
		}
	}
}
