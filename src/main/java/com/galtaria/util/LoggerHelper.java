/*
 * Wraps android.util.Log behind one static switch so debug, info, warning and error calls can be
 * silenced together. Overloads without a tag log under this class's fully qualified name, tagged
 * overloads pass the tag straight through, and Throwable variants forward the stack trace.
 */
package com.galtaria.util;

import android.util.Log;

/**
 * 日志类
 * 
 */
public class LoggerHelper {
	private static final String TAG = LoggerHelper.class.getName();

	/**
	 * Starts true and nothing in this class assigns it again, so every call reaches Log;
	 * getLogAble reports it.
	 */
	private static boolean on = true;

	public static boolean getLogAble(){
		return on;
	}
	
	public static void d(String message) {
		if (on)
			Log.d(TAG, message);

	}

	public static void d(String tag, String message) {
		if (on)
			Log.d(tag, message);
	}

	public static void d(String tag, String message, Throwable ex) {
		if (on)
			Log.d(tag, message, ex);
	}

	public static void i(String message) {
		if (on)
			Log.i(TAG, message);
	}
	
	public static void i(String tag, String message) {
		if (on)
			Log.i(tag, message);
	}
	
	public static void i(String tag, String message, Throwable ex) {
		if (on)
			Log.i(tag, message, ex);
	}

	public static void e(String message) {
		if (on)
			Log.e(TAG, message);
	}

	public static void e(String message, Throwable ex) {
		if (on)
			Log.e(TAG, message, ex);
	}
	
	/**
	 * Logs the stack trace with an empty message under the default tag.
	 */
	public static void e(Throwable ex) {
		if (on)
			Log.e(TAG, "", ex);
	}

	public static void e(String tag, String message) {
		if (on)
			Log.e(tag, message);
	}

	public static void e(String tag, String message, Throwable ex) {
		if (on)
			Log.e(tag, message, ex);
	}

	public static void w(String message) {
		if (on)
			Log.w(TAG, message);
	}

	public static void w(String tag, String message) {
		if (on)
			Log.w(tag, message);
	}

	public static void w(String tag, String message, Throwable ex) {
		if (on)
			Log.w(tag, message, ex);
	}
	
}
