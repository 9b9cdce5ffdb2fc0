// Stand-in for xUtils 2's com.lidroid.xutils.DbUtils: xUtils 2 is not served by Maven Central.
// Written from the project's callers (DbUtil, UserInfo, Request), with only the members they call.
// Storage: the app's SQLite database named in DaoConfig; one table per entity class (named after the
// class's simple name) with rows (id INTEGER PRIMARY KEY AUTOINCREMENT, json TEXT), each row the
// object serialised with gson; the id gives the order rows were saved in.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

public class DbUtils {

	public static class DaoConfig {
		private final Context context;
		private String dbName;
		private int dbVersion = 1;

		public DaoConfig(Context context) {
			this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		}

		public void setDbName(String dbName) {
			this.dbName = dbName;
		}

		public void setDbVersion(int dbVersion) {
			this.dbVersion = dbVersion;
		}
	}

	private final SQLiteOpenHelper helper;
	private final Gson gson = new Gson();
	private boolean allowTransaction;

	private DbUtils(DaoConfig config) {
		helper = new SQLiteOpenHelper(config.context, config.dbName, null, config.dbVersion) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				// tables are made on first use of each entity class
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	public static DbUtils create(DaoConfig config) {
		return new DbUtils(config);
	}

	/** When allowed, saveAll writes its rows in one transaction. */
	public DbUtils configAllowTransaction(boolean allowTransaction) {
		this.allowTransaction = allowTransaction;
		return this;
	}

	/** The first saved row of the class's table, or null when there is none. */
	public <T> T findFirst(Class<T> entityType) throws DbException {
		List<T> list = query(entityType, "1");
		return list.isEmpty() ? null : list.get(0);
	}

	/** All rows of the class's table in saved order, or null when there are none. */
	public <T> List<T> findAll(Class<T> entityType) throws DbException {
		List<T> list = query(entityType, null);
		return list.isEmpty() ? null : list;
	}

	public void deleteAll(Class<?> entityType) throws DbException {
		try {
			table(entityType).delete(tableName(entityType), null, null);
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	/** Inserts one row; a null entity saves nothing. */
	public void save(Object entity) throws DbException {
		if (entity == null) {
			return;
		}
		try {
			insert(entity);
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	/** Inserts one row per entity, in list order; a null list saves nothing. */
	public void saveAll(List<?> entities) throws DbException {
		if (entities == null) {
			return;
		}
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			if (allowTransaction) {
				db.beginTransaction();
			}
			try {
				for (Object entity : entities) {
					save(entity);
				}
				if (allowTransaction) {
					db.setTransactionSuccessful();
				}
			} finally {
				if (allowTransaction) {
					db.endTransaction();
				}
			}
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	private void insert(Object entity) {
		ContentValues values = new ContentValues();
		values.put("json", gson.toJson(entity));
		table(entity.getClass()).insertOrThrow(tableName(entity.getClass()), null, values);
	}

	private <T> List<T> query(Class<T> entityType, String limit) throws DbException {
		List<T> list = new ArrayList<T>();
		try {
			Cursor cursor = table(entityType).query(tableName(entityType), new String[] { "json" }, null, null,
					null, null, "id", limit);
			try {
				while (cursor.moveToNext()) {
					list.add(gson.fromJson(cursor.getString(0), entityType));
				}
			} finally {
				cursor.close();
			}
		} catch (SQLException e) {
			throw new DbException(e);
		}
		return list;
	}

	/** The writable database, with the class's table made if it does not exist yet. */
	private SQLiteDatabase table(Class<?> entityType) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.execSQL("CREATE TABLE IF NOT EXISTS " + tableName(entityType)
				+ " (id INTEGER PRIMARY KEY AUTOINCREMENT, json TEXT)");
		return db;
	}

	private static String tableName(Class<?> entityType) {
		return "\"" + entityType.getSimpleName() + "\"";
	}
}
