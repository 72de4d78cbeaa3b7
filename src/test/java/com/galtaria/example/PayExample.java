package com.galtaria.example;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.galtaria.app.H5PayActivity;
import com.galtaria.app.PaymentTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * A merchant Activity pays an order (-Dorder=..., a sample when absent); the H5 pay screen that the
 * SDK opens is started and the address its web view loads is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class PayExample {
	@Test
	public void pay() {
		// Run with -Dorder=... to pay another order; without it the sample order is used.
		String order = System.getProperty("order", "merchantId=0001&orderSeq=20261212001&orderAmount=100");
		Activity merchant = Robolectric.buildActivity(Activity.class).setup().get();
		new PaymentTask(merchant).pay(order);
		Intent payIntent = shadowOf(merchant).getNextStartedActivityForResult().intent;
		// Robolectric does not start the requested activity by itself, so the page is built from
		// the captured intent.
		H5PayActivity payActivity = Robolectric.buildActivity(H5PayActivity.class, payIntent).setup().get();
		ViewGroup content = payActivity.findViewById(android.R.id.content);
		// With no saved account, this prints the resource address, "?", the order and the appended
		// sdkVersion and platform.
		System.out.println(shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());
	}
}
