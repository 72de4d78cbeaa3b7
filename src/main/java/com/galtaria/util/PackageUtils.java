/*
 * Package-manager helpers for system-app checks, version lookups and starting the installer for an
 * APK. Every lookup goes through getPackageInfo, which turns an unknown package into null. Callers
 * then map that null to false, 0 or null. installApplication hands the APK to whatever activity
 * handles ACTION_VIEW with the APK MIME type.
 */
package com.galtaria.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;

public class PackageUtils {
	public static final String MIMETYPE_APK = "application/vnd.android.package-archive";

	public static boolean isSystemApp(ApplicationInfo appInfo) {
		if (appInfo == null)
			return false;
		// True when the FLAG_SYSTEM bit is set, whatever other flags are present; null info counts
		// as not a system app.
		if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
			return true;
		}
		return false;
	}

	public static boolean isSystemApp(PackageInfo packageInfo) {
		if (packageInfo == null || packageInfo.applicationInfo == null)
			return false;
		else
			return isSystemApp(packageInfo.applicationInfo);
	}

	public static boolean isSystemApp(PackageManager pm, String pkgName) {
		return isSystemApp(getPackageInfo(pm, pkgName));
	}

	public static PackageInfo getPackageInfo(PackageManager pm, String pkgName) {
		PackageInfo packageInfo = null;
		try {
			packageInfo = pm.getPackageInfo(pkgName, 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		return packageInfo;
	}

	public static int getPackageVersionCode(PackageManager pm, String pkgName) {
		PackageInfo packageInfo = null;
		if ((packageInfo = getPackageInfo(pm, pkgName)) != null)
			return packageInfo.versionCode;
		return 0;
	}

	public static String getPackageVersionName(PackageManager pm, String pkgName) {
		PackageInfo packageInfo = null;
		if ((packageInfo = getPackageInfo(pm, pkgName)) != null)
			return packageInfo.versionName;
		return null;
	}
	
	public static void installApplication(Context context, String uri) {
		Uri contentUri = Uri.parse(uri);
		if (contentUri.getScheme() == null)
			contentUri = Uri.fromFile(new File(uri));
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(contentUri, MIMETYPE_APK);
		// NEW_TASK lets the start work from a non-Activity context; when no activity handles the
		// intent, the exception is only printed.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
}
