/*
 * Posts three kinds of version checks (navigation, database and client) to remote endpoints and
 * turns each JSON reply into its model through GsonTools. Each method stores its argument in a
 * public field, builds fresh form parameters, sets a cache expiry on the shared HttpUtils, then
 * sends a synchronous POST that blocks the caller until the reply arrives. Every method returns
 * null when the stream is null or an HttpException or IOException occurs. The params and
 * responseStream fields are overwritten by every call, so calls on one instance should not
 * overlap.
 */
package com.obvetor.luandouxiyou.impl;

import android.content.Context;
import android.util.Log;

import com.obvetor.luandouxiyou.bean.Client_Version_model;
import com.obvetor.luandouxiyou.bean.Nav_Version_model;
import com.obvetor.luandouxiyou.bean.Sql_NeedUpdate_model;
import com.obvetor.luandouxiyou.utils.GsonTools;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.IOException;

public class NavEngine_Impl extends BaseEngine{

    /**
     * Holds the stream from the most recent request; each method reassigns it.
     */
    ResponseStream responseStream = null;
    RequestParams params = new RequestParams();

    /**
     * The 2000 is the xUtils connection timeout in milliseconds, shared by all three requests.
     */
    HttpUtils http = new HttpUtils(2000);
    /**
     * These three fields record the last argument given to the matching method and are not reset
     * on failure.
     */
    public float db_version;
    public String app_version;
    public Integer nav_version;

    public NavEngine_Impl(Context context) {
        super(context);
    }

    public Nav_Version_model getNav_Update(Integer nav_version) {

        this.nav_version = nav_version;
        // A new RequestParams is made on every call so body parameters from an earlier request are
        // not sent again.
        params = new RequestParams();
        try {

            params.addBodyParameter("nav_version", String.valueOf(nav_version));
            params.addBodyParameter("device", "Android");
            // Navigation replies are cached for 1000 ms, while the other two requests use 10000
            // ms.
            http.configCurrentHttpCacheExpiry(1000);
            // sendSync runs on the calling thread, so the method returns only after the reply or
            // an exception.
            responseStream = http.sendSync(HttpRequest.HttpMethod.POST,
                    "http://api.example/api/navUpdate", params);
            if (responseStream != null) {
                String string = responseStream.readString();
                return GsonTools.changeGsonToBean(
                        string, Nav_Version_model.class);
            }
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // This point is reached after a caught exception or a null stream, so callers must handle
        // null.
        return null;
    }

    public Sql_NeedUpdate_model getNeed_Update(float db_version) {
        this.db_version = db_version;
        params = new RequestParams();
        params.addBodyParameter("version", String.valueOf(db_version));
        params.addBodyParameter("device", "Android");
        try {

            http.configCurrentHttpCacheExpiry(10000);
            responseStream = http.sendSync(HttpRequest.HttpMethod.POST,
                    "http://api.example/api/update", params);
            if (responseStream != null) {
                String string = responseStream.readString();
                return GsonTools.changeGsonToBean(
                        string, Sql_NeedUpdate_model.class);
            }
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;

    }

    public Client_Version_model getClient_Version(String app_version) {

        this.app_version = app_version;
        params = new RequestParams();

        // String.valueOf on a null app_version gives "null", so the request is still sent.
        params.addBodyParameter("version", String.valueOf(app_version));
        params.addBodyParameter("type", String.valueOf(2));
        params.addBodyParameter("device", "Android");
        try {
            // This logs, under the tag "params", the entity's content object, then the type and
            // version; exceptions here are only printed, so the request below still goes ahead.
            Log.i("params", params.getEntity().getContent().toString()
                    + String.valueOf(2) + String.valueOf(app_version));
        } catch (IllegalStateException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        try {

            http.configCurrentHttpCacheExpiry(10000);
            responseStream = http.sendSync(HttpRequest.HttpMethod.POST,
                    "http://api.example/api/version", params);

            if (responseStream != null) {
                String string = responseStream.readString();
                return GsonTools.changeGsonToBean(
                        string, Client_Version_model.class);
            }
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

}
