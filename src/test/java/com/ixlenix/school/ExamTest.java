/*
 * Tests the Exam list screen. start logs in, builds an intent from alternating key and value
 * strings and sets up the activity; rows counts adapter rows without header and footer views. The
 * test covers three things: exams arrive ten at a time; the load-more footer fetches the last two
 * of the class's twelve and shows the end-of-data toast; and tapping a row starts ExamResult with
 * that exam's id and name and the student id.
 */
package com.ixlenix.school;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.ixlenix.TestSupport;
import com.ixlenix.beans.ExamBean;
import com.ixlenix.beanschool.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExamTest {

	static <T extends Activity> T start(Class<T> cls, String... extras) {
		TestSupport.login();
		Intent it = new Intent(RuntimeEnvironment.getApplication(), cls);
		// extras is read in pairs, key then value, so its length must be even. An odd count makes
		// extras[i + 1] go out of bounds.
		for (int i = 0; i < extras.length; i += 2) {
			it.putExtra(extras[i], extras[i + 1]);
		}
		return Robolectric.buildActivity(cls, it).setup().get();
	}

	/** Number of rows of the list's own adapter (without header and footer). */
	static int rows(ListView list) {
		// Once headers or footers are added, a ListView's adapter counts them too, so they are
		// subtracted. For example, 10 rows plus one footer gives 11 - 0 - 1 = 10.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@Test
	public void showsClassExamsTenAtATime() throws Exception {
		Activity a = start(Exam.class, "stuid", "1");
		ListView list = a.findViewById(R.id.listview);
		TestSupport.waitFor(() -> rows(list) == 10);
		assertEquals("张小明(20240101)", TestSupport.text(a.getWindow().getDecorView(), R.id.stuname));
		// inside the scroll view the list takes its full height: every row and the footer are laid out
		assertEquals(11, list.getChildCount());
		ExamBean first = (ExamBean) list.getItemAtPosition(0);
		assertEquals(first.getsName(), TestSupport.text(list.getChildAt(0), R.id.name));
		assertEquals(first.getDateStart() + " 至 " + first.getDateEnd(), TestSupport.text(list.getChildAt(0), R.id.date));
		assertEquals("语文、数学", TestSupport.text(list.getChildAt(0), R.id.content));

		// load more: the last two of the class's twelve, then the end
		list.getChildAt(10).performClick();
		// The count reaches 12 only after the second page has arrived.
		TestSupport.waitFor(() -> rows(list) == 12);
		assertEquals("信息已经拉取完", ShadowToast.getTextOfLatestToast());

		// performItemClick goes through the list's item listener. getNextStartedActivity then
		// reads the intent it started without running that screen.
		list.performItemClick(list.getChildAt(11), 11, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(ExamResult.class.getName(), next.getComponent().getClassName());
		ExamBean last = (ExamBean) list.getItemAtPosition(11);
		assertEquals(last.getId(), next.getStringExtra("id"));
		assertEquals(last.getsName(), next.getStringExtra("name"));
		// stuid is passed on unchanged from the extras Exam was started with.
		assertEquals("1", next.getStringExtra("stuid"));
	}
}
