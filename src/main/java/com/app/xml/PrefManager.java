/*
 * Static boolean access to a private preferences file named after the package. init must run
 * before any get or put, since prefs is null until then.
 */
package com.app.xml;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {
	private static SharedPreferences prefs;

	public static void init(Context context) {
		prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
	}

	public static boolean getBoolean(String key, boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}

	public static void putBoolean(String key, boolean value) {
		// apply writes to disk in the background, but getBoolean sees the new value at once.
		prefs.edit().putBoolean(key, value).apply();
	}
}
