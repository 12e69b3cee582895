/*
 * Checks the path from slide to web page. A one-slide PageSlide given to MainPageView makes a tap
 * on its image start an intent, and building WebPage from that intent loads the slide's F3 link in
 * its WebView. A WebPage built with no intent at all finishes itself at once.
 */
package com.ixlenix.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.ixlenix.adapter.MainPageView;
import com.ixlenix.beans.PageSlide;
import com.ixlenix.beanschool.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

	@Test
	public void slideClickOpensItsLinkInTheWebView() {
		PageSlide slides = new PageSlide();
		slides.List = new ArrayList<PageSlide.Page>();
		PageSlide.Page page = new PageSlide.Page();
		page.F2 = "/upload/slide/1.png";
		page.F3 = "http://school.example/slide/1.html";
		slides.List.add(page);
		// A plain Activity is enough as host, and shadowOf(home) records the intent that the slide
		// tap starts instead of launching it.
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		new MainPageView(home, slides).mImageViews[0].performClick();
		Intent started = shadowOf(home).getNextStartedActivity();

		// The recorded intent is handed over unchanged, so this only passes if MainPageView puts
		// the link where WebPage reads it.
		WebPage screen = Robolectric.buildActivity(WebPage.class, started).setup().get();
		WebView web = screen.findViewById(R.id.webview);
		assertEquals("http://school.example/slide/1.html", shadowOf(web).getLastLoadedUrl());
		screen.findViewById(R.id.back).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void withoutUrlItCloses() {
		assertTrue(Robolectric.buildActivity(WebPage.class).setup().get().isFinishing());
	}
}
