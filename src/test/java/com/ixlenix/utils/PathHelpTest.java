/*
 * Checks PathHelp.getPath for a file URI and for media content URIs. Gallery is registered under
 * the MediaStore authority, so the queries getPath makes for media URIs reach it. It answers with
 * a row only for id 7, holding that image's path, and with an empty cursor for any other id, which
 * getPath must turn into null.
 */
package com.ixlenix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;


import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PathHelpTest {

	/** The gallery's rows: image 7 lives at /sdcard/DCIM/7.jpg, no other image exists. */
	public static class Gallery extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// The cursor uses the caller's projection but each row has one value.
			// MatrixCursor.addRow throws when the array length differs from the column count, so
			// this only works if getPath asks for a single column.
			MatrixCursor cursor = new MatrixCursor(projection);
			if (uri.getLastPathSegment().equals("7")) {
				cursor.addRow(new Object[] { "/sdcard/DCIM/7.jpg" });
			}
			return cursor;
		}

		@Override
		public boolean onCreate() { return true; }
		@Override
		public String getType(Uri uri) { return null; }
		@Override
		public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override
		public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override
		public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	@Test
	public void fileUriGivesItsPathAndGalleryUriItsDataColumn() {
		Context ctx = RuntimeEnvironment.getApplication();
		Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
		// The file need not exist. Its name has a space, which Uri.fromFile encodes, so an equal
		// result shows getPath returns the decoded path.
		File file = new File(ctx.getCacheDir(), "a b.jpg");
		assertEquals(file.getPath(), PathHelp.getPath(ctx, Uri.fromFile(file)));
		Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		assertEquals("/sdcard/DCIM/7.jpg", PathHelp.getPath(ctx, Uri.withAppendedPath(images, "7")));
		assertNull(PathHelp.getPath(ctx, Uri.withAppendedPath(images, "8")));
	}
}
