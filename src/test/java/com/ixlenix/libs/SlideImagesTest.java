/*
 * Logs in, opens the home screen and waits for the slide adapter, which is set after an
 * asynchronous load. Then, for each of the three slide views, it waits for a bitmap and compares
 * it with the image the server returns for that slide. The comparison uses the width and one
 * pixel.
 */
package com.ixlenix.libs;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.ixlenix.TestSupport;
import com.ixlenix.adapter.MainPageView;
import com.ixlenix.beanschool.R;
import com.ixlenix.school.Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class SlideImagesTest {

	@Test
	public void homePageSlidesShowTheirImagesFromServer() throws Exception {
		TestSupport.login();
		Main main = Robolectric.setupActivity(Main.class);
		ViewPager pager = main.findViewById(R.id.viewpager1);
		// The adapter is only set once the slide data has arrived, so the test polls for it.
		TestSupport.waitFor(() -> pager.getAdapter() instanceof MainPageView);
		ImageView[] slides = ((MainPageView) pager.getAdapter()).mImageViews;
		assertEquals(3, slides.length);
		for (ImageView slide : slides) {
			TestSupport.waitFor(() -> slide.getDrawable() instanceof BitmapDrawable);
			// The seed's slide N links to /slide/N.html and shows /upload/slide/N.png.
			String image = slide.getTag().toString().replaceAll(".*/slide/(\\d+)\\.html", "/upload/slide/$1.png");
			Bitmap served;
			try (InputStream in = new URL("http://slides.example" + image).openStream()) {
				served = BitmapFactory.decodeStream(in);
			}
			Bitmap shown = ((BitmapDrawable) slide.getDrawable()).getBitmap();
			assertEquals(served.getWidth(), shown.getWidth());
			// The image path is the failure message, so a mismatch names the slide that failed.
			assertEquals(image, served.getPixel(1, 1), shown.getPixel(1, 1));
		}
	}
}
