// Stand-in for xUtils 2, written for this project from its callers.
package com.lidroid.xutils.http.client;

public class HttpRequest {
	public enum HttpMethod {
		GET, POST
	}
}
