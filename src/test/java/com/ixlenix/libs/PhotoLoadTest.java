package com.ixlenix.libs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.ixlenix.TestSupport;
import com.ixlenix.beanschool.R;
import com.ixlenix.school.Exam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class PhotoLoadTest {

	@Test
	public void examHeaderShowsStudentPhotoFromServer() throws Exception {
		TestSupport.login();
		Exam screen = Robolectric.buildActivity(Exam.class, new Intent().putExtra("stuid", "1")).setup().get();
		ImageView photo = screen.findViewById(R.id.userimg2);
		long end = System.currentTimeMillis() + 10000;
		// the layout's placeholder is a shape; the loaded photo comes as a bitmap
		while (!(photo.getDrawable() instanceof BitmapDrawable) && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		Bitmap shown = ((BitmapDrawable) photo.getDrawable()).getBitmap();
		Bitmap served;
		try (InputStream in = new URL("http://school.example/upload/photo/s1.png").openStream()) {
			served = BitmapFactory.decodeStream(in);
		}
		assertEquals(served.getWidth(), shown.getWidth());
		assertEquals(served.getPixel(1, 1), shown.getPixel(1, 1));
	}
}
