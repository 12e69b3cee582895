package com.open.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a picture scaled to fit the view, with a crop frame over it. The frame starts centred at
 * the size given to setDrawable (cut down to the picture), a clip_point handle on each corner.
 * Dragging inside the frame moves it, dragging a corner resizes it; it always stays on the
 * picture. getCropImage() gives the part of the picture inside the frame, in the picture's own
 * pixels.
 */
public class CropImageView3 extends View {
	private Drawable mDrawable;
	private final Drawable mPoint;
	private int mCropWidth, mCropHeight;
	/** Where the picture is drawn, in view pixels. */
	private final RectF mImageRect = new RectF();
	/** The crop frame, in view pixels. */
	private final RectF mFrame = new RectF();
	private final Paint mShade = new Paint();
	private final Paint mBorder = new Paint();
	private final int mPointSize;
	private final float mMinSize;

	private static final int NONE = 0, MOVE = 1, LEFT_TOP = 2, RIGHT_TOP = 3, LEFT_BOTTOM = 4, RIGHT_BOTTOM = 5;
	private int mMode = NONE;
	private float mLastX, mLastY;

	public CropImageView3(Context context) {
		this(context, null);
	}

	public CropImageView3(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CropImageView3(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		float density = context.getResources().getDisplayMetrics().density;
		mPoint = context.getResources().getDrawable(R.drawable.clip_point);
		int size = mPoint.getIntrinsicWidth();
		mPointSize = size > 0 ? size : (int) (20 * density);
		mMinSize = mPointSize * 2;
		mShade.setColor(0x99000000);
		mBorder.setColor(Color.WHITE);
		mBorder.setStyle(Paint.Style.STROKE);
		mBorder.setStrokeWidth(2 * density);
	}

	/**
	 * @param drawable   the picture
	 * @param cropWidth  the frame's starting width, in view pixels
	 * @param cropHeight the frame's starting height, in view pixels
	 */
	public void setDrawable(Drawable drawable, int cropWidth, int cropHeight) {
		mDrawable = drawable;
		mCropWidth = cropWidth;
		mCropHeight = cropHeight;
		configure();
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		configure();
	}

	/**
	 * Fits the picture into the view and centres a new frame on it.
	 */
	private void configure() {
		if (mDrawable == null || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		int dw = mDrawable.getIntrinsicWidth();
		int dh = mDrawable.getIntrinsicHeight();
		float scale = Math.min((float) getWidth() / dw, (float) getHeight() / dh);
		float left = (getWidth() - dw * scale) / 2f;
		float top = (getHeight() - dh * scale) / 2f;
		mImageRect.set(left, top, left + dw * scale, top + dh * scale);
		float fw = Math.min(mCropWidth, mImageRect.width());
		float fh = Math.min(mCropHeight, mImageRect.height());
		mFrame.set(mImageRect.centerX() - fw / 2f, mImageRect.centerY() - fh / 2f,
				mImageRect.centerX() + fw / 2f, mImageRect.centerY() + fh / 2f);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mDrawable == null || mImageRect.isEmpty()) {
			return;
		}
		mDrawable.setBounds((int) mImageRect.left, (int) mImageRect.top, (int) mImageRect.right,
				(int) mImageRect.bottom);
		mDrawable.draw(canvas);
		// 框外变暗
		canvas.drawRect(0, 0, getWidth(), mFrame.top, mShade);
		canvas.drawRect(0, mFrame.bottom, getWidth(), getHeight(), mShade);
		canvas.drawRect(0, mFrame.top, mFrame.left, mFrame.bottom, mShade);
		canvas.drawRect(mFrame.right, mFrame.top, getWidth(), mFrame.bottom, mShade);
		canvas.drawRect(mFrame, mBorder);
		drawPoint(canvas, mFrame.left, mFrame.top);
		drawPoint(canvas, mFrame.right, mFrame.top);
		drawPoint(canvas, mFrame.left, mFrame.bottom);
		drawPoint(canvas, mFrame.right, mFrame.bottom);
	}

	private void drawPoint(Canvas canvas, float x, float y) {
		int half = mPointSize / 2;
		mPoint.setBounds((int) x - half, (int) y - half, (int) x + half, (int) y + half);
		mPoint.draw(canvas);
	}

	private boolean near(float x, float y, float px, float py) {
		return Math.abs(x - px) <= mPointSize && Math.abs(y - py) <= mPointSize;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mDrawable == null || mImageRect.isEmpty()) {
			return false;
		}
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (near(x, y, mFrame.left, mFrame.top)) {
				mMode = LEFT_TOP;
			} else if (near(x, y, mFrame.right, mFrame.top)) {
				mMode = RIGHT_TOP;
			} else if (near(x, y, mFrame.left, mFrame.bottom)) {
				mMode = LEFT_BOTTOM;
			} else if (near(x, y, mFrame.right, mFrame.bottom)) {
				mMode = RIGHT_BOTTOM;
			} else if (mFrame.contains(x, y)) {
				mMode = MOVE;
			} else {
				mMode = NONE;
			}
			mLastX = x;
			mLastY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = x - mLastX;
			float dy = y - mLastY;
			mLastX = x;
			mLastY = y;
			switch (mMode) {
			case MOVE:
				dx = Math.max(mImageRect.left - mFrame.left, Math.min(mImageRect.right - mFrame.right, dx));
				dy = Math.max(mImageRect.top - mFrame.top, Math.min(mImageRect.bottom - mFrame.bottom, dy));
				mFrame.offset(dx, dy);
				break;
			case LEFT_TOP:
				mFrame.left = clamp(mFrame.left + dx, mImageRect.left, mFrame.right - mMinSize);
				mFrame.top = clamp(mFrame.top + dy, mImageRect.top, mFrame.bottom - mMinSize);
				break;
			case RIGHT_TOP:
				mFrame.right = clamp(mFrame.right + dx, mFrame.left + mMinSize, mImageRect.right);
				mFrame.top = clamp(mFrame.top + dy, mImageRect.top, mFrame.bottom - mMinSize);
				break;
			case LEFT_BOTTOM:
				mFrame.left = clamp(mFrame.left + dx, mImageRect.left, mFrame.right - mMinSize);
				mFrame.bottom = clamp(mFrame.bottom + dy, mFrame.top + mMinSize, mImageRect.bottom);
				break;
			case RIGHT_BOTTOM:
				mFrame.right = clamp(mFrame.right + dx, mFrame.left + mMinSize, mImageRect.right);
				mFrame.bottom = clamp(mFrame.bottom + dy, mFrame.top + mMinSize, mImageRect.bottom);
				break;
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mMode = NONE;
			break;
		}
		return true;
	}

