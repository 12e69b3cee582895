/*
 * Tests the image, file, network and SMS helpers in Tools. The jpeg helper fills a bitmap of the
 * given size with red, writes it through saveBitmap2file2 into the cache directory and returns the
 * path, so the image tests work on real JPEG files. Later steps feed one helper's output to the
 * next: perUploadPic's copy is rotated, and the rotated result is decoded again from disk.
 */
package com.ixlenix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.util.Base64;

import com.ixlenix.TestSupport;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
	private final Context ctx = RuntimeEnvironment.getApplication();

	private String jpeg(int w, int h, String name) {
		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(Color.RED);
		String path = new File(ctx.getCacheDir(), name).getPath();
		assertTrue(Tools.saveBitmap2file2(bmp, path));
		return path;
	}

	@Test
	public void getimageScalesByPowerOfTwoWithinBounds() {
		// Each expected size is the source divided by a power of two: 2000/4 = 500 and 1500/4 =
		// 375, 480/2 = 240, while 800×480 keeps scale 1.
		Bitmap landscape = Tools.getimage(jpeg(2000, 1500, "l.jpg"));
		assertEquals(500, landscape.getWidth());
		assertEquals(375, landscape.getHeight());
		Bitmap portrait = Tools.getimage(jpeg(480, 801, "p.jpg"));
		assertEquals(240, portrait.getWidth());
		Bitmap small = Tools.getimage(jpeg(800, 480, "s.jpg"));
		assertEquals(800, small.getWidth());
	}

	@Test
	public void base64RoundTripGivesTheSamePicture() {
		Bitmap bmp = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
		byte[] bytes = Base64.decode(Tools.Bitmap2StrByBase64(bmp), Base64.DEFAULT);
		// 0xFF 0xD8 is the JPEG start-of-image marker, so the Base64 text must encode a JPEG.
		assertEquals((byte) 0xFF, bytes[0]);
		assertEquals((byte) 0xD8, bytes[1]);
		Bitmap back = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		assertEquals(30, back.getWidth());
		assertEquals(20, back.getHeight());
	}

	@Test
	public void readPictureDegreeFollowsExifOrientation() throws Exception {
		String path = jpeg(10, 10, "exif.jpg");
		assertEquals(0, Tools.readPictureDegree(path));
		// Each pair is an EXIF orientation and the degrees expected for it. A horizontal flip is
		// not a rotation and gives 0.
		int[][] cases = { { ExifInterface.ORIENTATION_ROTATE_90, 90 },
				{ ExifInterface.ORIENTATION_ROTATE_180, 180 },
				{ ExifInterface.ORIENTATION_ROTATE_270, 270 },
				{ ExifInterface.ORIENTATION_FLIP_HORIZONTAL, 0 } };
		for (int[] c : cases) {
			// The tag is rewritten in the same file each time, so each case replaces the previous
			// orientation.
			ExifInterface exif = new ExifInterface(path);
			exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(c[0]));
			exif.saveAttributes();
			assertEquals(c[1], Tools.readPictureDegree(path));
		}
		// A file that does not exist gives 0 rather than an exception.
		assertEquals(0, Tools.readPictureDegree(ctx.getCacheDir() + "/missing.jpg"));
	}

	@Test
	public void uploadCopyAndRotationWriteNewFilesUnderPropath() {
		String src = jpeg(1600, 600, "src.jpg");
		// The copy goes into propath/School and the source stays in place. The 1600×600 source
		// comes back 800 wide, so the copy is 800×300.
		String copy = Tools.perUploadPic(src);
		assertEquals(new File(GlobalValue.propath, "School"), new File(copy).getParentFile());
		assertTrue(new File(src).exists());
		assertEquals(800, BitmapFactory.decodeFile(copy).getWidth());

		String save = GlobalValue.propath + "/School/" + Tools.getPhotoFileName() + ".jpg";
		// A 90-degree turn of the 800×300 copy swaps its sides to 300×800, both in the returned
		// bitmap and in the saved file.
		Bitmap rotated = Tools.rotaingImageView(90, copy, save);
		assertEquals(300, rotated.getWidth());
		assertEquals(800, rotated.getHeight());
		assertEquals(300, BitmapFactory.decodeFile(save).getWidth());
		// A save path that cannot be written gives null.
		assertNull(Tools.rotaingImageView(90, copy, "/proc/none/x.jpg"));
	}

	@Test
	public void photoFileNameIsTimestampWithoutExtension() {
		// IMG_, eight digits, an underscore, six digits, an underscore, three digits, and no
		// extension.
		assertTrue(Tools.getPhotoFileName().matches("IMG_\\d{8}_\\d{6}_\\d{3}"));
	}

	@Test
	public void isNetworkFalseWithoutActiveNetwork() {
		assertTrue(Tools.isNetwork(ctx));
		// Clearing the active network info is what makes isNetwork report false.
		shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		assertFalse(Tools.isNetwork(ctx));
	}

	@Test
	public void sendSmSSplitsLongText() {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < 200; i++) {
			text.append('A');
		}
		Tools.sendSmS("13800138000", text.toString(), ctx);
		assertEquals("13800138000", TestSupport.sms().getLastSentTextMessageParams().getDestinationAddress());
		// The 200 characters go out in parts. The last part sent must be the text from index 153
		// on, the 47 characters after the first 153.
		assertEquals(text.substring(153), TestSupport.sms().getLastSentTextMessageParams().getText());
	}
}
