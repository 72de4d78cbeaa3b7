/*
 * Runs each query and change method of BestPaySqliteHelper once against an emptied account table,
 * checking each result and that the database file is msp.db.
 */
package com.galtaria.db;

import android.content.ContentValues;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BestPaySqliteHelperTest {

	/**
	 * Builds a row with only tid and key_index set.
	 */
	private static ContentValues account(String tid, String keyIndex) {
		ContentValues values = new ContentValues();
		values.put("tid", tid);
		values.put("key_index", keyIndex);
		return values;
	}

	/**
	 * Returns the first column of the first row, or null for an empty cursor, and closes the
	 * cursor either way.
	 */
	private static String firstOf(Cursor cursor) {
		String value = cursor.moveToFirst() ? cursor.getString(0) : null;
		cursor.close();
		return value;
	}

	@Test
	public void insertUpdateFindDeleteOnMspDb() throws Exception {
		BestPaySqliteHelper helper = BestPaySqliteHelper.getInstance(RuntimeEnvironment.getApplication());
		helper.open();
		helper.delete("account", null);
		String[] keyIndex = { "key_index" };

		helper.insert("account", null, account("T1", "1"));
		helper.insert("account", null, account("T2", "2"));
		helper.replace("account", null, account("T3", "3"));
		// T1's key_index goes from 1 to 7, so both lookups by tid T1 read 7.
		assertTrue(helper.update("account", new String[] { "tid" }, new String[] { "T1" }, account("T1", "7")));
		assertEquals("7", firstOf(helper.find("account", new String[] { "tid" }, new String[] { "T1" }, keyIndex, null, null)));
		assertEquals("7", firstOf(helper.findById("account", "tid", "T1", keyIndex)));
		assertEquals("2", firstOf(helper.find("account", "tid = 'T2'", keyIndex, null, null)));
		// Excluding T1 leaves T2 and T3; ordered by tid descending with limit 1 that is T3,
		// key_index 3.
		assertEquals("3", firstOf(helper.findExcept("account", new String[] { "tid" }, new String[] { "T1" }, keyIndex, "tid desc", "1")));
		assertEquals("T3", firstOf(helper.findAll("account", new String[] { "tid" }, "tid desc")));
		assertEquals("2", firstOf(helper.rawQuery("select key_index from account where tid = ?", new String[] { "T2" })));

		assertEquals(1, helper.delete("account", "tid", "T2"));
		helper.executeSql("delete from account where tid = 'T3'");
		// Of T1, T2 and T3, two were deleted, leaving one row.
		assertEquals("1", firstOf(helper.rawQuery("select count(0) from account", null)));
		assertTrue(helper.getDatabase().getPath().endsWith("/msp.db"));
	}
}
