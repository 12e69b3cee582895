/*
 * Tests the EdtorImg drawing screen on a real JPEG written under GlobalValue.propath's School
 * folder. jpeg writes the picture with ImageIO, start opens the screen on it through the "path"
 * and "isdel" extras, and stroke plays one finger stroke on the MyCanvas view. The tests check
 * four things: strokes land on a mutable copy of the shown bitmap; clear brings back a fresh
 * bitmap; save writes a new file of the same size and returns its path; and a save that cannot
 * write reports failure and leaves the screen open.
 */
package com.ixlenix.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.ixlenix.beanschool.R;
import com.ixlenix.utils.GlobalValue;
import com.ixlenix.view.MyCanvas;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EdtorImgTest {

	/** A real JPEG of the given size in the app's picture folder. */
	static File jpeg(String name, int w, int h) throws Exception {
		// failedWriteIsReportedAndKeepsTheScreen relies on saves also going under propath/School.
		// mkdirs creates the folder on first use.
		File f = new File(GlobalValue.propath + "/School/" + name);
		f.getParentFile().mkdirs();
		// A new TYPE_INT_RGB image is all black. Only its w by h size matters to the tests.
		ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "jpg", f);
		return f;
	}

	static <T extends Activity> T start(Class<T> cls, File picture, boolean isdel) {
		Intent it = new Intent(RuntimeEnvironment.getApplication(), cls);
		it.putExtra("path", picture.getPath());
		it.putExtra("isdel", isdel);
		T a = Robolectric.buildActivity(cls, it).setup().get();
		// Idling runs any work the screen posted during setup before the test touches it.
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	/**
	 * xy holds x,y pairs. The first pair is the down point, each later pair is sent as a move, and
	 * the last pair is also the up point. For example, (10,10,60,40,90,20) gives a down at 10,10,
	 * moves to 60,40 and 90,20, and an up at 90,20.
	 */
	static void stroke(MyCanvas v, float... xy) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xy[0], xy[1], 0));
		for (int i = 2; i < xy.length; i += 2) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1], 0));
		}
		// An event time of t + xy.length places the up event after the last move, which was at t +
		// xy.length - 2.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + xy.length, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1], 0));
	}

	@Test
	public void drawAndSaveReturnsNewFile() throws Exception {
		File src = jpeg("doodle.jpg", 200, 100);
		EdtorImg a = start(EdtorImg.class, src, false);
		MyCanvas canvas = a.findViewById(R.id.handwriteview);
		// Confirms that setup produced a laid-out canvas before any touches are sent.
		assertTrue(canvas.getWidth() > 0);
		a.findViewById(R.id.btn_red).performClick();
		// btn_red sets the pen colour to the value of the red color resource.
		assertEquals(a.getResources().getColor(R.color.red), canvas.mycolor);

		// The bitmap reference is kept so the stroke can be shown to have swapped in a different
		// object.
		Bitmap shown = canvas.new1Bitmap;
		stroke(canvas, 10, 10, 60, 40, 90, 20);
		// the stroke went onto a writable copy; the picture that clear() goes back to is untouched
		assertNotSame(shown, canvas.new1Bitmap);
		assertTrue(canvas.new1Bitmap.isMutable());
		assertNotSame(canvas.originalBitmap, canvas.new1Bitmap);

		a.findViewById(R.id.save).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		// Exactly one toast was shown, so the save produced no other message.
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		String path = shadowOf(a).getResultIntent().getStringExtra("path");
		// The result is a new file, and the next check shows the source is left in place.
		assertNotEquals(src.getPath(), path);
		assertTrue(new File(path).isFile());
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		// Decoding with inJustDecodeBounds only fills outWidth and outHeight, without building a
		// bitmap. The saved file keeps the source's 200 by 100 size.
		BitmapFactory.decodeFile(path, o);
		assertEquals(200, o.outWidth);
		assertEquals(100, o.outHeight);
		// the saved copy was recycled by the screen, the view's own bitmap was not
		assertFalse(canvas.new1Bitmap.isRecycled());
		assertTrue(src.isFile());
	}

	@Test
	public void clearDropsStrokes() throws Exception {
		EdtorImg a = start(EdtorImg.class, jpeg("clear.jpg", 120, 80), false);
		MyCanvas canvas = a.findViewById(R.id.handwriteview);
		stroke(canvas, 5, 5, 50, 50);
		Bitmap drawn = canvas.new1Bitmap;
		a.findViewById(R.id.clear).performClick();
		// clear replaces the drawn bitmap with a new one that is as wide as the 120-pixel source.
		assertNotSame(drawn, canvas.new1Bitmap);
		assertEquals(120, canvas.new1Bitmap.getWidth());
	}

	@Test
	public void failedWriteIsReportedAndKeepsTheScreen() throws Exception {
		EdtorImg a = start(EdtorImg.class, jpeg("unsaved.jpg", 40, 40), false);
		String propath = GlobalValue.propath;
		// a file where the picture folder should be: the JPEG cannot be written
		File blocked = new File(propath, "blocked");
		blocked.mkdirs();
		new File(blocked, "School").createNewFile();
		// propath is switched only around the click and restored in finally, so later tests use
		// the real folder even if the click throws.
		GlobalValue.propath = blocked.getPath();
		try {
			a.findViewById(R.id.save).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		} finally {
			GlobalValue.propath = propath;
		}
		// On failure the screen stays open and shows exactly one toast, the failure text.
		assertFalse(a.isFinishing());
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
	}
}
