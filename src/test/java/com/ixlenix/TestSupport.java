package com.ixlenix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.TextView;

import com.ixlenix.dao.DAOS;
import com.ixlenix.school.Config;
import com.ixlenix.school.MyApp;
import com.ixlenix.stubserver.SchoolServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;

import java.util.function.BooleanSupplier;

/** Test set-up: the school server stand-in and a logged-in seed teacher, as Login leaves them. */
public class TestSupport {
	public static final String USER = "teacher";
	public static final String PASSWORD = "123456";
	public static final String GROUP = "5";

	public static MyApp login() {
		SchoolServer.start();
		MyApp app = (MyApp) RuntimeEnvironment.getApplication();
		app.m_UserName = USER;
		app.m_PassWord = PASSWORD;
		app.m_GroupId = GROUP;
		app.m_Teacher = new DAOS().TeacherInfo(USER, PASSWORD, GROUP, USER);
		Config.m_Teacher = app.m_Teacher;
		return app;
	}

	/** Runs the main looper and background tasks until the condition holds (at most 10 s). */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) return;
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
			try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
		}
	}

	/** The text of the TextView with this id below root. */
	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	public static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	/** The SMS manager Tools.sendSmS sends through: the default subscription's. */
	public static ShadowSmsManager sms() {
		return shadowOf(SmsManager.getSmsManagerForSubscriptionId(SmsManager.getDefaultSmsSubscriptionId()));
	}
}
