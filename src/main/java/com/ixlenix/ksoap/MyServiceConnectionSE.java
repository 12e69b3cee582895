/*
 * Thin wrapper that passes each MyServiceConnection call to one HttpURLConnection, created in the
 * constructor. Each instance serves a single request.
 */
package com.ixlenix.ksoap;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * <p>
 * 基于HttpURLConnection的MyServiceConnection，连接和读取超时可配置.
 * <p>
 */
public class MyServiceConnectionSE implements MyServiceConnection {
	private HttpURLConnection connection;

	public MyServiceConnectionSE(String url) throws IOException {
		// openConnection only prepares the object; no traffic happens until connect or a stream is
		// opened.
		connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setUseCaches(false);
		// Output is enabled so a request body can be written, and caches are off so every call
		// reaches the server.
		connection.setDoOutput(true);
		connection.setDoInput(true);
	}

	public void connect() throws IOException {
		connection.connect();
	}

	public void disconnect() {
		connection.disconnect();
	}

	public void setRequestProperty(String key, String value) {
		connection.setRequestProperty(key, value);
	}

	public void setRequestMethod(String requestMethod) throws IOException {
		connection.setRequestMethod(requestMethod);
	}

	public OutputStream openOutputStream() throws IOException {
		return connection.getOutputStream();
	}

	public InputStream openInputStream() throws IOException {
		return connection.getInputStream();
	}

	public InputStream getErrorStream() {
		return connection.getErrorStream();
	}

	/**
	 * The value is in milliseconds and must be set before connect; 0, the default, means waiting
	 * without limit.
	 */
	public void setConnectTimeOut(int timeout) {
		connection.setConnectTimeout(timeout);
	}

	public void setReadTimeOut(int timeout) {
		connection.setReadTimeout(timeout);
	}

	public int getContentLength() {
		return connection.getContentLength();
	}
}
