package com.obvetor.login.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.obvetor.login.model.User;

import java.util.HashMap;
import java.util.Map;

/** The login saved in the "login" preferences. */
public class PreferencesService {
	private static final String[] KEYS = { "name", "client_id", "timestamp",
			"uuid", "Unique", "password", "user_id", "email", "vcode",
			"oldpassword", "avatar" };
	private Context context;

	public PreferencesService(Context context) {
		this.context = context;
	}

	/** The saved login by key (remember defaults to "0", isLogin to "false"), or null when none is saved. */
	public Map<String, String> read(User user) {
		SharedPreferences sp = context.getSharedPreferences("login", Context.MODE_PRIVATE);
		if (!sp.contains("user_id")) {
			return null;
		}
		Map<String, String> map = new HashMap<String, String>();
		for (String key : KEYS) {
			map.put(key, sp.getString(key, ""));
		}
		map.put("remember", sp.getString("remember", "0"));
		map.put("isLogin", sp.getString("isLogin", "false"));
		return map;
	}
}
