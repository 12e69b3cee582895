package com.ixlenix.school;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlenix.TestSupport;
import com.ixlenix.beans.StudentBean;
import com.ixlenix.beanschool.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StudentManageTest {

	/** Taps the picker row and chooses the item named in the dialog that opens. */
	static void pick(Activity a, int row, String item) throws Exception {
		choose(open(a, row), item);
	}

	/** Taps the picker row and waits for its dialog. */
	static AlertDialog open(Activity a, int row) {
		ShadowAlertDialog.reset();
		a.findViewById(row).performClick();
		TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void choose(AlertDialog d, String item) {
		ShadowAlertDialog sd = shadowOf(d);
		for (int i = 0; i < sd.getItems().length; i++) {
			if (sd.getItems()[i].toString().equals(item)) {
				sd.clickOnItem(i);
				return;
			}
		}
		throw new AssertionError(item + " not offered");
	}

	@Test
	public void gradeThenClassListsItsStudents() throws Exception {
		Activity a = ExamTest.start(StudentManage.class);
		a.findViewById(R.id.test).performClick();
		assertEquals("请先选择班级", ShadowToast.getTextOfLatestToast());

		pick(a, R.id.rlt_grade, "一年级");
		assertEquals("一年级", ((TextView) a.findViewById(R.id.txt_grade)).getText().toString());
		pick(a, R.id.rlt_class, "一年级1班");
		ListView list = a.findViewById(R.id.listview);
		TestSupport.waitFor(() -> list.getChildCount() == 3);
		assertEquals("张小明", TestSupport.text(list.getChildAt(0), R.id.name));
		assertEquals("李小红", TestSupport.text(list.getChildAt(1), R.id.name));
		assertEquals("陈小刚", TestSupport.text(list.getChildAt(2), R.id.name));

		// refresh reloads the same class without doubling it
		a.findViewById(R.id.test).performClick();
		TestSupport.waitFor(() -> a.findViewById(R.id.test).isClickable());
		assertEquals(3, ExamTest.rows(list));

		list.performItemClick(list.getChildAt(1), 1, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(StudentInfo.class.getName(), next.getComponent().getClassName());
		assertEquals("2", next.getStringExtra("stuid"));
	}

	@Test
	public void changingClassWhileTheListIsShownListsTheNewClassWhole() throws Exception {
		Activity a = ExamTest.start(StudentManage.class);
		pick(a, R.id.rlt_grade, "一年级");
		pick(a, R.id.rlt_class, "一年级1班");
		ListView list = a.findViewById(R.id.listview);
		TestSupport.waitFor(() -> ExamTest.rows(list) == 3);
		int classDialog = shadowOf(a).getLastShownDialogId();

		// the new class is loaded in the background; until its result is handed over on the main
		// thread, the list's adapter keeps the rows that the list was told of
		pick(a, R.id.rlt_grade, "二年级");
		// Robolectric keeps the first dialog of an id, where Android has onPrepareDialog rebuild it
		a.removeDialog(classDialog);
		AlertDialog classes = open(a, R.id.rlt_class);
		List<Runnable> background = new ArrayList<Runnable>();
		ShadowPausedAsyncTask.overrideExecutor(background::add);
		choose(classes, "二年级2班");
		ShadowPausedAsyncTask.overrideExecutor(null);
		background.forEach(Runnable::run);
		assertEquals(3, list.getAdapter().getCount());

		// a class of twelve comes whole
		TestSupport.waitFor(() -> ExamTest.rows(list) == 12);
		assertEquals("许小诺", ((StudentBean) list.getItemAtPosition(11)).getsName());
	}
}
