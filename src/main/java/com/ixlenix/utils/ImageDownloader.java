/*
 * Each call to download starts a new AsyncTask. doInBackground fetches and decodes the picture on
 * a worker thread, and onPostExecute sets it on the view on the main thread.
 */
package com.ixlenix.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads a picture over HTTP off the main thread and shows it in an ImageView.
 */
public class ImageDownloader {

	/**
	 * The context is neither kept nor used.
	 */
	public ImageDownloader(Context context) {
	}

	/**
	 * The view keeps what it shows when the download or the decoding fails.
	 */
	public void download(String url, ImageView imageView) {
		new DownloadTask(imageView).execute(url);
	}

	private static class DownloadTask extends AsyncTask<String, Integer, Bitmap> {
		private final ImageView imageView;

		DownloadTask(ImageView imageView) {
			this.imageView = imageView;
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			HttpURLConnection conn = null;
			try {
				conn = (HttpURLConnection) new URL(params[0]).openConnection();
				conn.setConnectTimeout(10000);
				conn.setReadTimeout(10000);
				// Any status other than 200, such as 404, gives null, and the view is left
				// unchanged.
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return null;
				}
				InputStream in = conn.getInputStream();
				try {
					// decodeStream returns null for data it cannot decode, and onPostExecute skips
					// that null too.
					return BitmapFactory.decodeStream(in);
				} finally {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			} finally {
				// Disconnects on every path, including the early return and exceptions.
				if (conn != null) {
					conn.disconnect();
				}
			}
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			if (result != null) {
				imageView.setImageBitmap(result);
			}
		}
	}
}
