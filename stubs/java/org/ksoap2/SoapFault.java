/*
 * Stand-in for kSOAP2's org.ksoap2.SoapFault (ksoap2-android, served by no registry here): a
 * soap:Fault answer, thrown by the transport's call.
 */
package org.ksoap2;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SoapFault extends IOException {
	public String faultcode;
	public String faultstring;

	SoapFault(String faultcode, String faultstring) {
		super(faultcode + ": " + faultstring);
		this.faultcode = faultcode;
		this.faultstring = faultstring;
	}

	/** Reads the Fault element the parser stands on. */
	static SoapFault read(XmlPullParser parser) throws IOException, XmlPullParserException {
		String code = null, string = null;
		while (parser.nextTag() == XmlPullParser.START_TAG) {
			String name = parser.getName();
			if (name.equals("faultcode"))
				code = parser.nextText();
			else if (name.equals("faultstring"))
				string = parser.nextText();
			else
				while (parser.next() != XmlPullParser.END_TAG || !name.equals(parser.getName()))
					;
		}
		return new SoapFault(code, string);
	}
}
