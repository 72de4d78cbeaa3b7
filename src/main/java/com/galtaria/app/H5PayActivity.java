/*
 * Opens a web payment page inside this Activity. The order string from the starting intent, plus
 * the last stored account's tid and keys when one exists, becomes the query of the address read
 * from the h5_pay_url string resource. The page calls back through two JavaScript bridges:
 * "passGuardManager" for password fields and "h5Pay" for saveAccounts and payResult below.
 */
package com.galtaria.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.galtaria.db.AccountInfo;
import com.galtaria.db.BestPayDao;
import com.galtaria.ui.ProgressWebView;
import com.galtaria.util.JsonUtils;

import java.util.List;

/**
 * H5支付页面：未安装支付插件时由PaymentTask打开
 */
public class H5PayActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String params = getIntent().getStringExtra("arg_order_info");
		AccountInfo account = BestPayDao.getInstance(this).getLastAccount();
		if (account != null) {
			params += "&tid=" + account.getTid() + "&key_index=" + account.getKey_index() + "&key_tid=" + account.getKey_tid();
		}
		ProgressWebView webView = new ProgressWebView(this, null);
		setContentView(webView);
		webView.getSettings().setJavaScriptEnabled(true);
		PassGuardManager passGuardManager = PassGuardManager.getInstance(this);
		passGuardManager.setWebView(webView);
		webView.addJavascriptInterface(passGuardManager, "passGuardManager");
		webView.addJavascriptInterface(this, "h5Pay");
		// 支付页面地址是资源，按名称查找，商户应用可以覆盖
		String url = getString(getResources().getIdentifier("h5_pay_url", "string", getPackageName()));
		webView.loadUrl(url + "?" + params);
	}

	/**
	 * 页面服务端返回的终端账户，有tid就更新，没有就插入；全部保存才返回true
	 */
	@JavascriptInterface
	public boolean saveAccounts(String json) {
		List<AccountInfo> accounts = JsonUtils.jsonToAccount(json);
		// A null parse result reports false; an empty list reports true, since the loop never runs
		// and nothing can fail.
		boolean saved = accounts != null;
		if (accounts != null) {
			for (AccountInfo account : accounts) {
				saved &= BestPayDao.getInstance(this).uptOrInsert(account);
			}
		}
		return saved;
	}

	/**
	 * 把支付结果交给商户的onActivityResult
	 */
	@JavascriptInterface
	public void payResult(String result) {
		Intent data = new Intent();
		data.putExtra("result", result);
		setResult(RESULT_OK, data);
		finish();
	}
}
