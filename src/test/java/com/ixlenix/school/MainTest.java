/*
 * Exercises Main, the tabbed home screen, after TestSupport.login() has set up a logged-in MyApp.
 * Each test builds a fresh Main through an ActivityController so that lifecycle steps can be
 * driven by hand. A tab click swaps the fragment in R.id.content, which shown() looks up after a
 * settling wait. startedClass() pops the class of the next activity Main started. The tests cover
 * the home slides and grid, received and sent message pages, the NewMessage broadcast while Main
 * is visible and while it is stopped, the person tab, and logout from the more tab.
 */
package com.ixlenix.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlenix.TestSupport;
import com.ixlenix.adapter.MessagesAdapter;
import com.ixlenix.beans.MessageBean;
import com.ixlenix.beanschool.R;
import com.ixlenix.fragment.MainPageFragment;
import com.ixlenix.fragment.MessageListFragment;
import com.ixlenix.fragment.MoreFragment;
import com.ixlenix.fragment.PersonInfoFragment;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	private MyApp app;
	private ActivityController<Main> controller;
	private Main main;

	@Before
	public void setUp() {
		app = TestSupport.login();
		controller = Robolectric.buildActivity(Main.class).setup();
		main = controller.get();
	}

	private Fragment shown() {
		TestSupport.waitFor(() -> true);
		return main.getSupportFragmentManager().findFragmentById(R.id.content);
	}

	private String startedClass() {
		Intent next = shadowOf(main).getNextStartedActivity();
		// Returns null when Main started nothing since the last read, so a missing start fails the
		// equality check instead of throwing.
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void homePageOpensAtStartWithSlidesDotsAndGrid() {
		assertTrue(shown() instanceof MainPageFragment);
		LinearLayout dots = main.findViewById(R.id.viewpage_dianll);
		// The dot row fills once the slides have loaded, three here, so its count marks the moment
		// the pager is ready.
		TestSupport.waitFor(() -> dots.getChildCount() == 3);
		ViewPager pager = main.findViewById(R.id.viewpager1);
		assertNotNull(pager.getAdapter());

		GridView grid = main.findViewById(R.id.gridview);
		assertEquals(3, grid.getAdapter().getCount());
		// Positions 0, 1 and 2 open ArticleList, HomeWorkAdd and StudentManage in that order. Each
		// startedClass() call consumes the intent of the click just before it.
		grid.performItemClick(null, 0, 0);
		assertEquals(ArticleList.class.getName(), startedClass());
		grid.performItemClick(null, 1, 1);
		assertEquals(HomeWorkAdd.class.getName(), startedClass());
		grid.performItemClick(null, 2, 2);
		assertEquals(StudentManage.class.getName(), startedClass());
	}

	@Test
	public void slidesStopPagingWhenTheHomePageIsLeft() {
		LinearLayout dots = main.findViewById(R.id.viewpage_dianll);
		TestSupport.waitFor(() -> dots.getChildCount() == 3);
		ViewPager pager = main.findViewById(R.id.viewpager1);
		// Two seconds of looper time advance the slides once, from 0 to 1. Once More replaces the
		// home page, four further seconds leave the pager at 1, which shows that the automatic
		// paging stopped.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(1, pager.getCurrentItem());
		main.findViewById(R.id.ll_more).performClick();
		assertTrue(shown() instanceof MoreFragment);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(1, pager.getCurrentItem());
	}

	private MessagesAdapter messages() {
		ListView list = main.findViewById(R.id.listview);
		// The list carries a footer, so ListView wraps MessagesAdapter in a HeaderViewListAdapter,
		// and it must be unwrapped to read the messages.
		return (MessagesAdapter) ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	@Test
	public void messagesTabListsReceivedAndSentPagesNewestFirst() {
		main.findViewById(R.id.ll_mail).performClick();
		assertTrue(shown() instanceof MessageListFragment);
		// The received tab loads a page of ten. Each message is addressed to the logged-in
		// teacher, and no AddTime is later than the one before it.
		TestSupport.waitFor(() -> messages().getCount() == 10);
		MessagesAdapter adapter = messages();
		for (int i = 0; i < adapter.getCount(); i++) {
			MessageBean m = adapter.getMessage(i);
			assertEquals(app.m_Teacher.getID(), m.getsTo());
			if (i > 0) assertTrue(m.getAddTime().compareTo(adapter.getMessage(i - 1).getAddTime()) <= 0);
		}
		// "More" continues after the last time shown, until the list is complete.
		ListView list = main.findViewById(R.id.listview);
		// Position 10 is the row after the ten messages, the footer. Clicking it appends older
		// messages, and the toast reports that the list is complete.
		list.getAdapter().getView(10, null, list).performClick();
		TestSupport.waitFor(() -> messages().getCount() > 10);
		assertEquals("消息已经获取完毕", ShadowToast.getTextOfLatestToast());
		assertTrue(adapter.getMessage(10).getAddTime().compareTo(adapter.getMessage(9).getAddTime()) < 0);

		// chute2 switches to the sent list, so each of the ten now has the teacher as sFrom
		// instead of sTo.
		main.findViewById(R.id.chute2).performClick();
		TestSupport.waitFor(() -> messages().getCount() == 10);
		for (int i = 0; i < 10; i++) assertEquals(app.m_Teacher.getID(), messages().getMessage(i).getsFrom());

		main.findViewById(R.id.refresh_ib).performClick();
		TestSupport.waitFor(() -> messages().getCount() == 10);
		// After the refresh, opening row 0 passes type "S" to MessageInfo, matching the sent list
		// that is still selected.
		list.performItemClick(null, 0, 0);
		Intent info = shadowOf(main).getNextStartedActivity();
		assertEquals(MessageInfo.class.getName(), info.getComponent().getClassName());
		assertEquals("S", info.getStringExtra("type"));

		main.findViewById(R.id.add_ib).performClick();
		assertEquals(MessageAddOfTeacher.class.getName(), startedClass());
	}

	@Test
	public void newMessageBroadcastOpensTheMessagesTab() {
		main.sendBroadcast(new Intent("NewMessage"));
		assertTrue(shown() instanceof MessageListFragment);
		assertMailTabLit();
	}

	@Test
	public void newMessageWhileAnotherScreenCoversMainOpensTheMessagesTabOnReturn() {
		// Pausing, stopping and saving state put Main in the background before the broadcast
		// arrives. The check that the messages tab shows is made only after restart and resume.
		controller.pause().stop().saveInstanceState(new Bundle());
		main.sendBroadcast(new Intent("NewMessage"));
		TestSupport.waitFor(() -> true);
		controller.restart().resume();
		assertTrue(shown() instanceof MessageListFragment);
		assertMailTabLit();
	}

	private void assertMailTabLit() {
		// The mail label in default1 and the home label in timetxt together mark the messages tab
		// as the selected one.
		assertEquals(main.getResources().getColor(R.color.default1), ((TextView) main.findViewById(R.id.mail)).getCurrentTextColor());
		assertEquals(main.getResources().getColor(R.color.timetxt), ((TextView) main.findViewById(R.id.home)).getCurrentTextColor());
	}

	@Test
	public void personTabShowsTheTeacher() {
		main.findViewById(R.id.ll_user).performClick();
		assertTrue(shown() instanceof PersonInfoFragment);
		// The name shown is the teacher's name trimmed, while the id shown is the login name
		// rather than the teacher's ID.
		assertEquals(app.m_Teacher.getsName().trim(), ((TextView) main.findViewById(R.id.username)).getText().toString());
		assertEquals("teacher", ((TextView) main.findViewById(R.id.userid)).getText().toString());
		assertEquals("教师", ((TextView) main.findViewById(R.id.role)).getText().toString());
		// The photo comes from the school's host in place of the layout's placeholder.
		ImageView photo = main.findViewById(R.id.userimg);
		TestSupport.waitFor(() -> photo.getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void moreTabOpensItsScreensAndLogsOut() {
		main.findViewById(R.id.ll_more).performClick();
		assertTrue(shown() instanceof MoreFragment);
		assertEquals("V1.0", ((TextView) main.findViewById(R.id.v_tv)).getText().toString());
		main.findViewById(R.id.use).performClick();
		assertEquals(UserHelp.class.getName(), startedClass());
		main.findViewById(R.id.feedback).performClick();
		assertEquals(FeedBack.class.getName(), startedClass());
		main.findViewById(R.id.about).performClick();
		assertEquals(About.class.getName(), startedClass());
		// This click must start no activity, or startedClass() below would return it instead of
		// Login.
		main.findViewById(R.id.version).performClick();

		// A remembered account is stored first so the logout can be seen to erase it. After the
		// dialog is confirmed, Main finishes, Login starts and "uname" is gone.
		app.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit().putString("uname", "teacher").putBoolean("auto", true).commit();
		main.findViewById(R.id.exit).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.waitFor(() -> true);
		assertEquals(Login.class.getName(), startedClass());
		assertTrue(main.isFinishing());
		assertTrue(!app.getSharedPreferences("userinfo", Context.MODE_PRIVATE).contains("uname"));
	}
}
