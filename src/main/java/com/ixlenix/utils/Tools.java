package com.ixlenix.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.telephony.SmsManager;
import android.util.Base64;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

//公共方法
public class Tools {

	/*判断网络是否可用*/
	public static boolean isNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/*null 或空字串*/
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * Some callers are on a background thread (HomeWorkAdd's upload task), so the toast is posted
	 * to the main thread when the caller is not on it.
	 */
	public static void showToast(final Context context, final String msg) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		} else {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	/*当前版本名, 取不到时为空串*/
	public static String getVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/*SD卡根目录*/
	public static String getSDPath() {
		return Environment.getExternalStorageDirectory().getPath();
	}

	/**
	 * A name from the current time down to the millisecond, without extension: the callers add
	 * ".jpg". Two saves in the same second still get different names.
	 */
	public static String getPhotoFileName() {
		SimpleDateFormat format = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss_SSS", Locale.US);
		return format.format(new Date());
	}

	/*bitmap 以 JPEG 写入文件, 成功返回 true*/
	public static boolean saveBitmap2file2(Bitmap bmp, String path) {
		File file = new File(path);
		file.getParentFile().mkdirs();
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			return bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/*删除文件, 删除了返回 true*/
	public static boolean DeleteByPath(String path) {
		File file = new File(path);
		return file.isFile() && file.delete();
	}

	/**
	 * Decodes the picture at srcPath scaled down so that its long side is at most 800 and its
	 * short side at most 480 pixels. The sample size is a power of two, as the decoder uses.
	 */
	public static Bitmap getimage(String srcPath) {
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		newOpts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, newOpts);
		int longSide = Math.max(newOpts.outWidth, newOpts.outHeight);
		int shortSide = Math.min(newOpts.outWidth, newOpts.outHeight);
		int sampleSize = 1;
		while (longSide / sampleSize > 800 || shortSide / sampleSize > 480) {
			sampleSize *= 2;
		}
		newOpts.inJustDecodeBounds = false;
		newOpts.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(srcPath, newOpts);
	}

	/*bitmap 转 JPEG 的 Base64 字串 (上传图片用)*/
	public static String Bitmap2StrByBase64(Bitmap bit) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		bit.compress(Bitmap.CompressFormat.JPEG, 80, bos);
		return Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
	}

	/*读取照片的旋转角度: 0, 90, 180 或 270*/
	public static int readPictureDegree(String path) {
		try {
			ExifInterface exif = new ExifInterface(path);
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * Prepares a picture for upload: a scaled-down copy (see getimage) is written as a new file
	 * under GlobalValue.propath/School and its path returned. The source file is left as it is;
	 * when the copy cannot be written the source path is returned.
	 */
	public static String perUploadPic(String path) {
		Bitmap bmp = getimage(path);
		String savepath = GlobalValue.propath + "/School/" + getPhotoFileName() + ".jpg";
		boolean saved = saveBitmap2file2(bmp, savepath);
		bmp.recycle();
		return saved ? savepath : path;
	}

	/**
	 * Rotates the picture at path clockwise by angle degrees, writes it to savepath and returns
	 * the rotated bitmap, or null when it could not be written.
	 */
	public static Bitmap rotaingImageView(int angle, String path, String savepath) {
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
		if (rotated != bitmap) {
			bitmap.recycle();
		}
		if (!saveBitmap2file2(rotated, savepath)) {
			rotated.recycle();
			return null;
		}
		return rotated;
	}

	/**
	 * Sends text to phone by SMS, split into parts when it is longer than one message.
	 */
	public static void sendSmS(String phone, String text, Context context) {
		// From API 22 the manager is taken for the default SMS subscription by its id, so dividing
		// the text does not have to ask the SMS service which subscription is the default.
		SmsManager smsManager = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1
				? SmsManager.getSmsManagerForSubscriptionId(SmsManager.getDefaultSmsSubscriptionId())
				: SmsManager.getDefault();
		ArrayList<String> parts = smsManager.divideMessage(text);
		for (String part : parts) {
			smsManager.sendTextMessage(phone, null, part, null, null);
		}
	}
}
