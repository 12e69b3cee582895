/*
 * Stand-in for kSOAP2's org.ksoap2.serialization.SoapPrimitive (ksoap2-android, served by no
 * registry here): a text-only element of an answer; toString() gives its text.
 */
package org.ksoap2.serialization;

public class SoapPrimitive {
	final String namespace;
	final String name;
	final String value;

	SoapPrimitive(String namespace, String name, String value) {
		this.namespace = namespace;
		this.name = name;
		this.value = value;
	}

	@Override
	public String toString() {
		return value;
	}
}
