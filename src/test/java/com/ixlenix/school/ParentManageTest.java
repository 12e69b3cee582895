/*
 * Tests ParentManage, the recipient picker. A grade is chosen from a dialog and then a class,
 * which loads the contact list; one contact is marked and confirmed with choice. The result comes
 * back as code 1 with "id" and "name" extras. choose() and pick() are shared with
 * MessageAddOfTeacherTest, which picks a parent through them.
 */
package com.ixlenix.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixlenix.TestSupport;
import com.ixlenix.beanschool.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ParentManageTest {

	/** Taps a row, waits for the list dialog it loads, and picks an item of it. */
	static void choose(ParentManage screen, int row, int item) {
		// The dialog shown before the tap is kept so the wait can tell the newly loaded list
		// dialog from an older one still recorded as the latest.
		Dialog before = ShadowDialog.getLatestDialog();
		screen.findViewById(row).performClick();
		TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
	}

	/** Picks grade 0, class 0 and then the contact at the given row of the list. */
	static ListView pick(ParentManage screen, int contact) {
		choose(screen, R.id.rlt_grade, 0);
		choose(screen, R.id.rlt_class, 0);
		ListView list = screen.findViewById(R.id.listview);
		// Grade 0, class 0 has three contacts, and reaching that count also shows the list has
		// loaded before a row is clicked.
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 3);
		// A real row view is passed to the item click along with the position and id, so the
		// listener receives the row it would get from a touch.
		list.performItemClick(list.getAdapter().getView(contact, null, list), contact, contact);
		return list;
	}

	@Test
	public void gradeClassAndContactGiveTheChosenParent() {
		TestSupport.login();
		ParentManage screen = Robolectric.buildActivity(ParentManage.class).setup().get();
		assertEquals("选择收件对象", TestSupport.text(screen, R.id.title));
		ListView list = pick(screen, 1);
		assertEquals("一年级", TestSupport.text(screen, R.id.txt_grade));
		assertEquals("一年级1班", TestSupport.text(screen, R.id.txt_class));
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("李小红", ((TextView) row.findViewById(R.id.item_name)).getText().toString());
		assertTrue(((RadioButton) row.findViewById(R.id.item_radio)).isChecked());
		assertFalse(((RadioButton) list.getAdapter().getView(0, null, list).findViewById(R.id.item_radio)).isChecked());

		screen.findViewById(R.id.choice).performClick();
		assertTrue(screen.isFinishing());
		assertEquals(1, shadowOf(screen).getResultCode());
		assertEquals("2", shadowOf(screen).getResultIntent().getStringExtra("id"));
		assertEquals("李小红", shadowOf(screen).getResultIntent().getStringExtra("name"));
	}

	@Test
	public void aClassOfTwelveOffersItsLastParent() {
		TestSupport.login();
		ParentManage screen = Robolectric.buildActivity(ParentManage.class).setup().get();
		choose(screen, R.id.rlt_grade, 1);
		choose(screen, R.id.rlt_class, 1);
		assertEquals("二年级2班", TestSupport.text(screen, R.id.txt_class));
		ListView list = screen.findViewById(R.id.listview);
		// Grade 1, class 1 holds twelve contacts, so row 11 is the last. Picking it shows that the
		// end of the longer list is reached and returns its own id and name.
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 12);
		list.performItemClick(list.getAdapter().getView(11, null, list), 11, 11);
		screen.findViewById(R.id.choice).performClick();
		assertEquals("17", shadowOf(screen).getResultIntent().getStringExtra("id"));
		assertEquals("许小诺", shadowOf(screen).getResultIntent().getStringExtra("name"));
	}

	@Test
	public void nothingChosenKeepsThePickerOpen() {
		TestSupport.login();
		ParentManage screen = Robolectric.buildActivity(ParentManage.class).setup().get();
		// Tapping class before any grade only shows a toast, and choice with no contact marked
		// does the same without closing. Back then closes the picker.
		screen.findViewById(R.id.rlt_class).performClick();
		assertEquals("请先选择年级", ShadowToast.getTextOfLatestToast());
		screen.findViewById(R.id.choice).performClick();
		assertEquals("请选择一个收件人", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
		screen.findViewById(R.id.back).performClick();
		assertTrue(screen.isFinishing());
	}
}
