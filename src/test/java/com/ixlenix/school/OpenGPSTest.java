/*
 * Reaches OpenGPS from a DeviceSetting screen opened with a saved phone number. It checks that the
 * number is shown and that pressing refresh texts "ONGPS" to that number by SMS, then finishes the
 * screen.
 */
package com.ixlenix.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.ixlenix.TestSupport;
import com.ixlenix.beanschool.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSmsManager;

@RunWith(RobolectricTestRunner.class)
public class OpenGPSTest {

	@Test
	public void sendTextsOpenGpsToTheSavedNumber() {
		DeviceSetting settings = DeviceSettingTest.open("13800000001");
		settings.findViewById(R.id.rl_opnegps).performClick();
		OpenGPS screen = Robolectric.buildActivity(OpenGPS.class, shadowOf(settings).getNextStartedActivity())
				.setup().get();
		assertEquals("13800000001", ((TextView) screen.findViewById(R.id.phonenumber)).getText().toString());

		screen.findViewById(R.id.refresh).performClick();
		// Idling the main looper lets any work queued by the click run, so the SMS has been sent
		// before the SmsManager shadow is read.
		shadowOf(Looper.getMainLooper()).idle();
		ShadowSmsManager.TextSmsParams sms = TestSupport.sms().getLastSentTextMessageParams();
		assertEquals("13800000001", sms.getDestinationAddress());
		assertEquals("ONGPS", sms.getText());
		assertTrue(screen.isFinishing());
	}
}
