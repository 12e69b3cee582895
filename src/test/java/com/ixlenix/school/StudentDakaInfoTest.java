/*
 * Checks StudentDakaInfo, the card-record screen, started through ExamTest.start with student id
 * "1". It covers the header, the first row, the round photo and paging by pull-up. pullUp() sends
 * a synthetic upward drag to a view so its pull-to-load fires.
 */
package com.ixlenix.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlenix.beans.CartLogBean;
import com.ixlenix.TestSupport;
import com.ixlenix.beanschool.R;
import com.ixlenix.view.RoundImageView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StudentDakaInfoTest {

	static void pullUp(View v) {
		long t = SystemClock.uptimeMillis();
		// The drag goes down at y 400, rises 40 pixels in each of ten moves spaced 10 ms apart
		// until it reaches y 0 at 100 ms, and lifts at y 0 at 120 ms.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
		for (int i = 1; i <= 10; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 400 - 40 * i, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, 0, 0));
	}

	@Test
	public void cardRecordsPageByTen() throws Exception {
		Activity a = ExamTest.start(StudentDakaInfo.class, "stuid", "1");
		ListView list = a.findViewById(R.id.listview);
		TestSupport.waitFor(() -> ExamTest.rows(list) == 10 && list.getChildCount() > 0);
		assertEquals("张小明(88000001)", ((TextView) a.findViewById(R.id.stuname)).getText().toString());
		CartLogBean first = (CartLogBean) list.getItemAtPosition(0);
		View row = list.getChildAt(0);
		assertEquals(first.getAddTime(), TestSupport.text(row, R.id.time));
		assertEquals(first.getLcName(), TestSupport.text(row, R.id.place));

		// the student's photo reaches the round view, which draws it cut to a circle
		RoundImageView photo = a.findViewById(R.id.userimg2);
		TestSupport.waitFor(() -> photo.getDrawable() instanceof BitmapDrawable);
		// Drawing into an off-screen bitmap the size of the view runs its draw code with the photo
		// in place. The test passes as long as that does not throw.
		photo.draw(new Canvas(Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888)));

		// 23 records for this card: a full first page turns on pull-up, which fetches two more pages
		View pscroll = a.findViewById(R.id.pscroll);
		pullUp(pscroll);
		TestSupport.waitFor(() -> ExamTest.rows(list) == 20);
		// Two seconds of looper time let the first load settle before the second pull. That pull
		// brings the last 3 of the 23 records and the toast saying there are no more.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		pullUp(pscroll);
		TestSupport.waitFor(() -> ExamTest.rows(list) == 23);
		assertEquals("记录已经获取完毕", ShadowToast.getTextOfLatestToast());
		assertNotNull(list.getItemAtPosition(22));
	}
}
