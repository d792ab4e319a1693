// Stand-in for xUtils 2, written for this project from its callers.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}

	@Override
	public String toString() {
		return "ResponseInfo [result=" + result + "]";
	}
}
