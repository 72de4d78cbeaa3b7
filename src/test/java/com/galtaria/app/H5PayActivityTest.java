/*
 * Robolectric tests of H5PayActivity's page callbacks, each on an Activity started with order
 * "orderSeq=42" and an emptied account table: saving page accounts, reporting a failed save, and
 * returning the page's result to the caller.
 */
package com.galtaria.app;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;

import com.galtaria.db.AccountInfo;
import com.galtaria.db.BestPayDao;
import com.galtaria.db.BestPaySqliteHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class H5PayActivityTest {
	private H5PayActivity activity;
	private BestPaySqliteHelper helper;

	@Before
	public void setUp() throws Exception {
		Intent intent = new Intent().putExtra("arg_order_info", "orderSeq=42");
		activity = Robolectric.buildActivity(H5PayActivity.class, intent).setup().get();
		helper = BestPaySqliteHelper.getInstance(activity);
		helper.open();
		// Clearing the table keeps rows from other tests out of the count and the last-account
		// lookup.
		helper.delete("account", null);
	}

	@Test
	public void pageAccountsAreStoredAndUpdatedByTid() throws Exception {
		activity.saveAccounts("{\"success\":true,\"result\":[{\"tid\":\"T1\",\"key_index\":\"1\",\"key_tid\":\"K1\"},"
				+ "{\"tid\":\"T2\",\"key_index\":\"2\",\"key_tid\":\"K2\"}]}");
		Thread.sleep(5);
		assertTrue(activity.saveAccounts("{\"success\":true,\"result\":[{\"tid\":\"T1\",\"key_index\":\"9\",\"key_tid\":\"K9\"}]}"));

		// Two tids give two rows, so saving T1 again updated it rather than adding a row, and its
		// new key values 9 and K9 replaced 1 and K1.
		Cursor count = helper.findAll("account", new String[] { "count(0)" });
		count.moveToFirst();
		assertEquals(2, count.getInt(0));
		count.close();
		AccountInfo last = BestPayDao.getInstance(activity).getLastAccount();
		assertEquals("T1", last.getTid());
		assertEquals("9", last.getKey_index());
		assertEquals("K9", last.getKey_tid());
	}

	@Test
	public void accountNotStoredIsReportedToPage() {
		// A read-only database makes the insert fail, so saveAccounts must return false; the
		// finally turns writes back on for later tests.
		helper.executeSql("PRAGMA query_only = ON");
		try {
			assertFalse(activity.saveAccounts("{\"success\":true,\"result\":[{\"tid\":\"T3\",\"key_index\":\"3\",\"key_tid\":\"K3\"}]}"));
		} finally {
			helper.executeSql("PRAGMA query_only = OFF");
		}
		// Nothing was stored, so there is no last account.
		assertNull(BestPayDao.getInstance(activity).getLastAccount());
	}

	@Test
	public void pageResultReturnsToMerchant() {
		activity.payResult("code=0000&msg=ok");
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals("code=0000&msg=ok", shadowOf(activity).getResultIntent().getStringExtra("result"));
		// payResult closes the screen right after setting its result.
		assertTrue(activity.isFinishing());
	}
}
