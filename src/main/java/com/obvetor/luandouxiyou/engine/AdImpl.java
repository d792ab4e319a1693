/*
 * Fetches the ad list for a device by POSTing to a fixed URL and parsing the JSON reply with Gson
 * into Article_Adv objects. sendSync blocks until the reply arrives, so getArticle_adv must run
 * off the Android main thread.
 */
package com.obvetor.luandouxiyou.engine;

import android.content.Context;
import android.util.Log;

import com.obvetor.luandouxiyou.impl.BaseEngine;
import com.obvetor.luandouxiyou.nav.bean.Article_Adv;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @todo 广告
 * 
 */
public class AdImpl extends BaseEngine {
	/**
	 * Holds the last successfully parsed list. A failed request returns this same list, which
	 * stays empty until a request succeeds.
	 */
	public List<Article_Adv> mArticle_Advs = new ArrayList<Article_Adv>();
	public String device = "android";
	ResponseStream responseStream = null;
	RequestParams params = new RequestParams();
	/**
	 * The constructor argument is a 5000 ms timeout.
	 */
	HttpUtils http = new HttpUtils(5000);
	public AdImpl(Context context) {
		super(context);
	}

	public List<Article_Adv> getArticle_adv(String device) {
		this.device = device;
		params = new RequestParams();
		params.addBodyParameter("device", device);
		// Responses are cached for 10*1000 = 10000 ms, so repeated calls within ten seconds can be
		// served from the cache.
		http.configCurrentHttpCacheExpiry(10*1000);
		try {
			responseStream = http.sendSync(HttpRequest.HttpMethod.POST, "http://ads.example/api/article_adv", params);
			String json = responseStream.readString();
			if (json != null) {
				Gson gson = new Gson();
				// The anonymous TypeToken subclass keeps the generic type ArrayList<Article_Adv>,
				// which Gson needs in order to build each element as an Article_Adv.
				Type listType = new TypeToken<ArrayList<Article_Adv>>(){}.getType();  
				mArticle_Advs = gson.fromJson(json, listType);
				Log.i("engin",mArticle_Advs.toString());
				return mArticle_Advs;
			}
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return mArticle_Advs;
	}
}
