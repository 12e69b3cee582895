package com.ixlenix.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.ixlenix.TestSupport;
import com.ixlenix.beans.ArticlesBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ArticleListTest {

	/** Drags a finger over the view from one height to another and lets go. */
	private static void drag(View view, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		for (int i = 1; i <= 10; i++)
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100,
					fromY + (toY - fromY) * i / 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, toY, 0));
	}

	/** Scrolls the list to its end (1) or its top (-1). */
	private static void scrollTo(ListView list, int direction) {
		for (int i = 0; i < 50 && list.canScrollList(direction); i++)
			list.scrollListBy(direction * 100);
	}

	private static String firstTitle(ArticleList screen) {
		return ((ArticlesBean) screen.listAdapter.getItem(0)).getsTitle();
	}

	@Test
	public void pullUpLoadsNextPageAndPullDownReloadsFirst() {
		TestSupport.login();
		ArticleList screen = Robolectric.buildActivity(ArticleList.class).setup().get();
		TestSupport.waitFor(() -> screen.listAdapter.getCount() == 10);
		assertEquals("家长会安排2", firstTitle(screen));
		ListView list = screen.listView.getRefreshableView();

		// Pull-up only counts at the end of the list: scrolled there, it fetches page 2 (the last five).
		scrollTo(list, 1);
		drag(screen.listView, 300, 50);
		TestSupport.waitFor(() -> screen.listAdapter.getCount() == 15);
		assertEquals("校园通知第1期", ((ArticlesBean) screen.listAdapter.getItem(14)).getsTitle());
		assertEquals("信息已经获取完毕", ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the delayed onRefreshComplete

		// Pull-down at the top starts over from page 1.
		scrollTo(list, -1);
		drag(screen.listView, 50, 300);
		TestSupport.waitFor(() -> screen.listAdapter.getCount() == 10);
		assertEquals("家长会安排2", firstTitle(screen));

		// The list's first row is the pull header, so a click on row 1 opens the first notice.
		assertSame(screen.listAdapter.getItem(0), list.getItemAtPosition(1));
		list.performItemClick(null, 1, 0);
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(ArticleDetails.class.getName(), next.getComponent().getClassName());
		assertEquals(((ArticlesBean) screen.listAdapter.getItem(0)).getID(), next.getStringExtra("artid"));
	}
}
