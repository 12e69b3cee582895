/*
 * Calls WebServiceAPI against the local SchoolServer and checks the results. The cases are
 * DatabaseInfo without credentials, Timeout and DevOffline with a MyOAuth built by auth, progress
 * messages from a call given a Handler, and a socket timeout from MyAndroidHttpTransport. Results
 * are read through toString and, where they are JSON, parsed with org.json.
 */
package com.ixlenix.webservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixlenix.ksoap.MyAndroidHttpTransport;
import com.ixlenix.stubserver.SchoolServer;
import com.ixlenix.utils.MyOAuth;

import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebServiceAPITest {

	@Before
	public void startServer() {
		SchoolServer.start();
	}

	/**
	 * Only the password changes between calls: 123456 gets answers, while another password is used
	 * to get a refused call.
	 */
	static MyOAuth auth(String passWord) {
		MyOAuth auth = new MyOAuth();
		auth.setUserName("teacher");
		auth.setPassWord(passWord);
		auth.setGroupId("5");
		return auth;
	}

	@Test
	public void databaseInfoNeedsNoLogin() throws Exception {
		assertEquals("BeanSchool", new JSONObject(new WebServiceAPI().DatabaseInfo().toString()).getString("Name"));
	}

	@Test
	public void timeoutListsLateCardRecordsAtTheConfiguredAddress() throws Exception {
		// Timeout is expected to send to the address set in this system property, which is why it
		// is set before the call.
		System.setProperty("timeout.url", "http://school.example/WebService/SchoolWS.asmx");
		JSONArray list = new JSONObject(new WebServiceAPI().Timeout(auth("123456"), "88000001", "1", "").toString())
				.getJSONArray("List");
		List<String> ids = new ArrayList<String>();
		for (int i = 0; i < list.length(); i++) {
			// Every returned row must have F4 equal to 3, and the F0 ids must come back in the
			// order 19, 13, 7, 1.
			assertEquals(3, list.getJSONObject(i).getInt("F4"));
			ids.add(list.getJSONObject(i).getString("F0"));
		}
		assertEquals("[19, 13, 7, 1]", ids.toString());
		// Wrong credentials give null rather than an empty list.
		assertNull(new WebServiceAPI().Timeout(auth("bad"), "88000001", "1", ""));
		assertEquals("true", new WebServiceAPI().DevOffline(auth("123456"), "1", "5").toString());
		assertEquals("true", new WebServiceAPI().DevOffline(auth("123456"), "6", "1").toString());
		assertEquals("false", new WebServiceAPI().DevOffline(auth("123456"), "99", "5").toString());
	}

	@Test
	public void progressHandlerHearsTheAnswerBeingRead() throws Exception {
		final List<Message> messages = new ArrayList<Message>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Message.obtain(msg) copies the message, because the one passed in is recycled
				// once handled.
				messages.add(Message.obtain(msg));
			}
		};
		String json = new WebServiceAPI(handler).ArticleList(auth("123456"), "", "1", "").toString();
		// Progress is posted to the main looper, so the messages are delivered only when it idles.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(10, new JSONObject(json).getJSONArray("List").length());
		assertTrue(messages.size() > 0);
		Message last = messages.get(messages.size() - 1);
		// The last message's arg1 must exceed the length of the returned JSON text and equal arg2,
		// meaning the whole answer was read.
		assertTrue(last.arg1 > json.length());
		assertEquals(last.arg2, last.arg1);
	}

	@Test
	public void configuredTimeoutEndsASilentCall() throws Exception {
		// A ServerSocket on a free port lets the connection complete but never answers, so the
		// call can only end by timing out.
		try (ServerSocket silent = new ServerSocket(0)) {
			SoapObject rpc = new SoapObject("http://escws.campusnet.example/", "Verification");
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.setOutputSoapObject(rpc);
			long start = System.currentTimeMillis();
			try {
				// The second argument is the timeout, so the call must end in
				// SocketTimeoutException well within 3000 ms.
				new MyAndroidHttpTransport("http://localhost:" + silent.getLocalPort() + "/", 300).call("x", envelope);
				fail();
			} catch (SocketTimeoutException e) {
				assertTrue(System.currentTimeMillis() - start < 3000);
			}
		}
	}
}
