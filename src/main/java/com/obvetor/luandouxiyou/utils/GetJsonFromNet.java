/*
 * Static helpers that POST form data to a given URL with xUtils and hand back the raw
 * ResponseStream for the caller to read. Each request carries device=android plus its own
 * parameters, except armory_list_Title, which sends no body. The calls are synchronous: they block
 * the calling thread and throw on failure. updataInfo is the only asynchronous path: it runs
 * newDataInfo_sumbit on a new thread and passes its text back through the shared result field.
 */
package com.obvetor.luandouxiyou.utils;

import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.Map;

/**
 * Json解析 网络接口 从网络获取Json并解析
 */
public class GetJsonFromNet {

	/**
	 * Written by the background thread in updataInfo and read by its caller; volatile so the
	 * caller sees the latest value written.
	 */
	private static volatile String result;

	// 竞技场推荐 参数为 敌方数据
	public static ResponseStream jjc_recommend(String recommend, String enemyData)
			throws Exception {
		RequestParams params = new RequestParams();
		params.addBodyParameter("device", "android");
		params.addBodyParameter("enemydata", enemyData);
		HttpUtils httpUtils = new HttpUtils();
		// sendSync blocks until the server answers and throws on failure, so it must not run on
		// Android's main thread.
		return httpUtils.sendSync(HttpRequest.HttpMethod.POST, recommend,
				params);
	}

	// 先知推荐
	public static ResponseStream prophecy_recommend(String url)
			throws Exception {
		RequestParams params = new RequestParams();
		params.addBodyParameter("device", "android");
		HttpUtils httpUtils = new HttpUtils();
		return httpUtils.sendSync(HttpRequest.HttpMethod.POST, url, params);
	}

	// 先知文章内容 参数为 passid
	public static ResponseStream prophecy_html(String url, String channel)
			throws Exception {
		RequestParams params = new RequestParams();
		params.addBodyParameter("device", "android");
		params.addBodyParameter("passid", channel);
		HttpUtils httpUtils = new HttpUtils();
		return httpUtils.sendSync(HttpRequest.HttpMethod.POST, url, params);
	}

	// 意见提交 参数 意见 联系方式 当前信息
	public static ResponseStream yijian_sumbit(String url, String yijian,
			String lianxi, String newDataInfo) throws Exception {
		RequestParams params = new RequestParams();
		params.addBodyParameter("device", "android");
		params.addBodyParameter("contact", lianxi);
		params.addBodyParameter("content", yijian);
		params.addBodyParameter("userinfo", newDataInfo);
		HttpUtils httpUtils = new HttpUtils();
		return httpUtils.sendSync(HttpRequest.HttpMethod.POST, url, params);
	}

	// 提交本地文章更新时间 返回服务器结果
	public static ResponseStream newDataInfo_sumbit(Map<String, String> map,
			String url) throws Exception {
		RequestParams params = new RequestParams();
		params.addBodyParameter("device", "android");
		// Each value is looked up by a fixed key, so a key missing from map gives null for that
		// parameter.
		params.addBodyParameter("zjwztime", map.get("zjwztime"));
		params.addBodyParameter("jjctime", map.get("jjctime"));
		params.addBodyParameter("tdfbtime", map.get("tdfbtime"));
		params.addBodyParameter("blhtime", map.get("blhtime"));
		params.addBodyParameter("zbdqtime", map.get("zbdqtime"));
		params.addBodyParameter("zxgltime", map.get("zxgltime"));
		params.addBodyParameter("lbtime", map.get("lbtime"));
		params.addBodyParameter("ttgltime", map.get("ttgltime"));
		params.addBodyParameter("yxtjtime", map.get("yxtjtime"));
		HttpUtils httpUtils = new HttpUtils();
		return httpUtils.sendSync(HttpRequest.HttpMethod.POST, url, params);
	}

	// 返回服务器文章Title
	public static ResponseStream armory_list_Title(String url) throws Exception {
		HttpUtils httpUtils = new HttpUtils();
		// Unlike the other calls, no body parameters are sent here, not even device.
		return httpUtils.sendSync(HttpRequest.HttpMethod.POST, url, null);
	}

	// 返回攻略列表
	public static ResponseStream getArmoryData_Json(String url, String id,
			int page) throws Exception {
		RequestParams params = new RequestParams();
		params.addBodyParameter("device", "android");
		params.addBodyParameter("type", id);
		// page goes as decimal text; for example, 3 is sent as "3".
		params.addBodyParameter("page", String.valueOf(page));
		HttpUtils httpUtils = new HttpUtils();
		return httpUtils.sendSync(HttpRequest.HttpMethod.POST, url, params);
	}

	/**
	 * 在后台线程提交文章更新时间
	 * 
	 * @return 上一次请求得到的结果 (本次请求在后台完成)
	 * */
	public static String updataInfo(final Map<String, String> map,
			final String url) {

		// The request runs on a new thread, so this method returns before the request has
		// finished.
		new Thread (new Runnable(){
			@Override
			public void run() {
				try{
					// result changes only when the request and the read succeed; a failure leaves
					// the earlier value in place.
					result = newDataInfo_sumbit(map, url).readString();
					Log.i("huangabc", result + " huangabc");

				}catch(Exception e){
					// On failure the exception is only printed, and result keeps its previous
					// value.
					e.printStackTrace();
				}

			}

		}).start();
		// Returns the value stored by an earlier request: null if none has succeeded yet, and this
		// call's answer only if its thread has already finished, which is not guaranteed.
		return result;

	}

}
