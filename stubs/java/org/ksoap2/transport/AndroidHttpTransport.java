/*
 * Stand-in for kSOAP2's org.ksoap2.transport.AndroidHttpTransport (ksoap2-android, served by no
 * registry here): SOAP 1.1 over HttpURLConnection, POST text/xml with the SOAPAction header.
 */
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParserException;

public class AndroidHttpTransport extends Transport {

	public AndroidHttpTransport(String url) {
		super(url);
	}

	@Override
	public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
		byte[] request = createRequestData(envelope);
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("SOAPAction", soapAction);
			connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
			OutputStream os = connection.getOutputStream();
			os.write(request);
			os.close();
			InputStream is;
			try {
				is = connection.getInputStream();
			} catch (IOException e) {
				// A fault comes with status 500; its envelope is in the error stream.
				is = connection.getErrorStream();
				if (is == null)
					throw e;
			}
			try {
				parseResponse(envelope, is);
			} finally {
				is.close();
			}
		} finally {
			connection.disconnect();
		}
	}
}
