/*
 * Calls every LoggerHelper form once and checks through ShadowLog that the untagged forms log
 * under the class's name and the tagged forms under their tag, each at its level and in call
 * order.
 */
package com.galtaria.util;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LoggerHelperTest {

	/**
	 * Lists the priority of each entry logged under the tag, in logging order.
	 */
	private static List<Integer> levels(String tag) {
		List<Integer> levels = new ArrayList<Integer>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			levels.add(item.type);
		}
		return levels;
	}

	@Test
	public void everyFormLogsUnderItsTag() {
		Throwable ex = new IllegalStateException("boom");
		LoggerHelper.d("m");
		LoggerHelper.i("m");
		LoggerHelper.w("m");
		LoggerHelper.e("m");
		LoggerHelper.e("m", ex);
		LoggerHelper.e(ex);
		LoggerHelper.d("Pay", "m");
		LoggerHelper.d("Pay", "m", ex);
		LoggerHelper.i("Pay", "m");
		LoggerHelper.i("Pay", "m", ex);
		LoggerHelper.w("Pay", "m");
		LoggerHelper.w("Pay", "m", ex);
		LoggerHelper.e("Pay", "m");
		LoggerHelper.e("Pay", "m", ex);

		assertEquals(Arrays.asList(Log.DEBUG, Log.INFO, Log.WARN, Log.ERROR, Log.ERROR, Log.ERROR), levels(LoggerHelper.class.getName()));
		assertEquals(Arrays.asList(Log.DEBUG, Log.DEBUG, Log.INFO, Log.INFO, Log.WARN, Log.WARN, Log.ERROR, Log.ERROR), levels("Pay"));
		// The last tagged call, entry index 7, keeps the throwable it was given.
		assertEquals(ex, ShadowLog.getLogsForTag("Pay").get(7).throwable);
	}
}
