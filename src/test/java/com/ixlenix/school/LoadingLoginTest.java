/*
 * Tests the Loading start-up screen and the Login form against the SchoolServer started before
 * each test. It reads and writes the "userinfo" preferences that hold the remembered name,
 * password and auto flag. Loading is pushed through its splash delay by advancing the main looper,
 * and the screen it started is then inspected. Login is filled in and submitted through its own
 * views. Outcomes that appear only after a click or a delay are polled with TestSupport.waitFor.
 */
package com.ixlenix.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ixlenix.TestSupport;
import com.ixlenix.beanschool.R;
import com.ixlenix.stubserver.SchoolServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoadingLoginTest {
	private MyApp app;

	@Before
	public void setUp() {
		SchoolServer.start();
		app = (MyApp) RuntimeEnvironment.getApplication();
	}

	private SharedPreferences prefs() {
		return app.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
	}

	/** Starts Loading, lets the splash delay pass and returns the screen it opened. */
	private Intent afterSplash() {
		Activity loading = Robolectric.setupActivity(Loading.class);
		// Three seconds of main-looper time passes the splash delay. The next activity can still
		// arrive after that, so it is polled for below.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent[] next = new Intent[1];
		// The one-element array lets the lambda hand the found intent back out, because a lambda
		// cannot assign a local variable.
		TestSupport.waitFor(() -> (next[0] = shadowOf(loading).getNextStartedActivity()) != null);
		assertTrue(loading.isFinishing());
		return next[0];
	}

	@Test
	public void loadingRoutesToLoginOrLogsInWithTheSavedAccount() {
		assertEquals(Login.class.getName(), afterSplash().getComponent().getClassName());

		// With auto set but a wrong password, Loading still routes to Login. Once the next line
		// corrects the password, Loading logs in by itself, opens Main and fills MyApp's user,
		// group and teacher fields.
		prefs().edit().putString("uname", "teacher").putString("upswd", "wrong").putBoolean("auto", true).commit();
		assertEquals(Login.class.getName(), afterSplash().getComponent().getClassName());

		prefs().edit().putString("upswd", "123456").commit();
		assertEquals(Main.class.getName(), afterSplash().getComponent().getClassName());
		assertEquals("teacher", app.m_UserName);
		assertEquals("5", app.m_GroupId);
		assertEquals(app.m_Teacher, Config.m_Teacher);
	}

	@Test
	public void loadingWithoutNetworkWarnsAndOpensLogin() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the device appear offline. Loading reports that with a toast
		// and then routes to Login.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals(Login.class.getName(), afterSplash().getComponent().getClassName());
		assertEquals("当前网络不可用", ShadowToast.getTextOfLatestToast());
	}

	private Login typeLogin(String user, String password, boolean remember) {
		Login login = Robolectric.setupActivity(Login.class);
		((EditText) login.findViewById(R.id.edittxt_username)).setText(user);
		((EditText) login.findViewById(R.id.edittxt_password)).setText(password);
		((CheckBox) login.findViewById(R.id.cb_remeber)).setChecked(remember);
		login.findViewById(R.id.btn_submit).performClick();
		return login;
	}

	@Test
	public void loginWithGoodAccountOpensMainAndRemembersIt() {
		Login login = typeLogin("teacher", "123456", true);
		TestSupport.waitFor(login::isFinishing);
		assertEquals(Main.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertEquals("123456", app.m_PassWord);
		assertTrue(prefs().getBoolean("auto", false));
		assertEquals("teacher", prefs().getString("uname", null));

		// A remembered account fills the form next time.
		Login again = Robolectric.setupActivity(Login.class);
		assertEquals("teacher", ((EditText) again.findViewById(R.id.edittxt_username)).getText().toString());
		assertTrue(((CheckBox) again.findViewById(R.id.cb_remeber)).isChecked());
	}

	@Test
	public void loginRefusesEmptyAndWrongAccounts() {
		// An empty password is rejected before any wait, so its toast is checked straight away.
		// The wrong password's toast arrives later, so it is polled for, and the submit button is
		// enabled again for another try.
		Login empty = typeLogin("teacher", "", false);
		assertEquals("请输入用户名或者密码", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(empty).getNextStartedActivity());

		Login wrong = typeLogin("teacher", "bad", false);
		TestSupport.waitFor(() -> "账号或密码错误！".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(wrong).getNextStartedActivity());
		assertTrue(wrong.findViewById(R.id.btn_submit).isEnabled());
	}
}
