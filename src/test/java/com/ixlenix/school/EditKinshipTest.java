/*
 * Drives the EditKinship screen's wheel with synthetic touch drags and checks the slot it picks
 * and the SMS it sends. start stores the device number, clears the last sent SMS and builds the
 * screen. drag plays one gesture and drains the main looper so the wheel settles. send types a
 * number, presses refresh and reads back the message sent to the stored number. The slot in the
 * message is the wheel index plus one.
 */
package com.ixlenix.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixlenix.TestSupport;
import com.ixlenix.beanschool.R;
import com.ixlenix.wheel.widget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;

@RunWith(RobolectricTestRunner.class)
public class EditKinshipTest {

	/** Drags the wheel from its middle by dy pixels in steps, then lets go. */
	static void drag(View wheel, float dy) {
		// Every event shares one down time, and each later event is one millisecond after the
		// previous one.
		long t = SystemClock.uptimeMillis();
		float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f;
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Ten equal moves of dy/10 each: for example, dy = -60 steps y by -6 down to -60, so the
		// wheel sees a continuous drag rather than a jump.
		for (int i = 1; i <= 10; i++) {
			wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
		}
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, x, y + dy, 0));
		// Idling runs the posted scroll and settle callbacks before the caller reads the current
		// item.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Activity start(Class<? extends Activity> cls) {
		RuntimeEnvironment.getApplication().getSharedPreferences("info", Context.MODE_PRIVATE).edit()
				.putString("phonenumber", "13800000001").commit();
		// Clearing first keeps a message left by an earlier test from being read as this screen's
		// message.
		TestSupport.sms().clearLastSentTextMessageParams();
		Activity a = Robolectric.buildActivity(cls).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	static String send(Activity a, String number) {
		((EditText) a.findViewById(R.id.tv_ringtime)).setText(number);
		a.findViewById(R.id.refresh).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowSmsManager.TextSmsParams sms = TestSupport.sms().getLastSentTextMessageParams();
		assertEquals("13800000001", sms.getDestinationAddress());
		return sms.getText();
	}

	@Test
	public void dragUpTwoRowsPicksSlotThree() {
		Activity a = start(EditKinship.class);
		WheelView wheel = a.findViewById(R.id.wv_vlounm);
		// A third of the wheel's height is taken as one row. The assertion guards against a wheel
		// that has not been laid out and has a height of zero.
		int row = wheel.getHeight() / 3;
		assertTrue(row > 0);
		// Dragging up two rows plus 2 px moves from index 0 to index 2. The screen shows that as
		// "3" and sends it as QQHM#3#.
		drag(wheel, -2 * row - 2);
		assertEquals(2, wheel.getCurrentItem());
		assertEquals("3", ((TextView) a.findViewById(R.id.tv_ringlevel)).getText().toString());
		assertEquals("QQHM#3#13912345678", send(a, "13912345678"));
		assertTrue(a.isFinishing());
	}

	@Test
	public void wheelStopsAtItsEnds() {
		Activity a = start(EditKinship.class);
		WheelView wheel = a.findViewById(R.id.wv_vlounm);
		int row = wheel.getHeight() / 3;
		// Dragging down three rows from the first item leaves the index at 0.
		drag(wheel, 3 * row);
		assertEquals(0, wheel.getCurrentItem());
		// Dragging up twenty rows stops at index 4, the last item, which is sent as QQHM#5#.
		drag(wheel, -20 * row);
		assertEquals(4, wheel.getCurrentItem());
		assertEquals("QQHM#5#13912345678", send(a, "13912345678"));
	}
}
