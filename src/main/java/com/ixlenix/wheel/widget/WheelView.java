/*
 * The wheel keeps two pieces of state: currentItem and scrollingOffset, the leftover drag in
 * pixels. onTouchEvent adds each finger movement to the offset and turns every whole row height
 * into one item step through setCurrent. setCurrent tells the listeners only when the index really
 * changes. onDraw draws the items around currentItem, shifted by the leftover offset, so a row
 * slides with the finger until it becomes a step. setViewAdapter must come first: until it does,
 * the wheel draws only its two lines and ignores touches.
 */
package com.ixlenix.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ixlenix.widget.adapters.NumericWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器. Shows three items of its adapter, the current one in the middle row between two
 * lines. Dragging up by one row height moves to the next item, dragging down to the one before;
 * each change is told to the changing listeners. The wheel stops at its first and last item.
 */
public class WheelView extends View {
	/**
	 * Sets both the drawn row height, which is the view height divided by three, and the measured
	 * height, which is three rows of 40dp.
	 */
	private static final int VISIBLE_ITEMS = 3;

	private NumericWheelAdapter viewAdapter;
	private int currentItem;
	/**
	 * Listeners are called in the order they were added, and one added twice is called twice.
	 */
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();
	private final float density;
	/**
	 * The y of the previous touch event, so that each move adds only its own change to the offset.
	 */
	private float lastY;
	/** Drag distance not yet turned into item steps, in pixels. */
	private float scrollingOffset;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		density = context.getResources().getDisplayMetrics().density;
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(20 * density);
		linePaint.setColor(Color.GRAY);
	}

	public void setViewAdapter(NumericWheelAdapter viewAdapter) {
		this.viewAdapter = viewAdapter;
		// A new adapter goes back to index 0 without calling setCurrent, so no listener hears of
		// it.
		currentItem = 0;
		scrollingOffset = 0;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private int getItemHeight() {
		int h = getHeight() / VISIBLE_ITEMS;
		// Before layout, or when the view is under three pixels tall, the row height falls back to
		// 40dp, so the touch code never divides by zero. A 360 px tall view gives 120 px rows.
		return h > 0 ? h : (int) (40 * density);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// resolveSize asks for three 40dp rows by 80dp, but an EXACTLY or AT_MOST spec from the
		// parent can override or cap that.
		int height = resolveSize((int) (40 * density) * VISIBLE_ITEMS, heightMeasureSpec);
		int width = resolveSize((int) (80 * density), widthMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int itemHeight = getItemHeight();
		float centerY = getHeight() / 2f;
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
		if (viewAdapter == null) {
			return;
		}
		// With integer division this runs i from -2 to 2, one row beyond each visible edge, so an
		// item sliding in during a drag is already drawn.
		for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
			CharSequence text = viewAdapter.getItemText(currentItem + i);
			// Past either end the adapter gives null, so the rows beyond the first and last item
			// stay empty.
			if (text == null) {
				continue;
			}
			textPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			// ascent is negative, so subtracting half of descent plus ascent centres the glyphs
			// vertically on the row's middle.
			float y = centerY + i * itemHeight + scrollingOffset
					- (textPaint.descent() + textPaint.ascent()) / 2f;
			canvas.drawText(text, 0, text.length(), getWidth() / 2f, y, textPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (viewAdapter == null) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			// Keeps a scrolling parent from taking over the vertical drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			scrollingOffset += event.getY() - lastY;
			lastY = event.getY();
			// The cast truncates toward zero, so only whole rows count. With 120 px rows and an
			// offset of -250, steps is -2, the wheel moves two items on, and -10 is left over.
			int steps = (int) (scrollingOffset / getItemHeight());
			if (steps != 0) {
				// 向上拖动为后一项
				int newItem = Math.max(0, Math.min(viewAdapter.getItemsCount() - 1, currentItem - steps));
				// The full steps are taken off even when the end clamped newItem; the check below
				// then clears any offset pushing past the end.
				scrollingOffset -= steps * getItemHeight();
				setCurrent(newItem);
			}
			// Past the first or last item the wheel does not follow the finger.
			if ((currentItem == 0 && scrollingOffset > 0)
					|| (currentItem == viewAdapter.getItemsCount() - 1 && scrollingOffset < 0)) {
				scrollingOffset = 0;
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// 松手后停在最近的一项
			if (Math.abs(scrollingOffset) > getItemHeight() / 2f) {
				int newItem = currentItem - (scrollingOffset > 0 ? 1 : -1);
				setCurrent(Math.max(0, Math.min(viewAdapter.getItemsCount() - 1, newItem)));
			}
			scrollingOffset = 0;
			invalidate();
			break;
		}
		return true;
	}

	private void setCurrent(int index) {
		// A clamped step at either end gives the same index, so no listener is called.
		if (index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		// Listeners run inside the touch event, before the wheel redraws.
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, old, currentItem);
		}
	}
}
