/*
 * Bridges WebView JavaScript to PassGuardEdit secure-input objects, each registered under a string
 * id in a HashMap. A page first calls newPassGuard(id), then uses the same id to configure the
 * object, start and stop its keyboard, and read results. Each per-id method looks the object up
 * with manager.get and calls straight through, so the id must be registered and not yet removed.
 * newPassGuard reads the Context stored by getInstance and the WebView stored by setWebView, so
 * both must be set before it is called.
 */
package com.galtaria.app;

import android.app.Activity;
import android.content.Context;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.passguard.PassGuardEdit;
import cn.passguard.doAction;

import java.util.HashMap;
import java.util.Map;

public class PassGuardManager 
{
	/**
	 * Static, so each call to getInstance replaces it for every edit; the keyboard callbacks read
	 * it only when they run and cast it to Activity.
	 */
	private static Context m_context;
	private WebView webView;
	private static PassGuardManager INSTANCE = null;
	private PassGuardEdit passGuardEdit;
	private static Object INSTANCE_LOCK = new Object();
	/**
	 * Maps each id to its PassGuardEdit. Putting an id that is already present replaces the
	 * earlier object, and the *All methods walk every entry.
	 */
	HashMap<String, PassGuardEdit> manager = new HashMap<String, PassGuardEdit>();
	/**
	 * Returns the one shared manager, creating it on first use, and stores the given context on
	 * every call, so the latest caller's context is the one that later edits and callbacks use.
	 */
	public static PassGuardManager getInstance(Context context) 
	{
		if (INSTANCE == null) 
		{
			synchronized (INSTANCE_LOCK) 
			{
				INSTANCE = new PassGuardManager();
			}
		}
		synchronized (INSTANCE_LOCK) 
		{
			m_context=context;
		}
		return INSTANCE;
	}
	public void setWebView(WebView webView)
	{
		this.webView=webView;
	}
	@JavascriptInterface
	public boolean hasPassGuard(String id) {
		return manager.containsKey(id);
	}
	/**
	 * Creates an edit bound to the current context and WebView, wires its show and hide callbacks,
	 * and registers it under id. The passGuardEdit field is overwritten on each call, so it always
	 * points at the most recent edit.
	 */
	@JavascriptInterface
	public void newPassGuard(final String id) {
		passGuardEdit = new PassGuardEdit(m_context, null);
		passGuardEdit.m_strid = id;
		passGuardEdit.m_webview = webView;
		// PassGuardEdit在键盘消失时要执行的方法；只有特定输入框会平移页面
		doAction keyboardHideAction = new doAction() {
			// The work is posted with runOnUiThread because it starts a view animation; the cast
			// requires m_context to be an Activity.
			public void doActionFunction() {
				((Activity) m_context).runOnUiThread(new Runnable() {
					public void run() {
						// Only the id whose hashCode equals this constant moves the page; any
						// other id gets no animation. Hide slides the WebView from a y offset of
						// -100 pixels back to 0 over 100 ms.
						if (1362368045 == id.hashCode()) {
							AnimationSet animationSet = new AnimationSet(true);
							TranslateAnimation translateAnimation = new TranslateAnimation(
									0, 0, -100, 0);
							translateAnimation.setDuration(100);
							animationSet.addAnimation(translateAnimation);
							webView.startAnimation(animationSet);
						}
					}
				});
			}
		};
		doAction keyboardShowAction = new doAction() {
			public void doActionFunction() {
				((Activity) m_context).runOnUiThread(new Runnable() {
					public void run() {

						// Mirror of the hide case for the same single id: the WebView moves from 0
						// to -100 pixels over 100 ms.
						if (1362368045 == id.hashCode()) {
							AnimationSet animationSet = new AnimationSet(true);
							TranslateAnimation translateAnimation = new TranslateAnimation(
									0, 0, 0, -100);
							translateAnimation.setDuration(100);
							animationSet.addAnimation(translateAnimation);
							webView.startAnimation(animationSet);
							// Fill-after keeps the view at -100 once the show animation ends,
							// which is the position the hide animation starts from.
							animationSet.setFillAfter(true);
						}
					}
				});
			}
		};
		passGuardEdit.setKeyBoardHideAction(keyboardHideAction);
		passGuardEdit.setKeyBoardShowAction(keyboardShowAction);
		manager.put(id, passGuardEdit);
	}
	@JavascriptInterface
	public void initPassGuardKeyBoard(String id) {
		PassGuardEdit passGuardEdit = manager.get(id);
		passGuardEdit.initPassGuardKeyBoard();
	}
	/**
	 * Only drops the id from the map; unlike destory, it does not call the edit's own destory.
	 */
	@JavascriptInterface
	public void ClearPassGuardKeyBoard(String id) {

		manager.remove(id);
	}
	/**
	 * Hides every other showing keyboard first, so this id's keyboard is the only one left to
	 * show.
	 */
	@JavascriptInterface
	public void StartPassGuardKeyBoard(String id) {
		StopPassGuardKeyBoardAllExceptID(id);
		PassGuardEdit passGuardEdit = manager.get(id);
		passGuardEdit.StartPassGuardKeyBoard();
	}
	@JavascriptInterface
	public void StopPassGuardKeyBoard(String id) {

		PassGuardEdit passGuardEdit = manager.get(id);
		passGuardEdit.StopPassGuardKeyBoard();
	}
	/**
	 * Stops only the entries whose keyboard reports that it is showing; an empty map does nothing.
	 */
	@JavascriptInterface
	public void StopPassGuardKeyBoardAll() {
		for (Map.Entry<String, PassGuardEdit> entry : manager.entrySet()) {
			if (entry.getValue().isKeyBoardShowing()) {
				entry.getValue().StopPassGuardKeyBoard();
			}
		}
	}
	/**
	 * Keys are compared with equals, so every entry except the one with exactly this id is
	 * considered.
	 */
	@JavascriptInterface
	public void StopPassGuardKeyBoardAllExceptID(String id) {
		for (Map.Entry<String, PassGuardEdit> entry : manager.entrySet()) {
			if (!entry.getKey().equals(id)) {
				if (entry.getValue().isKeyBoardShowing()) {
					entry.getValue().StopPassGuardKeyBoard();
				}
			}
		}
	}
	@JavascriptInterface
	public void setEncrypt(String id, boolean flag) {
		PassGuardEdit passGuardEdit = manager.get(id);
		passGuardEdit.setEncrypt(flag);
	}
	@JavascriptInterface
	public void setPassword(String id, boolean flag) {
		PassGuardEdit passGuardEdit = manager.get(id);
		passGuardEdit.setShowPassword(flag);
	}
	@JavascriptInterface
	public void setButtonPress(String id, boolean flag) {
		PassGuardEdit passGuardEdit = manager.get(id);
		passGuardEdit.setButtonPress(flag);
	}
	@JavascriptInterface
	public void setMaxLength(String id, int length) {
		PassGuardEdit passGuardEdit = manager.get(id);
		passGuardEdit.setMaxLength(length);
	}
	@JavascriptInterface
	public void setInputRegex(String id, String regex) {
		PassGuardEdit passGuardEdit = manager.get(id);
		passGuardEdit.setInputRegex(regex);
	}
	@JavascriptInterface
	public void setMatchRegex(String id, String regex) {
		PassGuardEdit passGuardEdit = manager.get(id);
		passGuardEdit.setMatchRegex(regex);
	}
	@JavascriptInterface
	public void setReorder(String id, int reorder) {
		PassGuardEdit passGuardEdit = manager.get(id);
		passGuardEdit.setReorder(reorder);
	}
	@JavascriptInterface
	public void setNumberORLetterPad(String id, boolean flag) {
		PassGuardEdit passGuardEdit = manager.get(id);
		passGuardEdit.setNumberORLetterPad(flag);
	}
	@JavascriptInterface
	public boolean checkMatch(String id) {
		PassGuardEdit passGuardEdit = manager.get(id);
		return passGuardEdit.checkMatch();
	}
	/**
	 * getPassLevel returns an array; this method returns element 0 and isSimple returns element 1.
	 */
	@JavascriptInterface
	public int getPassLevel(String id) {
		PassGuardEdit passGuardEdit = manager.get(id);
		return passGuardEdit.getPassLevel()[0];
	}
	@JavascriptInterface
	public int isSimple(String id) {
		PassGuardEdit passGuardEdit = manager.get(id);
		return passGuardEdit.getPassLevel()[1];
	}
	@JavascriptInterface
	public void useNumberPad(String id, boolean flag) {
		PassGuardEdit passGuardEdit = manager.get(id);
		passGuardEdit.useNumberPad(flag);
	}
	@JavascriptInterface
	public void setCipherKey(String id, String cipherKey) {
		PassGuardEdit passGuardEdit = manager.get(id);
		passGuardEdit.setCipherKey(cipherKey);
	}
	@JavascriptInterface
	public void setPublicKey(String id, String publicKey) {
		PassGuardEdit passGuardEdit = manager.get(id);
		passGuardEdit.setPublicKey(publicKey);
	}
	@JavascriptInterface
	public String getOutput0(String id, String passguard_cn, String passguard_en) {
		PassGuardEdit passGuardEdit = manager.get(id);
		return passGuardEdit.getOutput0(passguard_cn, passguard_en);
	}
	@JavascriptInterface
	public String getOutput1(String id, String text) {
		PassGuardEdit passGuardEdit = manager.get(id);
		return passGuardEdit.getOutput1(text);
	}
	/**
	 * Converts the edit's text to a String for the JavaScript side.
	 */
	@JavascriptInterface
	public String getText(String id) {
		PassGuardEdit passGuardEdit = manager.get(id);
		return passGuardEdit.getText().toString();
	}
	@JavascriptInterface
	public String getOutput2(String id) {
		PassGuardEdit passGuardEdit = manager.get(id);
		return passGuardEdit.getOutput2();
	}
	@JavascriptInterface
	public int getOutput3(String id) {
		PassGuardEdit passGuardEdit = manager.get(id);
		return passGuardEdit.getOutput3();
	}
	@JavascriptInterface
	public boolean isKeyBoardShowing(String id) {
		PassGuardEdit passGuardEdit = manager.get(id);
		return passGuardEdit.isKeyBoardShowing();
	}
	/**
	 * Returns true at the first showing keyboard; returns false when none is showing or the map is
	 * empty.
	 */
	@JavascriptInterface
	public boolean hasKeyBoardShowing() {
		for (Map.Entry<String, PassGuardEdit> entry : manager.entrySet()) {
			if (entry.getValue().isKeyBoardShowing()) {
				return true;
			}
		}
		return false;
	}
	@JavascriptInterface
	public void setWatchOutside(String id, boolean flag) {
		PassGuardEdit passGuardEdit = manager.get(id);
		passGuardEdit.setWatchOutside(flag);
	}
	@JavascriptInterface
	public void EditTextAlwaysShow(String id, boolean flag) {
		PassGuardEdit passGuardEdit = manager.get(id);
		passGuardEdit.EditTextAlwaysShow(flag);
	}
	@JavascriptInterface
	public void clear(String id) {
		PassGuardEdit passGuardEdit = manager.get(id);
		passGuardEdit.clear();
	}
	/**
	 * Calls the edit's destory before removing it, so any later per-id call needs a fresh
	 * newPassGuard for that id.
	 */
	@JavascriptInterface
	public void destory(String id) {
		PassGuardEdit passGuardEdit = manager.get(id);
		passGuardEdit.destory();
		manager.remove(id);
	}
}
