/*
 * Thin Gson wrappers that parse server JSON into the app's beans, creating a new Gson for each
 * call.
 */
package com.obvetor.luandouxiyou.utils;

import com.obvetor.luandouxiyou.bean.NetArmoryBean;
import com.obvetor.luandouxiyou.bean.TitleBean;
import com.obvetor.luandouxiyou.getJson.GetCollectList;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class GsonTools {
	public static <T> T changeGsonToBean(String json, Class<T> cls) {
		return new Gson().fromJson(json, cls);
	}

	/** The ranking tabs: a JSON array of TitleBean. */
	public static List<TitleBean> getArmory_Title(String json) {
		// A TypeToken subclass carries the generic List<TitleBean> type, which a plain Class
		// argument cannot express, so Gson builds TitleBean elements rather than maps.
		return new Gson().fromJson(json, new TypeToken<List<TitleBean>>() {
		}.getType());
	}

	public static NetArmoryBean getArmoryData(String json) {
		return changeGsonToBean(json, NetArmoryBean.class);
	}

	public static GetCollectList getcollectList(String json) {
		return changeGsonToBean(json, GetCollectList.class);
	}
}
