/*
 * Checks PackageUtils against Robolectric's package manager: the system flag and version fields of
 * an installed package, the defaults for one not installed, and the install intent it starts for a
 * file path or a content URI.
 */
package com.galtaria.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PackageUtilsTest {

	@Test
	public void systemAndUnknownPackages() {
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		PackageInfo system = new PackageInfo();
		system.packageName = "com.example.system";
		system.versionCode = 12;
		system.versionName = "1.2";
		system.applicationInfo = new ApplicationInfo();
		system.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
		shadowOf(pm).installPackage(system);

		assertTrue(PackageUtils.isSystemApp(pm, "com.example.system"));
		assertEquals(12, PackageUtils.getPackageVersionCode(pm, "com.example.system"));
		assertEquals("1.2", PackageUtils.getPackageVersionName(pm, "com.example.system"));
		// A package that is not installed reads as not system, version code 0 and version name
		// null.
		assertFalse(PackageUtils.isSystemApp(pm, "com.example.unknown"));
		assertEquals(0, PackageUtils.getPackageVersionCode(pm, "com.example.unknown"));
		assertNull(PackageUtils.getPackageVersionName(pm, "com.example.unknown"));
		// An ApplicationInfo with no flags set is not a system app.
		assertFalse(PackageUtils.isSystemApp(new ApplicationInfo()));
	}

	@Test
	public void installApplicationFromPathOrUri() {
		Context context = RuntimeEnvironment.getApplication();
		PackageUtils.installApplication(context, "/sdcard/plugin.apk");
		Intent fromPath = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Uri.parse("file:///sdcard/plugin.apk"), fromPath.getData());
		assertEquals(PackageUtils.MIMETYPE_APK, fromPath.getType());
		assertEquals(Intent.ACTION_VIEW, fromPath.getAction());
		// NEW_TASK is needed because the intent is started from an application context rather than
		// an Activity.
		assertTrue((fromPath.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		// A string that already has a scheme is parsed as it is, not wrapped in a file URI.
		PackageUtils.installApplication(context, "content://downloads/plugin.apk");
		Intent fromUri = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Uri.parse("content://downloads/plugin.apk"), fromUri.getData());
	}
}
