/*
 * Transport variant whose connections use one timeout value for both connecting and reading. The
 * value is either passed to the constructor or left at 60000.
 */
package com.ixlenix.ksoap;

import java.io.IOException;

/**
 * <p>
 * 扩展MyHttpTransportSE，使超时时间可配置.
 * <p>
 * 
 */
public class MyAndroidHttpTransport extends MyHttpTransportSE {
	private int timeout = 60000;

	public MyAndroidHttpTransport(String url) throws IOException {
		super(url);
	}

	public MyAndroidHttpTransport(String url, int timeout) throws IOException {
		super(url);
		this.timeout = timeout;
	}

	@Override
	protected MyServiceConnection getServiceConnection() throws IOException {
		// Each call creates a fresh connection for the url field.
		MyServiceConnectionSE conn = new MyServiceConnectionSE(this.url);
		conn.setConnectTimeOut(timeout);
		conn.setReadTimeOut(timeout);
		return conn;
	}
}
