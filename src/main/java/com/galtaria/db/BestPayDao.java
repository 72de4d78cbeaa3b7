/*
 * Stores and reads account rows (tid, key_index, key_tid, dt) through the shared
 * BestPaySqliteHelper. Each method calls open() before it queries, because the helper holds no
 * database until then. Any exception is printed as a stack trace and the method returns false or
 * null.
 */
package com.galtaria.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.Date;

public class BestPayDao {
	public static final String TABLE_NAME = "account";
	public static final String FIELD_TID = "tid";
	public static final String FIELD_KEY_INDEX = "key_index";
	public static final String FIELD_KEY_TID = "key_tid";
	public static final String FIELD_DT = "dt";
	public static final String COUNT = "count(0)";
	private BestPaySqliteHelper mHelper;
	private static BestPayDao bestPayDao;

	public static BestPayDao getInstance(Context context) {
		if (bestPayDao == null) {
			bestPayDao = new BestPayDao(context);
		}
		return bestPayDao;
	}

	private BestPayDao(Context context) {
		mHelper = BestPaySqliteHelper.getInstance(context);
	}

	/**
	 * 有tid就更新，没有就插入。
	 * 
	 * @param info
	 *            终端信息
	 * @return 是否已保存
	 */
	public boolean uptOrInsert(AccountInfo info) {
		boolean stored = false;
		mHelper.open();
		Cursor cursor = null;
		try {
			ContentValues values = new ContentValues();
			cursor = mHelper.findAll(TABLE_NAME, new String[] { COUNT }, FIELD_TID + "=?", new String[] { String.valueOf(info.getTid()) }, null);
			if (cursor.moveToFirst()) {
				values.put(FIELD_KEY_INDEX, info.getKey_index());
				values.put(FIELD_KEY_TID, info.getKey_tid());
				// dt is the save time in epoch milliseconds; getLastAccount orders rows by it.
				values.put(FIELD_DT, System.currentTimeMillis());
				// count(0) yields one row. A count above 0 means the tid already exists, so only
				// its keys and dt are updated; otherwise tid is added to the values and a new row
				// is inserted.
				if (cursor.getInt(0) > 0) {
					stored = mHelper.update(TABLE_NAME, new String[] { FIELD_TID }, new String[] { info.getTid() }, values);
				} else {
					values.put(FIELD_TID, info.getTid());
					// insert returns -1 on failure, so any other row id counts as stored.
					stored = mHelper.insert(TABLE_NAME, null, values) != -1;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return stored;
	}

	public AccountInfo getLastAccount() {
		AccountInfo accountInfo = null;
		mHelper.open();
		Cursor cursor = null;
		try {
			// The limit is carried inside the order-by text, giving "ORDER BY dt desc limit 0,1":
			// only the most recently saved row. An empty table leaves accountInfo null.
			cursor = mHelper.findAll(TABLE_NAME, new String[] { FIELD_TID, FIELD_KEY_INDEX, FIELD_KEY_TID, FIELD_DT }, null, null, FIELD_DT + " desc limit 0,1");
			if (cursor.moveToFirst()) {
				accountInfo = new AccountInfo();
				accountInfo.setTid(cursor.getString(0));
				accountInfo.setKey_index(cursor.getString(1));
				accountInfo.setKey_tid(cursor.getString(2));
				accountInfo.setDt(new Date(cursor.getLong(3)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return accountInfo;
	}

}
