/*
 * Checks both routes of PaymentTask.pay from a merchant Activity: without the plugin package it
 * starts H5PayActivity, with it installed it starts the plugin's launcher. Both start for result
 * with request code 1000 and carry the order, with sdkVersion and platform appended, under
 * "arg_order_info". The H5 route also loads the page address built from that info and, once an
 * account is stored, its keys.
 */
package com.galtaria.app;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.galtaria.db.AccountInfo;
import com.galtaria.db.BestPayDao;
import com.galtaria.db.BestPaySqliteHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowPackageManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PaymentTaskTest {
	private static final String ORDER = "orderSeq=42&subject=%E5%95%86";
	/**
	 * The expected pay info: the order followed by the SDK's version fields, in this order.
	 */
	private static final String PAY_INFO = ORDER + "&sdkVersion=3.0&platform=android_3.0";

	private Activity merchant;

	@Before
	public void setUp() throws Exception {
		merchant = Robolectric.buildActivity(Activity.class).setup().get();
		BestPaySqliteHelper helper = BestPaySqliteHelper.getInstance(merchant);
		helper.open();
		// An empty account table makes the first loaded address carry no account keys.
		helper.delete("account", null);
	}

	/**
	 * Starts the H5 screen from the given intent and returns the address its web view last loaded;
	 * the web view is the content view's only child because H5PayActivity passes it to
	 * setContentView.
	 */
	private String loadedUrl(Intent intent) {
		H5PayActivity activity = Robolectric.buildActivity(H5PayActivity.class, intent).setup().get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		return shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl();
	}

	@Test
	public void payWithoutPluginOpensH5PageWithLastAccount() {
		new PaymentTask(merchant).pay(ORDER);
		IntentForResult started = shadowOf(merchant).getNextStartedActivityForResult();
		assertEquals(1000, started.requestCode);
		assertEquals(H5PayActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(PAY_INFO, started.intent.getStringExtra("arg_order_info"));
		// The prefix comes from the h5_pay_url resource, then "?" and the pay info.
		assertEquals("http://localhost/h5pay?" + PAY_INFO, loadedUrl(started.intent));

		AccountInfo account = new AccountInfo();
		account.setTid("T1");
		account.setKey_index("3");
		account.setKey_tid("K1");
		BestPayDao.getInstance(merchant).uptOrInsert(account);
		// Starting again from the same intent now finds the stored account and appends tid,
		// key_index and key_tid in that order.
		assertEquals("http://localhost/h5pay?" + PAY_INFO + "&tid=T1&key_index=3&key_tid=K1", loadedUrl(started.intent));
	}

	@Test
	public void payWithPluginStartsPluginApp() {
		ShadowPackageManager packageManager = shadowOf(merchant.getPackageManager());
		PackageInfo plugin = new PackageInfo();
		plugin.packageName = PaymentTask.PLUGIN_PACKAGE;
		packageManager.installPackage(plugin);
		ComponentName launcher = new ComponentName(PaymentTask.PLUGIN_PACKAGE, PaymentTask.PLUGIN_PACKAGE + ".Main");
		packageManager.addActivityIfNotPresent(launcher);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		// A launcher activity with a MAIN and LAUNCHER filter gives the plugin package a launch
		// intent, which sends pay down the plugin route.
		packageManager.addIntentFilterForActivity(launcher, filter);

		new PaymentTask(merchant).pay(ORDER);
		IntentForResult started = shadowOf(merchant).getNextStartedActivityForResult();
		assertEquals(1000, started.requestCode);
		assertEquals(launcher, started.intent.getComponent());
		assertEquals(PAY_INFO, started.intent.getStringExtra("arg_order_info"));
	}
}
