/*
 * Hands payment to the installed plugin app, which must be installed because
 * getLaunchIntentForPackage gives null otherwise; the pay info goes under "arg_order_info" with
 * request code 1000.
 */
package com.galtaria.plugin;

import android.app.Activity;
import android.content.Intent;

import com.galtaria.app.PaymentTask;

public class Plugin {

	/**
	 * 交由已安装的支付插件处理：启动插件并等待支付结果
	 * 
	 * @param activity
	 *            支付接口调用Activity
	 * @param payInfo
	 *            支付信息
	 */
	public static void pay(Activity activity, String payInfo) {
		Intent intent = activity.getPackageManager().getLaunchIntentForPackage(PaymentTask.PLUGIN_PACKAGE);
		intent.putExtra("arg_order_info", payInfo);
		activity.startActivityForResult(intent, 1000);
	}
}
