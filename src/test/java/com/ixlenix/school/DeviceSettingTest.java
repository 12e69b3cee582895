/*
 * Stores a device number in the "info" preferences, opens DeviceSetting, and taps its rows. Each
 * command row should text a fixed command to that number. The rows that open sub-screens should do
 * so only when a number is saved; with an empty number they show a toast instead.
 */
package com.ixlenix.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ixlenix.TestSupport;
import com.ixlenix.beanschool.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DeviceSettingTest {

	/** Opens the settings screen with the given device number saved. */
	static DeviceSetting open(String number) {
		// commit() writes synchronously, so the number is stored before the activity reads it
		// during setup.
		RuntimeEnvironment.getApplication().getSharedPreferences("info", Context.MODE_PRIVATE).edit()
				.putString("phonenumber", number).commit();
		return Robolectric.buildActivity(DeviceSetting.class).setup().get();
	}

	/** Taps a row and returns the SMS it sent. */
	static ShadowSmsManager.TextSmsParams tap(DeviceSetting a, int row) {
		a.findViewById(row).performClick();
		// Idles the main looper so that any work the click posted runs before the sent SMS is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		return TestSupport.sms().getLastSentTextMessageParams();
	}

	@Test
	public void eachCommandRowTextsTheSavedNumber() {
		DeviceSetting a = open("13800000001");
		int[] rows = { R.id.rl_closegps, R.id.rl_dw, R.id.rl_jt, R.id.rl_reset, R.id.rl_configuration,
				R.id.rl_dl, R.id.rl_querykinshipnumber, R.id.rl_querywhitelist };
		// Commands are listed in the same order as the rows above, so index i pairs each row with
		// its text.
		String[] commands = { "OFFGPS", "DW", "JT", "RESET", "?", "DL", "QQHM#0#", "BMDHM#0#" };
		for (int i = 0; i < rows.length; i++) {
			ShadowSmsManager.TextSmsParams sms = tap(a, rows[i]);
			assertEquals("13800000001", sms.getDestinationAddress());
			assertEquals(commands[i], sms.getText());
		}
	}

	@Test
	public void subScreensOpenOnlyWithANumber() {
		DeviceSetting empty = open("");
		for (int row : new int[] { R.id.rl_opnegps, R.id.rl_editkinship, R.id.rl_whitelist }) {
			empty.findViewById(row).performClick();
			// With an empty number, no screen is started for any of the three rows.
			assertNull(shadowOf(empty).getNextStartedActivity());
		}
		// Only the latest toast is checked, since each refused tap is expected to show the same
		// text.
		assertEquals("发送失败，请设置设备号码", ShadowToast.getTextOfLatestToast());

		DeviceSetting a = open("13800000001");
		int[] rows = { R.id.rl_opnegps, R.id.rl_editkinship, R.id.rl_whitelist };
		Class<?>[] screens = { OpenGPS.class, EditKinship.class, WhiteList.class };
		for (int i = 0; i < rows.length; i++) {
			a.findViewById(rows[i]).performClick();
			Intent next = shadowOf(a).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
		}
		a.findViewById(R.id.back).performClick();
		assertEquals(true, a.isFinishing());
	}
}
