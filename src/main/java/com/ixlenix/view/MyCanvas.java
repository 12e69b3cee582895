package com.ixlenix.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ixlenix.beanschool.R;
import com.ixlenix.school.EdtorImg;

/**
 * 涂鸦画板. The owner sets originalBitmap (the picture) and new1Bitmap (what is shown and drawn
 * on). The picture is shown scaled to fit the view and centred; finger strokes are drawn in
 * mycolor onto new1Bitmap, in the picture's own pixels. Message 2 on handler1 asks for a save and
 * is answered with message 3 on EdtorImg.saveHandler, which writes saveImage().
 */
public class MyCanvas extends View {
	public Bitmap originalBitmap;
	public Bitmap new1Bitmap;
	public int mycolor;
	/**
	 * Created with the view on the UI thread.
	 */
	public Handler handler1;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix matrix = new Matrix();
	private final Matrix inverse = new Matrix();
	private Canvas bmpCanvas;
	private float lastX, lastY;

	public MyCanvas(Context context) {
		this(context, null);
	}

	public MyCanvas(Context context, AttributeSet attrs) {
		super(context, attrs);
		mycolor = context.getResources().getColor(R.color.default1);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeJoin(Paint.Join.ROUND);
		handler1 = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 2 && EdtorImg.saveHandler != null) {
					EdtorImg.saveHandler.sendEmptyMessage(3);
				}
				super.handleMessage(msg);
			}
		};
	}

	/**
	 * A new bitmap holding the picture with its strokes, or null when there is no picture. Each
	 * call gives its own copy, so the caller may recycle it.
	 */
	public Bitmap saveImage() {
		if (new1Bitmap == null) {
			return null;
		}
		return new1Bitmap.copy(Bitmap.Config.ARGB_8888, false);
	}

	/**
	 * The drawing as it is now becomes the picture that clear() goes back to.
	 */
	public void setImge() {
		if (new1Bitmap != null) {
			originalBitmap = new1Bitmap.copy(Bitmap.Config.ARGB_8888, true);
		}
		invalidate();
	}

	/**
	 * 清除涂鸦: drops every stroke since the picture was set.
	 */
	public void clear() {
		if (originalBitmap != null) {
			new1Bitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
		}
		invalidate();
	}

	/**
	 * Maps the picture into the view: scaled to fit, centred. Without a size yet, 1:1.
	 */
	private void updateMatrix() {
		matrix.reset();
		if (new1Bitmap == null || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		float scale = Math.min((float) getWidth() / new1Bitmap.getWidth(),
				(float) getHeight() / new1Bitmap.getHeight());
		matrix.setScale(scale, scale);
		matrix.postTranslate((getWidth() - new1Bitmap.getWidth() * scale) / 2f,
				(getHeight() - new1Bitmap.getHeight() * scale) / 2f);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (new1Bitmap == null) {
			return;
		}
		updateMatrix();
		canvas.drawBitmap(new1Bitmap, matrix, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (new1Bitmap == null) {
			return false;
		}
		updateMatrix();
		matrix.invert(inverse);
		float[] pt = { event.getX(), event.getY() };
		inverse.mapPoints(pt);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 第一次落笔时换成可写的副本, so originalBitmap is never drawn on
			if (!new1Bitmap.isMutable() || new1Bitmap == originalBitmap) {
				new1Bitmap = new1Bitmap.copy(Bitmap.Config.ARGB_8888, true);
			}
			bmpCanvas = new Canvas(new1Bitmap);
			lastX = pt[0];
			lastY = pt[1];
			break;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			if (bmpCanvas == null) {
				return true;
			}
			// The stroke is 6 screen pixels wide whatever the picture's scale.
			paint.setColor(mycolor);
			paint.setStrokeWidth(6f / matrix.mapRadius(1f));
			bmpCanvas.drawLine(lastX, lastY, pt[0], pt[1], paint);
			lastX = pt[0];
			lastY = pt[1];
			invalidate();
			break;
		}
		return true;
	}
}
