/*
 * Opens the About screen, checks that the name label shows the app_name resource and that the
 * version label shows fixed text, then checks that the back button finishes the screen.
 */
package com.ixlenix.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.ixlenix.beanschool.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

	@Test
	public void showsNameAndVersionAndGoesBack() {
		About screen = Robolectric.buildActivity(About.class).setup().get();
		assertEquals(screen.getString(R.string.app_name),
				((TextView) screen.findViewById(R.id.about_name)).getText().toString());
		assertEquals("版本 V1.0", ((TextView) screen.findViewById(R.id.about_version)).getText().toString());
		screen.findViewById(R.id.back).performClick();
		assertTrue(screen.isFinishing());
	}
}
