/*
 * Each test logs in, fetches real rows from the school server through DAOS and binds them into an
 * adapter. It then checks the texts of a row, binding the same row view again to show that
 * recycled rows take the new data.
 */
package com.ixlenix.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.ixlenix.TestSupport;
import com.ixlenix.beans.ClassBean;
import com.ixlenix.beans.HomeWorkBean;
import com.ixlenix.beanschool.R;
import com.ixlenix.dao.DAOS;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RowsTest {

	/**
	 * Each call asks the server with the given title as the last argument; the test relies on each
	 * call yielding that title's homework.
	 */
	static List<HomeWorkBean> homework(String title) {
		return new DAOS().HomeworkList(TestSupport.USER, TestSupport.PASSWORD, TestSupport.GROUP, "1", "1", title);
	}

	@Test
	public void homeworkRowShowsTheServersHomework() {
		TestSupport.login();
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		HomeWorkAdapter adapter = new HomeWorkAdapter(a);
		adapter.addViewData(homework("口算练习"));
		adapter.addViewData(homework("背诵古诗"));
		// The test expects two rows after the two calls, one per title.
		assertEquals(2, adapter.getCount());
		FrameLayout parent = new FrameLayout(a);

		View row = adapter.getView(0, null, parent);
		assertEquals("●  口算练习", TestSupport.text(row, R.id.stitle));
		assertEquals("要求:完成口算20题", TestSupport.text(row, R.id.scontent));
		assertEquals("完成:2025-03-03 20:00:00", TestSupport.text(row, R.id.time1));
		// The row shows a two-digit day here; the unparsable case below leaves it empty.
		assertEquals("02", TestSupport.text(row, R.id.time2));
		assertEquals("2025-03-02 07:30:00", TestSupport.text(row, R.id.addtime));

		// a recycled row shows the new homework
		assertSame(row, adapter.getView(1, row, parent));
		// Reusing the row must overwrite every field, not just fill empty ones.
		assertEquals("●  背诵古诗", TestSupport.text(row, R.id.stitle));
		assertEquals("完成:2025-03-02 20:00:00", TestSupport.text(row, R.id.time1));
		assertEquals("01", TestSupport.text(row, R.id.time2));

		// an add time that does not parse still shows the homework, without a day
		HomeWorkBean odd = new HomeWorkBean();
		// An add time that is not a date-time string.
		odd.setAddtime("昨天");
		odd.setsTitle("新作业");
		// Cleared first, so the odd homework is the only row, at position 0.
		adapter.clearData();
		adapter.addViewData(List.of(odd));
		adapter.getView(0, row, parent);
		assertEquals("●  新作业", TestSupport.text(row, R.id.stitle));
		// The row still binds without an exception, and only the day is left empty.
		assertEquals("", TestSupport.text(row, R.id.time2));
	}

	@Test
	public void classRowShowsNameAndChoice() {
		TestSupport.login();
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		ClassesAdapter adapter = new ClassesAdapter(a, a);
		List<ClassBean> classes = new DAOS().ClassList(TestSupport.USER, TestSupport.PASSWORD, TestSupport.GROUP, "1");
		// Only the second class is chosen before the list reaches the adapter.
		classes.get(1).setChoice(true);
		adapter.addViewData(classes);
		// Adding the same list twice still gives two rows, so for this adapter addViewData
		// replaces the list rather than appending to it.
		adapter.addViewData(classes); // replaces, does not append
		assertEquals(2, adapter.getCount());
		FrameLayout parent = new FrameLayout(a);

		View row = adapter.getView(0, null, parent);
		assertEquals("一年级1班", TestSupport.text(row, R.id.name));
		// An unchosen class shows cbuser2. The chosen one hides it and shows cbuser1.
		assertEquals(View.VISIBLE, row.findViewById(R.id.cbuser2).getVisibility());
		assertSame(row, adapter.getView(1, row, parent));
		assertEquals("一年级2班", TestSupport.text(row, R.id.name));
		assertEquals(View.INVISIBLE, row.findViewById(R.id.cbuser2).getVisibility());
		assertEquals(View.VISIBLE, row.findViewById(R.id.cbuser1).getVisibility());
		// Binding position 0 into the row that showed the chosen class checks that the
		// visibilities are reset, not left over.
		adapter.getView(0, row, parent);
		assertEquals(View.VISIBLE, row.findViewById(R.id.cbuser2).getVisibility());
	}
}
