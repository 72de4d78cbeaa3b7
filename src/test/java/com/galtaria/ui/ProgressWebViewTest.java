/*
 * Feeds progress values to ProgressWebView's chrome client and checks its first child, a progress
 * bar: it shows the value while loading, hides at 100, and shows again when a new load reports a
 * lower value.
 */
package com.galtaria.ui;

import android.view.View;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProgressWebViewTest {

	@Test
	public void barFollowsPageProgressAndHidesWhenLoaded() {
		ProgressWebView webView = new ProgressWebView(RuntimeEnvironment.getApplication(), null);
		ProgressBar bar = (ProgressBar) webView.getChildAt(0);

		shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 40);
		assertEquals(40, bar.getProgress());
		assertEquals(View.VISIBLE, bar.getVisibility());

		shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
		assertEquals(View.GONE, bar.getVisibility());

		shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 10);
		assertEquals(10, bar.getProgress());
		assertEquals(View.VISIBLE, bar.getVisibility());
	}
}
