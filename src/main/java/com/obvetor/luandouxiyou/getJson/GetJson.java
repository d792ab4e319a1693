/*
 * Static helpers that make synchronous HTTP calls through xUtils HttpUtils, each blocking the
 * calling thread until the server replies. showWords sends a plain GET and lets HttpException
 * reach the caller. Every other method builds a POST form body from its arguments and catches
 * HttpException itself, printing the trace and returning null. Callers must therefore handle a
 * null ResponseStream from the POST helpers. The caller reads and closes the returned stream.
 */
package com.obvetor.luandouxiyou.getJson;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.client.HttpRequest;

public class GetJson {
	/**
	 * The only helper that throws on failure instead of returning null.
	 */
	public static ResponseStream showWords(String PATH) throws HttpException {
		HttpUtils httpUtils = new HttpUtils();
		return httpUtils.sendSync(HttpRequest.HttpMethod.GET, PATH);
	}

	/**
	 * The int page is sent as text, so page 3 becomes the body field page="3".
	 */
	public static ResponseStream getSearchNei(String path, String keywords, int page) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("keywords", keywords);
		params.addBodyParameter("page", page + "");
		ResponseStream responseStream = null;
		try {
			responseStream = new HttpUtils().sendSync(HttpRequest.HttpMethod.POST, path, params);
		} catch (HttpException e) {
			e.printStackTrace();
		}
		return responseStream;
	}

	/**
	 * The type field is fixed to "article" whatever the caller passes.
	 */
	public static ResponseStream getCollect(String path, String user_id, String url) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("user_id", user_id);
		params.addBodyParameter("type", "article");
		params.addBodyParameter("url", url);
		ResponseStream responseStream = null;
		try {
			responseStream = new HttpUtils().sendSync(HttpRequest.HttpMethod.POST, path, params);
		} catch (HttpException e) {
			e.printStackTrace();
		}
		return responseStream;
	}

	/**
	 * Same fixed type as getCollect, but page arrives already as a String and is sent unchanged.
	 */
	public static ResponseStream getCollectlist(String path, String user_id, String page) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("user_id", user_id);
		params.addBodyParameter("type", "article");
		params.addBodyParameter("page", page);
		ResponseStream responseStream = null;
		try {
			responseStream = new HttpUtils().sendSync(HttpRequest.HttpMethod.POST, path, params);
		} catch (HttpException e) {
			e.printStackTrace();
		}
		return responseStream;
	}

	/**
	 * The request URL is the last parameter here and in the two helpers below, unlike the earlier
	 * helpers where it comes first.
	 */
	public static ResponseStream getAllWebComent(String user_id, String uuid, String referrer_id, String number, String page, String Path) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("user_id", user_id);
		params.addBodyParameter("uuid", uuid);
		params.addBodyParameter("referrer_id", referrer_id);
		params.addBodyParameter("number", number);
		params.addBodyParameter("page", page);
		ResponseStream responseStream = null;
		try {
			responseStream = new HttpUtils().sendSync(HttpRequest.HttpMethod.POST, Path, params);
		} catch (HttpException e) {
			e.printStackTrace();
		}
		return responseStream;
	}

	/**
	 * Sends the five reply fields as POST body parameters to Path.
	 */
	public static ResponseStream sendReplyMsg(String user_id, String referrer_id, String content, String tweet_id, String reply_id, String Path) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("user_id", user_id);
		params.addBodyParameter("referrer_id", referrer_id);
		params.addBodyParameter("content", content);
		params.addBodyParameter("tweet_id", tweet_id);
		params.addBodyParameter("reply_id", reply_id);
		ResponseStream responseStream = null;
		try {
			responseStream = new HttpUtils().sendSync(HttpRequest.HttpMethod.POST, Path, params);
		} catch (HttpException e) {
			e.printStackTrace();
		}
		return responseStream;
	}

	/**
	 * Like sendReplyMsg, but without tweet_id and reply_id.
	 */
	public static ResponseStream sendNewMsg(String user_id, String referrer_id, String content, String Path) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("user_id", user_id);
		params.addBodyParameter("referrer_id", referrer_id);
		params.addBodyParameter("content", content);
		ResponseStream responseStream = null;
		try {
			responseStream = new HttpUtils().sendSync(HttpRequest.HttpMethod.POST, Path, params);
		} catch (HttpException e) {
			e.printStackTrace();
		}
		return responseStream;
	}
}
