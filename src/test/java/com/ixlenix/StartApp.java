/*
 * The mail server is stopped in a finally block, even when the screen fails to start. Between
 * starting the two servers and printing, Loading is set up and the main looper is advanced three
 * seconds. Any activity Loading asked for is then built from that same Intent, and its view tree
 * is printed.
 */
package com.ixlenix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.ixlenix.school.Loading;
import com.ixlenix.stubserver.SchoolServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The README's start command: does the host's part only. It starts the school server stand-in and
 * the SMTP server, launches Loading as the launcher would, follows the screen it opens and prints
 * that screen and what it shows. Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() {
		SchoolServer.start();
		GreenMail mail = new GreenMail(new ServerSetup(25, "127.0.0.1", "smtp"));
		mail.start();
		try {
			Activity loading = Robolectric.setupActivity(Loading.class);
			// Advances the emulated clock by three seconds and runs every task due by then,
			// including ones Loading posted for later.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			Intent next = shadowOf(loading).getNextStartedActivity();
			// When no activity was started, the printed screen is Loading itself.
			Activity screen = next == null ? loading : Robolectric.buildActivity(activityClass(next), next).setup().get();
			// The condition holds at once, but waitFor idles the main looper once before checking,
			// so work posted during setup runs.
			TestSupport.waitFor(() -> true);
			System.out.println("Screen: " + screen.getClass().getSimpleName());
			print(screen.getWindow().getDecorView(), "  ");
		} finally {
			mail.stop();
		}
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> activityClass(Intent intent) {
		try {
			// This works only for an explicit Intent, whose component names the class to load.
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void print(View view, String indent) {
		// A hidden or gone view is skipped with all of its children.
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			String hint = text.getHint() == null ? "" : " (hint: " + text.getHint() + ")";
			System.out.println(indent + view.getClass().getSimpleName() + ": " + text.getText() + hint);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			// Children keep the same indent, so the output is a flat list of texts in tree order.
			for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent);
		}
	}
}
