/*
 * Tests WhiteList through the shared start, drag and send helpers in EditKinshipTest. The sent SMS
 * text is the wheel's current item plus one, then the number. An untouched wheel sends slot 1, a
 * drag past half a row moves to the next slot, and a number one digit short sends nothing and
 * shows a toast.
 */
package com.ixlenix.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.ixlenix.TestSupport;
import com.ixlenix.beanschool.R;
import com.ixlenix.wheel.widget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WhiteListTest {

	@Test
	public void untouchedWheelSendsSlotOne() {
		Activity a = EditKinshipTest.start(WhiteList.class);
		assertEquals("BMDHM#1#13912345678", EditKinshipTest.send(a, "13912345678"));
	}

	@Test
	public void releaseSnapsToNearestRow() {
		Activity a = EditKinshipTest.start(WhiteList.class);
		WheelView wheel = a.findViewById(R.id.wv_vlounm);
		// The test takes the wheel to show three rows, so a third of its height is one row.
		// Starting at item 0, a drag of 0.4 row snaps back, and a further 0.6 row lands on item 1,
		// which is sent as slot 2.
		int row = wheel.getHeight() / 3;
		// less than half a row: stays
		EditKinshipTest.drag(wheel, -row * 0.4f);
		assertEquals(0, wheel.getCurrentItem());
		// more than half a row: the next one
		EditKinshipTest.drag(wheel, -row * 0.6f);
		assertEquals(1, wheel.getCurrentItem());
		assertEquals("BMDHM#2#13912345678", EditKinshipTest.send(a, "13912345678"));
	}

	@Test
	public void shortNumberSendsNothing() {
		Activity a = EditKinshipTest.start(WhiteList.class);
		((android.widget.EditText) a.findViewById(R.id.tv_ringtime)).setText("1391234567");
		a.findViewById(R.id.refresh).performClick();
		assertNull(TestSupport.sms().getLastSentTextMessageParams());
		assertEquals("号码格式不正确", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}
}
