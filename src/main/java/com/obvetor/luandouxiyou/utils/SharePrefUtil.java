/*
 * Reads and writes strings in one private SharedPreferences file named by NAME.
 */
package com.obvetor.luandouxiyou.utils;

import android.content.Context;

/** Strings kept in the app's "config" preferences. */
public class SharePrefUtil {
	private static final String NAME = "config";

	public static String getString(Context context, String key, String defValue) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, defValue);
	}

	public static void saveString(Context context, String key, String value) {
		// commit writes synchronously before returning, so a read right after sees the new value.
		context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}
}
