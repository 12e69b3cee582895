/*
 * Opens ExamResult for one exam through ExamTest.start's key and value extras. It checks that the
 * list shows one row per subject with its score, and that refresh reloads the list without
 * doubling the rows.
 */
package com.ixlenix.school;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;

import com.ixlenix.TestSupport;
import com.ixlenix.beanschool.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExamResultTest {

	@Test
	public void showsOneRowPerSubjectAndRefreshReplacesThem() throws Exception {
		Activity a = ExamTest.start(ExamResult.class, "id", "1", "name", "第1次单元测验", "stuid", "1",
				"date", "2024-09-15 11:00:00", "content", "语文、数学");
		ListView list = a.findViewById(R.id.listview);
		// Loading is asynchronous, so the test waits until the adapter holds two rows and both are
		// laid out as children before reading their text.
		TestSupport.waitFor(() -> ExamTest.rows(list) == 2 && list.getChildCount() == 2);
		assertEquals("语文", TestSupport.text(list.getChildAt(0), R.id.name));
		assertEquals("85", TestSupport.text(list.getChildAt(0), R.id.score));
		assertEquals("数学", TestSupport.text(list.getChildAt(1), R.id.name));
		assertEquals("88", TestSupport.text(list.getChildAt(1), R.id.score));

		a.findViewById(R.id.refresh).performClick();
		// The refresh button being enabled again is taken as the end of the reload before the rows
		// are counted.
		TestSupport.waitFor(() -> a.findViewById(R.id.refresh).isEnabled());
		// cleared before the reload, so the rows are not doubled
		assertEquals(2, ExamTest.rows(list));
	}
}
