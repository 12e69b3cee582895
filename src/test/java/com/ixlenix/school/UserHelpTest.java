/*
 * Builds the help screen and checks that its text view holds the numbered help sections as
 * rendered text with no raw div tags left, then that back finishes it.
 */
package com.ixlenix.school;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.ixlenix.beanschool.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserHelpTest {

	@Test
	public void showsHelpSectionsAsTextAndGoesBack() {
		UserHelp screen = Robolectric.buildActivity(UserHelp.class).setup().get();
		String help = ((TextView) screen.findViewById(R.id.help_content)).getText().toString();
		assertTrue(help, help.contains("1、通知公告"));
		assertTrue(help, help.contains("5、家庭作业"));
		// A leftover div tag would mean the help markup was put into the view as source rather
		// than rendered.
		assertTrue(help, !help.contains("<div>"));
		screen.findViewById(R.id.back).performClick();
		assertTrue(screen.isFinishing());
	}
}
