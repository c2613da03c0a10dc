/*
 * Singleton wrapper over one private SharedPreferences file named by PREFS_NAME, offering string
 * save and load through putString2 and getString2.
 */
package com.nortetra.hybrid.storage;

import android.content.Context;
import android.content.SharedPreferences;

/***
 * 本地存储类
 */
public class PreferenceStore {
	public final String PREFS_NAME = "nortetra";
	public Context context;
	private static PreferenceStore instance;

	public static final int MODE_PRIVATE = 0x0000;

	public static final int MODE_WORLD_READABLE = 0x0001;

	private PreferenceStore(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * Only the application context from the very first call is kept; the argument is ignored on every later
	 * call.
	 */
	public static PreferenceStore getInstance(Context context) {
		if (instance == null) {
			instance = new PreferenceStore(context);
		}
		return instance;
	}

	public void putString2(String key, String value) {
		saveString(key, value);
	}

	public String getString2(String key) {
		return loadString(key);
	}

	public SharedPreferences preferences;

	private SharedPreferences getPreferences() {
		if (preferences == null) {
			// Opened on first use and cached for all later calls.
			preferences = context.getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		}
		return preferences;
	}

	private void saveString(String key, String value) {
		// apply updates the in-memory preferences at once and writes to disk in the background, so
		// no error is reported here.
		getPreferences().edit().putString(key, value).apply();
	}

	private String loadString(String key) {
		// A missing key yields an empty string, not null.
		return getPreferences().getString(key, "");
	}

}