	private static float clamp(float v, float min, float max) {
		return Math.max(min, Math.min(max, v));
	}

	/**
	 * The picture inside the frame as a new bitmap, at the picture's resolution.
	 */
	public Bitmap getCropImage() {
		Bitmap src;
		if (mDrawable instanceof BitmapDrawable) {
			src = ((BitmapDrawable) mDrawable).getBitmap();
		} else {
			src = Bitmap.createBitmap(mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight(),
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(src);
			mDrawable.setBounds(0, 0, src.getWidth(), src.getHeight());
			mDrawable.draw(canvas);
		}
		float scale = src.getWidth() / mImageRect.width();
		Rect r = new Rect(Math.round((mFrame.left - mImageRect.left) * scale),
				Math.round((mFrame.top - mImageRect.top) * scale),
				Math.round((mFrame.right - mImageRect.left) * scale),
				Math.round((mFrame.bottom - mImageRect.top) * scale));
		r.intersect(0, 0, src.getWidth(), src.getHeight());
		// Always a bitmap of its own, even for the whole picture, so the caller may recycle it.
		Bitmap crop = Bitmap.createBitmap(r.width(), r.height(), Bitmap.Config.ARGB_8888);
		new Canvas(crop).drawBitmap(src, r, new Rect(0, 0, r.width(), r.height()), null);
		return crop;
	}
}
