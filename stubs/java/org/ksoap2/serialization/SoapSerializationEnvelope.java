/*
 * Stand-in for kSOAP2's org.ksoap2.serialization.SoapSerializationEnvelope (ksoap2-android, served
 * by no registry here): writes the request SoapObject as the body (with dotNet, the parameters are
 * qualified with the request namespace, as .NET services bind them) and reads the answer; the
 * response is the first child of the answer element.
 */
package org.ksoap2.serialization;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapSerializationEnvelope extends SoapEnvelope {
	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	/** The first child of the answer element: SoapPrimitive for text, SoapObject for a structure, null if none. */
	public Object getResponse() {
		if (!(bodyIn instanceof SoapObject) || ((SoapObject) bodyIn).values.isEmpty())
			return null;
		return ((SoapObject) bodyIn).values.get(0);
	}

	@Override
	protected void writeBody(XmlSerializer writer) throws IOException {
		SoapObject request = (SoapObject) bodyOut;
		String namespace = dotNet ? request.namespace : "";
		if (dotNet)
			writer.setPrefix("", request.namespace);
		writer.startTag(request.namespace, request.name);
		for (int i = 0; i < request.names.size(); i++) {
			Object value = request.values.get(i);
			writer.startTag(namespace, request.names.get(i));
			if (value == null)
				writer.attribute(XSI, "nil", "true");
			else
				writer.text(value.toString());
			writer.endTag(namespace, request.names.get(i));
		}
		writer.endTag(request.namespace, request.name);
	}

	@Override
	protected void parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
		bodyIn = read(parser);
	}

	private static Object read(XmlPullParser parser) throws IOException, XmlPullParserException {
		String namespace = parser.getNamespace();
		String name = parser.getName();
		boolean nil = "true".equals(parser.getAttributeValue(XSI, "nil"));
		SoapObject object = null;
		StringBuilder text = new StringBuilder();
		int event;
		while ((event = parser.next()) != XmlPullParser.END_TAG) {
			if (event == XmlPullParser.START_TAG) {
				if (object == null)
					object = new SoapObject(namespace, name);
				String child = parser.getName();
				object.addProperty(child, read(parser));
			} else if (event == XmlPullParser.TEXT) {
				text.append(parser.getText());
			}
		}
		if (object != null)
			return object;
		return nil ? null : new SoapPrimitive(namespace, name, text.toString());
	}
}
