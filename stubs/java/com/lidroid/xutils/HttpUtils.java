// Stand-in for xUtils' com.lidroid.xutils.HttpUtils: real HTTP GETs and file downloads over HttpURLConnection.
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;

public class HttpUtils {

	public HttpUtils() {
	}

	/** No response cache is kept here, so every request already goes to the server. */
	public HttpUtils configCurrentHttpCacheExpiry(long currRequestExpiry) {
		return this;
	}

	public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestCallBack<T> callBack) {
		HttpHandler<T> handler = new HttpHandler<T>(method.name(), url, callBack);
		handler.start();
		return handler;
	}

	public HttpHandler<File> download(String url, String target, boolean autoResume, boolean autoRename,
			RequestCallBack<File> callback) {
		HttpHandler<File> handler = new HttpHandler<File>("GET", url, callback);
		handler.setDownload(target, autoResume, autoRename);
		handler.start();
		return handler;
	}
}
