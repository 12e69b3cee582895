/*
 * Starts CropImage on a generated 800x600 JPEG, through EdtorImgTest's helpers, and checks the
 * size of the saved crop. Expected sizes follow from the view size. The picture is fitted with
 * scale = min(viewW/800, viewH/600), and the default frame is 300 view pixels, capped to the
 * picture's shown size. Dividing by the scale gives source pixels. For example, a 400x600 view
 * gives scale 0.5 and a shown size of 400x300, so the frame is 300x300 and the crop is 600x600.
 * The boolean passed to start controls whether the source is deleted.
 */
package com.ixlenix.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ixlenix.beanschool.R;
import com.ixlenix.utils.GlobalValue;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CropImageTest {

	/** Presses save and waits for the crop thread; returns the saved picture's path. */
	static String save(Activity a) throws Exception {
		// Pressing save starts the crop thread. The loop idles the main looper every 50 ms, up to
		// 10 s, so that the finish posted back can run.
		a.findViewById(R.id.save).performClick();
		for (int i = 0; i < 200 && !a.isFinishing(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		// The saved file's path comes back in the result intent's "path" extra.
		return shadowOf(a).getResultIntent().getStringExtra("path");
	}

	static int[] size(String path) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		// A bounds-only decode reads the width and height without loading pixels.
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, o);
		return new int[] { o.outWidth, o.outHeight };
	}

	/**
	 * A press, two moves (to half, then the full offset) and a release, all sent to the view.
	 */
	static void drag(View v, float x, float y, float dx, float dy) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 2, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 3, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
	}

	@Test
	public void cropSavesFrameAsNewFile() throws Exception {
		File src = EdtorImgTest.jpeg("crop.jpg", 800, 600);
		Activity a = EdtorImgTest.start(CropImage.class, src, false);
		View v = a.findViewById(R.id.cropImg);
		// picture fitted into the view; frame 300x300 view pixels cut down to the picture
		float scale = Math.min(v.getWidth() / 800f, v.getHeight() / 600f);
		float fw = Math.min(300, 800 * scale), fh = Math.min(300, 600 * scale);
		String path = save(a);
		assertNotEquals(src.getPath(), path);
		int[] s = size(path);
		// A tolerance of 1 absorbs rounding when converting view pixels to source pixels.
		assertEquals(Math.round(fw / scale), s[0], 1);
		assertEquals(Math.round(fh / scale), s[1], 1);
		assertTrue(src.isFile());
	}

	@Test
	public void cornerDragResizesAndFrameStaysOnPicture() throws Exception {
		File src = EdtorImgTest.jpeg("crop2.jpg", 800, 600);
		Activity a = EdtorImgTest.start(CropImage.class, src, true);
		View v = a.findViewById(R.id.cropImg);
		float scale = Math.min(v.getWidth() / 800f, v.getHeight() / 600f);
		float fw = Math.min(300, 800 * scale), fh = Math.min(300, 600 * scale);
		float cx = v.getWidth() / 2f, cy = v.getHeight() / 2f;
		// the bottom-right corner pulled 60 px in each way
		drag(v, cx + fw / 2, cy + fh / 2, -60, -60);
		// the frame pushed far to the left and up stops at the picture's edge
		drag(v, cx, cy, -2000, -2000);
		String path = save(a);
		int[] s = size(path);
		// The corner drag shrinks each side by 60 view pixels. The later move only shifts the
		// frame, so the size keeps that shrink.
		assertEquals(Math.round((fw - 60) / scale), s[0], 1);
		assertEquals(Math.round((fh - 60) / scale), s[1], 1);
		// isdel: the source goes once the crop is written
		assertFalse(src.exists());
	}

	@Test
	public void secondSavePressWhileSavingWritesNoSecondFile() throws Exception {
		File src = EdtorImgTest.jpeg("twice.jpg", 800, 600);
		File dir = new File(GlobalValue.propath + "/School");
		// Lists the folder before starting, so that only files added by this test are counted.
		Set<String> before = new HashSet<String>(Arrays.asList(dir.list()));
		Activity a = EdtorImgTest.start(CropImage.class, src, false);
		// First press. save() presses a second time while the first save is still running.
		a.findViewById(R.id.save).performClick();
		String path = save(a);
		// Leaves time for a late second write, so that a stray file would show up in the listing.
		Thread.sleep(500);
		Set<String> added = new HashSet<String>(Arrays.asList(dir.list()));
		added.removeAll(before);
		// Exactly one new file is expected, the one whose path was returned.
		assertEquals(new HashSet<String>(Arrays.asList(new File(path).getName())), added);
	}
}
