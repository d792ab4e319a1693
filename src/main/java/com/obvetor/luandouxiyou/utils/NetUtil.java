/*
 * Checks connectivity through ConnectivityManager and forwards string preferences to
 * SharePrefUtil, so both sets of helpers use the same config file.
 */
package com.obvetor.luandouxiyou.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtil {
	/** True when there is an active, connected network. */
	public static boolean checkNetWork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo is null when there is no default network, and that case counts as
		// offline.
		return info != null && info.isConnected();
	}

	public static String getString(Context context, String key, String defValue) {
		return SharePrefUtil.getString(context, key, defValue);
	}

	public static void saveString(Context context, String key, String value) {
		SharePrefUtil.saveString(context, key, value);
	}
}
