/*
 * Contract for a request connection: set the request method, headers and timeouts, connect and
 * disconnect, write a body, and read the reply, its error stream and its length.
 */
package com.ixlenix.ksoap;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface MyServiceConnection {
	public void connect() throws IOException;

	public void disconnect() throws IOException;

	public void setRequestProperty(String key,
			String value) throws IOException;

	public void setRequestMethod(String requestMethod)
			throws IOException;

	public OutputStream openOutputStream() throws IOException;

	public InputStream openInputStream() throws IOException;

	public InputStream getErrorStream();

	public void setConnectTimeOut(int timeout);

	public void setReadTimeOut(int timeout);

	public int getContentLength();
}
