/*
 * Follows a phone number through the settings round trip. DeviceSetting starts DriveNumber for a
 * result with request code 1. The edited number is trimmed, stored in the "info" preferences and
 * returned with RESULT_OK. Handing that result back to DeviceSetting updates the number it shows
 * and the destination of the SMS sent by its rl_dw row.
 */
package com.ixlenix.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.ixlenix.beanschool.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DriveNumberTest {

	@Test
	public void savedNumberReachesDeviceSettingAndItsCommands() {
		// DeviceSettingTest.open seeds the stored number, and DriveNumber shows it as its starting
		// text.
		DeviceSetting settings = DeviceSettingTest.open("13800000001");
		settings.findViewById(R.id.rl_drivenumber).performClick();
		ShadowActivity.IntentForResult started = shadowOf(settings).getNextStartedActivityForResult();
		assertEquals(1, started.requestCode);

		DriveNumber screen = Robolectric.buildActivity(DriveNumber.class, started.intent).setup().get();
		EditText number = screen.findViewById(R.id.phonenumber);
		assertEquals("13800000001", number.getText().toString());
		// The surrounding spaces test the trim: " 13912345678 " must come back as 13912345678 in
		// the preferences, the settings text and the SMS destination.
		number.setText(" 13912345678 ");
		screen.findViewById(R.id.refresh).performClick();

		assertTrue(screen.isFinishing());
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertEquals("13912345678", screen.getSharedPreferences("info", Context.MODE_PRIVATE)
				.getString("phonenumber", null));
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

		// Robolectric does not pass results between activities on its own, so the finished
		// screen's code and intent are given to the settings screen by hand.
		shadowOf(settings).receiveResult(started.intent, shadowOf(screen).getResultCode(),
				shadowOf(screen).getResultIntent());
		assertEquals("13912345678", ((TextView) settings.findViewById(R.id.phonenumber)).getText().toString());
		assertEquals("13912345678", DeviceSettingTest.tap(settings, R.id.rl_dw).getDestinationAddress());
	}
}
