/*
 * Wraps one writable SQLiteDatabase for msp.db, obtained through a nested SQLiteOpenHelper that
 * creates the account table. open() must run before the data methods, because they use
 * mSQLiteDatabase, which stays null until open() sets it. Queries, inserts, updates and deletes
 * are passed to SQLiteDatabase, and the try/catch methods rethrow whatever it throws. find,
 * findExcept and update build an AND-joined where clause from column names, paired by position
 * with whereArgs.
 */
package com.galtaria.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BestPaySqliteHelper {

	private static final String DB_NAME = "msp.db"; // 数据库名
	private static final int DB_VERSION = 1;

	/**
	 * tid is the primary key, so each tid has at most one row; dt holds epoch milliseconds.
	 */
	private static final String TABLE_BESTPAY = "create table if not exists "
			+ "account"
			+ "(tid text primary key,key_index text,key_tid text,dt integer)";

	private SQLiteDatabase mSQLiteDatabase;

	private Context mContext;

	private static BestPaySqliteHelper dbConn = null;

	private BestPaySqliteHelper(Context context) {
		mContext = context;
	}

	/**
	 * Created on the first call and then kept; contexts passed on later calls are ignored.
	 */
	public static BestPaySqliteHelper getInstance(Context context) {
		if (dbConn == null) {
			dbConn = new BestPaySqliteHelper(context);
		}
		return dbConn;
	}

	/**
	 * Obtains the database when none is held and obtains it again when the held one has been
	 * closed; an open database is reused.
	 */
	public void open() {
		if (mSQLiteDatabase == null) {
			mSQLiteDatabase = DatabaseHelper.getInstance(mContext)
					.getWritableDatabase();
		} else if (!mSQLiteDatabase.isOpen()) {
			mSQLiteDatabase.close();
			mSQLiteDatabase = DatabaseHelper.getInstance(mContext)
					.getWritableDatabase();
		}

	}

	/**
	 * get raw database
	 * 
	 * @return SQLiteDatabase
	 */
	public SQLiteDatabase getDatabase() {
		return mSQLiteDatabase;
	}

	public long insert(String tableName, String nullColumnHack,
			ContentValues values) throws Exception {
		try {
			return mSQLiteDatabase.insert(tableName, nullColumnHack, values);
		} catch (Exception e) {
			throw e;
		}
	}

	public long delete(String tableName, String idColumn, String id)
			throws Exception {
		try {
			return mSQLiteDatabase.delete(tableName, idColumn + " = ?",
					new String[] { String.valueOf(id) });
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * The where clause is used as given, with no arguments; a null clause deletes every row.
	 */
	public long delete(String tableName, String whereClause) throws Exception {
		try {
			return mSQLiteDatabase.delete(tableName, whereClause, null);
		} catch (Exception e) {
			throw e;
		}
	}

	public Cursor findAll(String tableName, String[] columns) throws Exception {
		try {
			return mSQLiteDatabase.query(tableName, columns, null, null, null,
					null, null);
		} catch (Exception e) {
			throw e;
		}
	}

	public Cursor findAll(String tableName, String[] columns, String orderBy)
			throws Exception {
		try {
			return mSQLiteDatabase.query(tableName, columns, null, null, null,
					null, orderBy);
		} catch (Exception e) {
			throw e;
		}
	}

	public Cursor findAll(String tableName, String[] columns, String where,
			String[] whereArgs, String orderBy) throws Exception {
		try {
			return mSQLiteDatabase.query(tableName, columns, where, whereArgs,
					null, null, orderBy);
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Runs the same query as the five-argument findAll; nothing limits the result to one row.
	 */
	public Cursor findUnique(String tableName, String[] columns, String where,
			String[] whereArgs, String orderBy) throws Exception {
		try {
			return mSQLiteDatabase.query(tableName, columns, where, whereArgs,
					null, null, orderBy);
		} catch (Exception e) {
			throw e;
		}
	}

	public Cursor findById(String tableName, String idColumn, String id,
			String[] columns) throws Exception {
		try {
			return mSQLiteDatabase.query(tableName, columns, idColumn + " = ?",
					new String[] { String.valueOf(id) }, null, null, null);
		} catch (Exception e) {
			throw e;
		}
	}

	public Cursor rawQuery(String sql, String[] whereArgs) throws Exception {
		try {
			return mSQLiteDatabase.rawQuery(sql, whereArgs);
		} catch (Exception e) {
			throw e;
		}
	}

	public Cursor find(String tableName, String[] wheres, String[] whereArgs,
			String[] columns, String orderBy, String limit) throws Exception {
		try {
			StringBuffer buffer = new StringBuffer();
			// Example: wheres {"tid","dt"} gives "tid = ? and dt = ?", so whereArgs needs two
			// values in that order. An empty array gives an empty clause, which selects all rows.
			for (int i = 0; i < wheres.length; i++) {
				buffer.append(wheres[i]);
				buffer.append(" = ?");
				if (i != wheres.length - 1) {
					buffer.append(" and ");
				}
			}
			// The leading true makes the query DISTINCT; limit is a SQL limit string or null.
			return mSQLiteDatabase.query(true, tableName, columns,
					buffer.toString(), whereArgs, null, null, orderBy, limit);
		} catch (Exception e) {
			throw e;
		}
	}

	public Cursor find(String tableName, String wheres, String[] columns,
			String orderBy, String limit) throws Exception {
		try {

			return mSQLiteDatabase.query(true, tableName, columns, wheres,
					null, null, null, orderBy, limit);
		} catch (Exception e) {
			throw e;
		}
	}

	public Cursor findExcept(String tableName, String[] wheres,
			String[] whereArgs, String[] columns, String orderBy, String limit)
			throws Exception {
		try {
			StringBuffer buffer = new StringBuffer();
			for (int i = 0; i < wheres.length; i++) {
				buffer.append(wheres[i]);
				// Same join as find but with <>, so {"tid"} gives "tid <> ?" and skips rows equal
				// to the argument.
				buffer.append(" <> ?");
				if (i != wheres.length - 1) {
					buffer.append(" and ");
				}
			}
			return mSQLiteDatabase.query(true, tableName, columns,
					buffer.toString(), whereArgs, null, null, orderBy, limit);
		} catch (Exception e) {
			throw e;
		}
	}

	public boolean update(String tableName, String[] wheres,
			String[] whereArgs, ContentValues values) throws Exception {
		try {
			StringBuffer buffer = new StringBuffer();
			for (int i = 0; i < wheres.length; i++) {
				buffer.append(wheres[i]);
				buffer.append(" = ?");
				if (i != wheres.length - 1) {
					buffer.append(" and ");
				}
			}
			// Returns true only if at least one row changed; when no row matches it returns false
			// and inserts nothing.
			if (mSQLiteDatabase.update(tableName, values,
					buffer.toString(), whereArgs) > 0) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * SQLite REPLACE: a row that clashes on the primary key is deleted and the new one inserted.
	 * Returns the new row id, or -1 on error.
	 */
	public long replace(String tableName, String nullColumnHack,
			ContentValues values) {
		return mSQLiteDatabase.replace(tableName, nullColumnHack, values);
	}

	public void executeSql(String sql) {
		mSQLiteDatabase.execSQL(sql);
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {
		private static DatabaseHelper mDatabaseHelper = null;

		private DatabaseHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		public static DatabaseHelper getInstance(Context context) {
			if (mDatabaseHelper == null) {
				mDatabaseHelper = new DatabaseHelper(context);
			}
			return mDatabaseHelper;
		}

		/**
		 * Runs only when msp.db is first created, inside the first getWritableDatabase call.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(TABLE_BESTPAY);
		}

		/**
		 * Called when DB_VERSION rises above the stored version. Dropping the table loses every
		 * saved account before onCreate rebuilds it.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.execSQL("DROP TABLE IF EXISTS " + "account");
			onCreate(db);
		}

	}
}
