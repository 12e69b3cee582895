// Stand-in for xUtils' com.lidroid.xutils.http.client.HttpRequest: holds the request methods.
package com.lidroid.xutils.http.client;

public class HttpRequest {
	public enum HttpMethod {
		GET
	}
}
