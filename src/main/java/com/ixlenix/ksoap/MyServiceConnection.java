package com.ixlenix.ksoap;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract interface MyServiceConnection {
	public abstract void connect() throws IOException;

	public abstract void disconnect() throws IOException;

	public abstract void setRequestProperty(String paramString1,
			String paramString2) throws IOException;

	public abstract void setRequestMethod(String paramString)
			throws IOException;

	public abstract OutputStream openOutputStream() throws IOException;

	public abstract InputStream openInputStream() throws IOException;

	public abstract InputStream getErrorStream();

	public abstract void setConnectTimeOut(int paramInt);

	public abstract void setReadTimeOut(int paramInt);

	public abstract int getContentLength();
}
