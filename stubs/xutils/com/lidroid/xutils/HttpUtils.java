// Stand-in for xUtils 2, written for this project from its callers.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {
	private final int connTimeout;

	public HttpUtils() {
		this(15000);
	}

	public HttpUtils(int connTimeout) {
		this.connTimeout = connTimeout;
	}

	/** Accepted for the callers; this stand-in keeps no cache. */
	public void configCurrentHttpCacheExpiry(long expiry) {
	}

	public ResponseStream sendSync(HttpMethod method, String url) throws HttpException {
		return sendSync(method, url, null);
	}

	public ResponseStream sendSync(HttpMethod method, String url, RequestParams params)
			throws HttpException {
		HttpURLConnection conn = open(method, url, params);
		try {
			return new ResponseStream(conn.getInputStream(), charset(conn));
		} catch (IOException e) {
			throw new HttpException(e);
		}
	}

	/**
	 * Unlike xUtils 2, where send returns an HttpHandler, runs on a shared thread pool and calls
	 * onStart before the request, this stub returns nothing, starts a new thread for each request
	 * and never calls onStart.
	 */
	public void send(final HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<String> callBack) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread() {
			public void run() {
				try {
					final String result = sendSync(method, url, params).readString();
					main.post(new Runnable() {
						public void run() {
							callBack.onSuccess(new ResponseInfo<String>(result));
						}
					});
				} catch (Exception e) {
					fail(main, callBack, e);
				}
			}
		}.start();
	}

	/** autoResume is accepted; the file is always written from the start. */
	public void download(final String url, final String target, boolean autoResume,
			final RequestCallBack<File> callBack) {
		// download also returns nothing here, while xUtils 2 returns an HttpHandler through which
		// the transfer can be cancelled.
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread() {
			public void run() {
				try {
					HttpURLConnection conn = open(HttpMethod.GET, url, null);
					final long total = conn.getContentLength();
					final File file = new File(target);
					if (file.getParentFile() != null) {
						file.getParentFile().mkdirs();
					}
					InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(file);
					try {
						byte[] buf = new byte[8192];
						long current = 0;
						int n;
						while ((n = in.read(buf)) != -1) {
							out.write(buf, 0, n);
							current += n;
							if (total > 0) {
								final long now = current;
								// onLoading is posted after every chunk read, while xUtils 2
								// limits progress calls by the callback's rate.
								main.post(new Runnable() {
									public void run() {
										callBack.onLoading(total, now, false);
									}
								});
							}
						}
					} finally {
						out.close();
						in.close();
					}
					main.post(new Runnable() {
						public void run() {
							callBack.onSuccess(new ResponseInfo<File>(file));
						}
					});
				} catch (Exception e) {
					fail(main, callBack, e);
				}
			}
		}.start();
	}

	private static void fail(Handler main, final RequestCallBack<?> callBack, Exception e) {
		final HttpException error = e instanceof HttpException ? (HttpException) e
				: new HttpException(e);
		main.post(new Runnable() {
			public void run() {
				callBack.onFailure(error, error.getMessage());
			}
		});
	}

	private HttpURLConnection open(HttpMethod method, String url, RequestParams params)
			throws HttpException {
		try {
			RequestParams.Entity entity = params == null ? null : params.getEntity();
			if (method == HttpMethod.GET && entity != null) {
				ByteArrayOutputStream query = new ByteArrayOutputStream();
				copy(entity.getContent(), query);
				if (query.size() > 0) {
					url += (url.indexOf('?') < 0 ? "?" : "&") + query.toString("UTF-8");
				}
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(connTimeout);
			conn.setReadTimeout(30000);
			conn.setRequestMethod(method.name());
			if (method == HttpMethod.POST) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", entity == null
						? "application/x-www-form-urlencoded; charset=UTF-8" : entity.getContentType());
				OutputStream out = conn.getOutputStream();
				if (entity != null) {
					copy(entity.getContent(), out);
				}
				out.close();
			}
			int code = conn.getResponseCode();
			if (code < 200 || code >= 300) {
				String message = code + " " + conn.getResponseMessage() + ": " + url;
				conn.disconnect();
				throw new HttpException(message);
			}
			return conn;
		} catch (IOException e) {
			throw new HttpException(e);
		}
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
		in.close();
	}

	private static String charset(HttpURLConnection conn) {
		String type = conn.getContentType();
		int i = type == null ? -1 : type.toLowerCase().indexOf("charset=");
		return i < 0 ? "UTF-8" : type.substring(i + 8).split(";")[0].trim().replace("\"", "");
	}
}
