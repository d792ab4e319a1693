/*
 * Two synchronous POST helpers that tag every request with device=android. getCode lets any
 * exception reach the caller. getBabyList catches HttpException and returns null, sending type
 * plus the page number as the start field, so page 2 is sent as start="2".
 */
package com.obvetor.luandouxiyou.getJson;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.client.HttpRequest;

public class retuen_json {
	public static ResponseStream  getCode(String PATH) throws Exception {
		RequestParams params = new RequestParams(); 
        params.addBodyParameter("device","android");
        
		HttpUtils httpUtils = new HttpUtils();
		return httpUtils.sendSync(HttpRequest.HttpMethod.POST, PATH,params);
	}


	/**
	 * A null result means the request failed; the stack trace is only printed.
	 */
	public static  ResponseStream getBabyList(String PATH,String type,int page){
		RequestParams params = new RequestParams(); 
        params.addBodyParameter("device","android");
        params.addBodyParameter("type",type);
        params.addBodyParameter("start",page+"");
        ResponseStream responseStream = null;
        try {
            responseStream = new HttpUtils().sendSync(HttpRequest.HttpMethod.POST, PATH,params);
        } catch (HttpException e) {
            e.printStackTrace();
        }
        return responseStream;
	}

}
