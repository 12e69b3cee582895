/*
 * Tests the ImgIndex screen, which prepares a picture and lets the user crop or doodle on it
 * before returning a path. shown polls the main looper until the ImageView holds a live bitmap,
 * optionally one whose size differs from an earlier one; done presses refresh and returns the
 * result path. The tests check EXIF rotation into a new file, scaling for upload, and the crop and
 * doodle round trips through CropImage and EdtorImg with their isdel flags. They also check that
 * the picture is shown again after a cancelled sub-screen, and that crop and doodle do nothing
 * until the picture task has finished.
 */
package com.ixlenix.school;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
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
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class ImgIndexTest {

	/** Waits for the picture task and returns the shown picture's size. */
	static int[] shown(Activity a, int[] not) throws Exception {
		ImageView img = a.findViewById(R.id.img);
		// The loop tries up to 200 times, 50 ms apart, which is about ten seconds before giving
		// up.
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (img.getDrawable() instanceof BitmapDrawable) {
				BitmapDrawable d = (BitmapDrawable) img.getDrawable();
				if (d.getBitmap() != null && !d.getBitmap().isRecycled()) {
					int[] s = { d.getBitmap().getWidth(), d.getBitmap().getHeight() };
					// Recycled bitmaps are skipped. When not is given, a bitmap of that same size
					// is also skipped, so after a crop the wait lasts until the new picture
					// appears.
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
		// refresh finishes the screen at once with RESULT_OK and the current path.
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		return shadowOf(a).getResultIntent().getStringExtra("path");
	}

	@Test
	public void turnedPhotoIsRotatedIntoNewFile() throws Exception {
		File src = EdtorImgTest.jpeg("turned.jpg", 400, 200);
		ExifInterface exif = new ExifInterface(src.getPath());
		// ORIENTATION_ROTATE_90 on a 400 by 200 file means the upright picture is 200 by 400. The
		// screen shows it that way and writes it to a new file.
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
		// 1600 by 1200 is shown as 400 by 300: each side is a quarter, the 4:3 ratio is kept, and
		// both sides stay within the limits.
		assertEquals(400, s[0]);
		assertEquals(300, s[1]);

		a.findViewById(R.id.crop).performClick();
		Intent toCrop = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(CropImage.class.getName(), toCrop.getComponent().getClassName());
		// CropImage is started on the scaled copy rather than the source, with isdel false.
		assertFalse(toCrop.getBooleanExtra("isdel", true));
		String scaled = toCrop.getStringExtra("path");
		assertNotEquals(src.getPath(), scaled);

		Activity crop = Robolectric.buildActivity(CropImage.class, toCrop).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		String cropped = CropImageTest.save(crop);
		// The crop result is handed back by hand. shown(a, s) then waits for a bitmap whose size
		// differs from 400 by 300.
		shadowOf(a).receiveResult(toCrop, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
		shown(a, s);

		// the cropped copy is now the picture, and later edits may delete it
		a.findViewById(R.id.tuya).performClick();
		Intent toDoodle = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(EdtorImg.class.getName(), toDoodle.getComponent().getClassName());
		assertEquals(cropped, toDoodle.getStringExtra("path"));
		assertTrue(toDoodle.getBooleanExtra("isdel", false));
		// Without any doodling, done returns the cropped path as the screen's result.
		assertEquals(cropped, done(a));
	}

	@Test
	public void pictureIsShownAgainWhenCropOrDoodleGivesNothingBack() throws Exception {
		Activity a = EdtorImgTest.start(ImgIndex.class, EdtorImgTest.jpeg("kept.jpg", 300, 200), false);
		int[] s = shown(a, null);
		for (int button : new int[] { R.id.crop, R.id.tuya }) {
			a.findViewById(button).performClick();
			Intent sub = shadowOf(a).getNextStartedActivityForResult().intent;
			// A cancelled sub-screen returns no intent, and the screen shows the picture again at
			// the same size as before.
			shadowOf(a).receiveResult(sub, Activity.RESULT_CANCELED, null);
			assertArrayEquals(s, shown(a, null));
		}
	}

	@Test
	public void cropAndDoodleWaitForThePicture() throws Exception {
		// the picture task is held back: the screen is still preparing the picture
		List<Runnable> held = new ArrayList<Runnable>();
		// Every AsyncTask is queued in held instead of run, so the picture task cannot finish
		// until the test runs the queue.
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		Activity a = EdtorImgTest.start(ImgIndex.class, EdtorImgTest.jpeg("early.jpg", 300, 200), false);
		for (int button : new int[] { R.id.crop, R.id.tuya }) {
			CropImageTest.drag(a.findViewById(button), 5, 5, 0, 0); // a tap
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Neither tap started a sub-screen while the picture was still being prepared.
		assertNull(shadowOf(a).getNextStartedActivityForResult());
		// Running the held tasks lets the picture load. After it is shown, the same tap on crop
		// starts CropImage.
		held.forEach(Runnable::run);
		shown(a, null);
		CropImageTest.drag(a.findViewById(R.id.crop), 5, 5, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(CropImage.class.getName(), shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}
}
