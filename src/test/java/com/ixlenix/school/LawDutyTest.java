/*
 * Drives the LawDuty disclaimer screen under Robolectric. It checks the title and the opening of
 * the text, and that the submit button shows only while the checkbox is ticked. Submitting then
 * records agreement in the "lawduty" preferences, finishes the screen and starts Login as a new
 * task.
 */
package com.ixlenix.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixlenix.beanschool.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LawDutyTest {

	@Test
	public void agreeingStoresItAndOpensLogin() {
		LawDuty screen = Robolectric.buildActivity(LawDuty.class).setup().get();
		assertEquals("免责声明", ((TextView) screen.findViewById(R.id.law_title)).getText().toString());
		assertTrue(((TextView) screen.findViewById(R.id.law_content)).getText().toString().startsWith("重要须知"));
		View submit = screen.findViewById(R.id.law_submit);
		CheckBox check = screen.findViewById(R.id.law_check);
		assertEquals(View.GONE, submit.getVisibility());
		// The first two clicks tick the box and untick it again, so the button is seen to follow
		// the box both ways. The third click leaves it ticked for the submit below.
		check.performClick();
		assertEquals(View.VISIBLE, submit.getVisibility());
		check.performClick();
		assertEquals(View.GONE, submit.getVisibility());
		check.performClick();

		submit.performClick();
		assertTrue(screen.isFinishing());
		assertTrue(screen.getSharedPreferences("lawduty", 0).getBoolean("isagreelawduty", false));
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(Login.class.getName(), next.getComponent().getClassName());
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}
}
