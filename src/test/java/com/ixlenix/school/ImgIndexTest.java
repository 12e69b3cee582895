package com.ixlenix.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.os.Looper;
import android.widget.ImageView;

import com.ixlenix.beanschool.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImgIndexTest {

	/** Waits for the picture task and returns the shown picture's size. */
	static int[] shown(Activity a, int[] not) throws Exception {
		ImageView img = a.findViewById(R.id.img);
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (img.getDrawable() instanceof BitmapDrawable) {
				BitmapDrawable d = (BitmapDrawable) img.getDrawable();
				if (d.getBitmap() != null && !d.getBitmap().isRecycled()) {
					int[] s = { d.getBitmap().getWidth(), d.getBitmap().getHeight() };
					if (not == null || s[0] != not[0] || s[1] != not[1]) {
						return s;
					}
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("picture not shown");
	}

	static String done(Activity a) {
		a.findViewById(R.id.refresh).performClick();
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		return shadowOf(a).getResultIntent().getStringExtra("path");
	}

	@Test
	public void turnedPhotoIsRotatedIntoNewFile() throws Exception {
		File src = EdtorImgTest.jpeg("turned.jpg", 400, 200);
		ExifInterface exif = new ExifInterface(src.getPath());
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
		exif.saveAttributes();
		Activity a = EdtorImgTest.start(ImgIndex.class, src, false);
		int[] s = shown(a, null);
		assertEquals(200, s[0]);
		assertEquals(400, s[1]);
		String path = done(a);
		assertNotEquals(src.getPath(), path);
		int[] f = CropImageTest.size(path);
		assertEquals(200, f[0]);
		assertEquals(400, f[1]);
	}

	@Test
	public void cropThenDoodleGoBackToCaller() throws Exception {
		File src = EdtorImgTest.jpeg("big.jpg", 1600, 1200);
		Activity a = EdtorImgTest.start(ImgIndex.class, src, false);
		// scaled down for upload: long side at most 800, short side at most 480
		int[] s = shown(a, null);
		assertEquals(400, s[0]);
		assertEquals(300, s[1]);

		a.findViewById(R.id.crop).performClick();
		Intent toCrop = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(CropImage.class.getName(), toCrop.getComponent().getClassName());
		assertFalse(toCrop.getBooleanExtra("isdel", true));
		String scaled = toCrop.getStringExtra("path");
		assertNotEquals(src.getPath(), scaled);

		Activity crop = Robolectric.buildActivity(CropImage.class, toCrop).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		String cropped = CropImageTest.save(crop);
		shadowOf(a).receiveResult(toCrop, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
		shown(a, s);

		// the cropped copy is now the picture, and later edits may delete it
		a.findViewById(R.id.tuya).performClick();
		Intent toDoodle = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(EdtorImg.class.getName(), toDoodle.getComponent().getClassName());
		assertEquals(cropped, toDoodle.getStringExtra("path"));
		assertTrue(toDoodle.getBooleanExtra("isdel", false));
		assertEquals(cropped, done(a));
	}
}
