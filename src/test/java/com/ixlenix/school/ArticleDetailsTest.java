/*
 * Opens the notice detail screen with an artid extra after logging in, and checks the texts and
 * picture of a seeded notice, including back finishing the screen. It also checks that an unknown
 * id shows a failure toast and leaves the title empty.
 */
package com.ixlenix.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.ixlenix.TestSupport;
import com.ixlenix.beanschool.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ArticleDetailsTest {

	/**
	 * Waits until the loading view is gone, which marks the end of the fetch whether it succeeded
	 * or failed.
	 */
	static ArticleDetails open(String artid) {
		ArticleDetails screen = Robolectric.buildActivity(ArticleDetails.class, new Intent().putExtra("artid", artid))
				.setup().get();
		TestSupport.waitFor(() -> screen.findViewById(R.id.loading).getVisibility() == View.GONE);
		return screen;
	}

	@Test
	public void showsTheNoticeWithItsPicture() {
		TestSupport.login();
		ArticleDetails screen = open("3");
		assertEquals("公告详情", TestSupport.text(screen, R.id.title));
		assertEquals("校园通知第3期", TestSupport.text(screen, R.id.stitle));
		assertEquals("第3条通知的内容。", TestSupport.text(screen, R.id.scontent));
		assertEquals("2025-02-19 09:00:00", TestSupport.text(screen, R.id.stime));
		ImageView image = screen.findViewById(R.id.simage);
		// The picture arrives after the text fields, so the test waits a second time.
		TestSupport.waitFor(() -> image.getDrawable() != null);
		assertNotNull(image.getDrawable());
		screen.findViewById(R.id.back).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void unknownNoticeSaysSo() {
		TestSupport.login();
		ArticleDetails screen = open("9999");
		// The unknown id gives a toast, and the title view stays empty.
		assertEquals("获取信息失败", ShadowToast.getTextOfLatestToast());
		assertEquals("", TestSupport.text(screen, R.id.stitle));
	}
}
