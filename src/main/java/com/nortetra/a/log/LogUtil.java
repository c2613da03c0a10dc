/*
 * A switchable front for android.util.Log: every method writes under one tag, and only while the
 * public static enabled flag is true, so setting it false silences them all at once.
 */
package com.nortetra.a.log;

import android.util.Log;

import java.io.Serializable;

public class LogUtil {

	public static boolean enabled = true;

	private final static String LOG_TAG = "leju";

	public static void verbose(Serializable msg) {
		if (enabled) {
			Log.v(LOG_TAG, msg.toString());
		}
	}

	public static void debug(Serializable msg) {
		if (enabled) {
			Log.d(LOG_TAG, msg.toString());
		}
	}

	/**
	 * Only info accepts a null message; the other Serializable variants call toString on the
	 * message directly.
	 */
	public static void info(Serializable msg) {
		if (enabled) {
			if (msg == null)
				Log.i(LOG_TAG, "message is null");
			else
				Log.i(LOG_TAG, msg.toString());
		}

	}

	public static void warn(Serializable msg) {
		if (enabled) {
			Log.w(LOG_TAG, msg.toString());
		}
	}

	public static void error(Serializable msg) {
		if (enabled) {
			Log.e(LOG_TAG, msg.toString());
		}
	}

	public static void errorWithPrefix(String prefix, Serializable msg) {
		if (enabled) {
			Log.e(LOG_TAG, prefix + " " + msg.toString());
		}
	}

	public static void verboseWithPrefix(String prefix, String msg) {
		if (enabled) {
			Log.v(LOG_TAG, prefix + " " + msg);
		}
	}

	public static void infoWithPrefix(String prefix, String msg) {
		if (enabled) {
			Log.i(LOG_TAG, prefix + " " + msg);
		}
	}

	/**
	 * The throwable's text is appended straight after msg with no separator, and its stack trace
	 * is not logged.
	 */
	public static void errorWithThrowable(String prefix, String msg, Throwable throwable) {
		if (enabled) {
			Log.e(LOG_TAG, prefix + " " + msg + throwable.toString());
		}
	}
}
