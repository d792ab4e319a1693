/*
 * Parses JSON into bean classes with Gson and keeps two JSON maps in SharedPreferences current.
 * savepostMapOrreadfile reads the newdatamain map of integers and the postmap map of strings. It
 * overwrites only entries whose keys already exist, then writes both maps back.
 */
package com.obvetor.luandouxiyou.utils;

import android.content.Context;
import android.util.Log;

import com.obvetor.luandouxiyou.bean.Main_Activity_listinfo_model;
import com.obvetor.luandouxiyou.nav.bean.FromAnv;
import com.obvetor.luandouxiyou.pettype.bean.PetTypeInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;
import java.util.Map;

public class GetJsonTool {

	/** 主页公告Json解析 */
	public static Main_Activity_listinfo_model getNoteList(String json) {
		Gson gson = new Gson();
		return gson.fromJson(json,
				Main_Activity_listinfo_model.class);
	}

	/** 导航列表Json **/
	public static FromAnv getFromAnv(String json) {
		Gson gson = new Gson();
		return gson.fromJson(json, FromAnv.class);
	}

	/** 精灵类型解析 */
	public static PetTypeInfo getPetTypeInfo(String json) {
		Gson gson = new Gson();
		return gson.fromJson(json, PetTypeInfo.class);
	}

	// 储存数据Map Json 并保存
	public static void savepostMapOrreadfile(Context context, String file,
			String keyup, String time, String key) {
		// A missing preference gives "", which Gson parses to null, leaving postmap null.
		String json = SharePrefUtil.getString(context, "newdatamain", "");
		Gson gson = new Gson();
		Map<String, Integer> postmap = gson.fromJson(json,
				new TypeToken<Map<String, Integer>>() {
				}.getType());
		// Only a keyup already stored is updated; new keys are not added. time must be integer
		// text, or Integer.valueOf throws NumberFormatException.
		if (postmap != null && postmap.size() > 0) {
			for (String storedKey : postmap.keySet()) {
				if (storedKey.equals(keyup)) {
					postmap.put(keyup, Integer.valueOf(time));
				}
			}
		}
		String flagsJson = gson.toJson(postmap);
		SharePrefUtil.saveString(context, "newdatamain", flagsJson);
		Log.i("hh", "newdatamain." + flagsJson);

		Map<String, String> map = new LinkedHashMap<>();
		String postmapjson = SharePrefUtil.getString(context, "postmap", "");

		// Without a saved postmap the empty map is kept, so the loop below changes nothing.
		if ((postmapjson != null) && (!postmapjson.equals(""))) {
			map = gson.fromJson(postmapjson,
					new TypeToken<Map<String, String>>() {
					}.getType());
		}
		for (String k : map.keySet()) {
			// Both keys are trimmed before comparing, so stored keys with surrounding spaces still
			// match.
			if (k.trim().equals(key.trim())) {
				// Stores the current Unix time in whole seconds as text; for example, 12345678 ms
				// becomes "12345".
				map.put(k, (System.currentTimeMillis() / 1000) + "");
			}
		}
		String timesJson = gson.toJson(map);
		SharePrefUtil.saveString(context, "postmap", timesJson);
		Log.i("hh", "postmap json." + timesJson);

	}
}
