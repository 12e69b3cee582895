package com.ixlenix.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that shows its image cut to a circle. The circle is as wide as the smaller side of
 * the view and centred; the image is scaled to cover it.
 */
public class RoundImageView extends ImageView {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix matrix = new Matrix();

	public RoundImageView(Context context) {
		super(context);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		int w = getWidth();
		int h = getHeight();
		if (drawable == null || w == 0 || h == 0) {
			return;
		}
		Bitmap bmp = getBitmap(drawable);
		if (bmp == null) {
			return;
		}
		float d = Math.min(w, h);
		// 按较短边缩放铺满圆形
		float scale = d / Math.min(bmp.getWidth(), bmp.getHeight());
		matrix.setScale(scale, scale);
		matrix.postTranslate((w - bmp.getWidth() * scale) / 2f, (h - bmp.getHeight() * scale) / 2f);
		BitmapShader shader = new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		shader.setLocalMatrix(matrix);
		paint.setShader(shader);
		canvas.drawCircle(w / 2f, h / 2f, d / 2f, paint);
	}

	/**
	 * A bitmap drawable gives its own bitmap; any other drawable is drawn into a new one of its
	 * own size, or of the view's size when it has none.
	 */
	private Bitmap getBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		int bw = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : getWidth();
		int bh = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : getHeight();
		Bitmap bmp = Bitmap.createBitmap(bw, bh, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bmp);
		drawable.setBounds(0, 0, bw, bh);
		drawable.draw(c);
		return bmp;
	}
}
