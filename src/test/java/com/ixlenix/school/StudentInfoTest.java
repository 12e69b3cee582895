/*
 * Logs in, opens the student screen for student id "1" and waits for the name to load. It then
 * checks the name, sex and number labels, checks that each of the two rows starts its own screen
 * with the same id, and checks that back finishes the activity.
 */
package com.ixlenix.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ixlenix.TestSupport;
import com.ixlenix.beanschool.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StudentInfoTest {

	@Test
	public void showsTheStudentAndOpensScoresAndAttendance() {
		TestSupport.login();
		StudentInfo screen = Robolectric.buildActivity(StudentInfo.class, new Intent().putExtra("stuid", "1"))
				.setup().get();
		// The student details arrive asynchronously, so without this wait the label checks would
		// race an empty name.
		TestSupport.waitFor(() -> TestSupport.text(screen, R.id.stuname).length() > 0);
		assertEquals("张小明", TestSupport.text(screen, R.id.stuname));
		assertEquals("性别:男", TestSupport.text(screen, R.id.stusex));
		assertEquals("学号:20240101", TestSupport.text(screen, R.id.stuid));

		// The two arrays are paired by index: tapping rows[i] must start screens[i], and each
		// started intent must carry the id this screen was opened with.
		int[] rows = { R.id.ll_chengji, R.id.ll_daka };
		Class<?>[] screens = { Exam.class, StudentDakaInfo.class };
		for (int i = 0; i < rows.length; i++) {
			screen.findViewById(rows[i]).performClick();
			Intent next = shadowOf(screen).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			assertEquals("1", next.getStringExtra("stuid"));
		}
		screen.findViewById(R.id.back).performClick();
		assertTrue(screen.isFinishing());
	}
}
