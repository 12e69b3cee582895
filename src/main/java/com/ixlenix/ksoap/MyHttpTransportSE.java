/*
 * Runs one SOAP call over HTTP POST. The envelope is serialized, the headers and method are set,
 * the body is sent, and the whole reply (or the error body of a failed status) is read into memory
 * before ksoap parses it. Reading in 4096-byte chunks lets each chunk report progress.
 */
package com.ixlenix.ksoap;

import android.os.Handler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.transport.Transport;
import org.xmlpull.v1.XmlPullParserException;

/**
 * <p>
 * 支持进度反馈的HttpTransport：经getServiceConnection()发送请求，读取应答时把进度发给SetOnProgress设置的Handler.
 * 每读一块发一条消息：arg1为已读字节数，arg2为应答总长度（未知时为-1）.
 * <p>
 */
public class MyHttpTransportSE extends Transport {
	private Handler mProgressHandler;

	public MyHttpTransportSE(String url) throws IOException {
		super(url);
	}

	//设置进度处理Handler，为null时不反馈进度
	public void SetOnProgress(Handler handler) {
		mProgressHandler = handler;
	}

	@Override
	public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
		// The envelope is serialized before any connection exists, so a serializing error leaves
		// nothing to close.
		byte[] request = createRequestData(envelope);
		MyServiceConnection connection = getServiceConnection();
		try {
			connection.setRequestProperty("SOAPAction", soapAction);
			connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
			connection.setRequestMethod("POST");
			// The headers and method must be set before connect, because HttpURLConnection rejects
			// them once it is connected.
			connection.connect();
			OutputStream os = connection.openOutputStream();
			os.write(request);
			os.close();
			InputStream is;
			try {
				is = connection.openInputStream();
			} catch (IOException e) {
				// SOAP Fault随500状态返回，内容在错误流中
				is = connection.getErrorStream();
				if (is == null)
					throw e;
			}
			int total = connection.getContentLength();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = is.read(buf)) != -1) {
				bos.write(buf, 0, n);
				if (mProgressHandler != null)
					mProgressHandler.sendMessage(mProgressHandler.obtainMessage(0, bos.size(), total));
			}
			is.close();
			// Parsing starts only after the last byte has arrived, and it reads the in-memory
			// copy.
			parseResponse(envelope, new ByteArrayInputStream(bos.toByteArray()));
		} finally {
			// This runs on success and after any exception, so the connection is released either
			// way.
			connection.disconnect();
		}
	}

	protected MyServiceConnection getServiceConnection() throws IOException {
		return new MyServiceConnectionSE(url);
	}
}
