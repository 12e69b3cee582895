/*
 * Stand-in for kSOAP2's org.ksoap2.transport.Transport (ksoap2-android, served by no registry
 * here): the service URL and the request/answer XML shared by the HTTP transports.
 */
package org.ksoap2.transport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.ksoap2.SoapEnvelope;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public abstract class Transport {
	public String url;
	public boolean debug;

	public Transport(String url) {
		this.url = url;
	}

	/** Posts the envelope's request with the SOAPAction and reads the answer into the envelope. */
	public abstract void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException;

	protected byte[] createRequestData(SoapEnvelope envelope) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		XmlSerializer writer = new KXmlSerializer();
		writer.setOutput(bos, "UTF-8");
		writer.startDocument("UTF-8", null);
		envelope.write(writer);
		writer.endDocument();
		return bos.toByteArray();
	}

	protected void parseResponse(SoapEnvelope envelope, InputStream is) throws IOException, XmlPullParserException {
		XmlPullParser parser = new KXmlParser();
		parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
		parser.setInput(is, null);
		envelope.parse(parser);
	}
}
