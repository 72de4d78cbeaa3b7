/*
 * Starts a payment for an order string. It opens H5PayActivity when the plugin package is not
 * found and calls Plugin.pay otherwise.
 */
package com.galtaria.app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.galtaria.plugin.Plugin;
import com.galtaria.util.PackageUtils;

public class PaymentTask {
	public static final String PLUGIN_PACKAGE = "com.chinatelecom.bestpayplugin";
	private Activity mActivity;

	/**
	 * Leaves mActivity null; pay needs the Activity constructor.
	 */
	public PaymentTask() {

	}

	/**
	 * @param activity
	 *            支付接口调用Activity
	 */
	public PaymentTask(Activity activity) {
		mActivity = activity;
	}

	/**
	 * 发起支付：未安装支付插件时打开H5支付页面，否则交由插件处理
	 * 
	 * @param order
	 *            支付请求单据
	 */
	public void pay(String order) {
		// For order "a=1" this gives "a=1&sdkVersion=3.0&platform=android_3.0".
		String payInfo = String.format("%s&sdkVersion=%s&platform=%s", order, "3.0", "android_3.0");
		PackageInfo packageInfo = PackageUtils.getPackageInfo(mActivity.getPackageManager(), PLUGIN_PACKAGE);
		if (packageInfo == null) {
			Intent intent = new Intent(mActivity, H5PayActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("arg_order_info", payInfo);
			// The result comes back to mActivity's onActivityResult with request code 1000.
			mActivity.startActivityForResult(intent, 1000);
		} else {
			Plugin.pay(mActivity, payInfo);
		}
	}

}
