// Stand-in for Android-PullToRefresh's com.handmark.pulltorefresh.library.PullToRefreshBase: wraps a scrollable view; pulling it down at its top (or up at its end, in Mode.BOTH) and letting go fires the listener.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/**
	 * Only two modes exist here. The library's Mode also has DISABLED, PULL_FROM_END and
	 * MANUAL_REFRESH_ONLY, among others.
	 */
	public enum Mode {
		PULL_FROM_START, BOTH
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private static final float FRICTION = 2.0f;
	private static final int HEADER_DP = 60;

	T mRefreshableView;
	FrameLayout mRefreshableViewWrapper;
	private Mode mMode = Mode.PULL_FROM_START;
	private OnRefreshListener2<T> mOnRefreshListener2;
	private final int mTouchSlop;
	private final int mHeaderSize;
	private boolean mIsBeingDragged;
	private boolean mPullFromStart;
	private boolean mRefreshing;
	private float mInitialY;
	private float mLastY;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mHeaderSize = Math.round(HEADER_DP * context.getResources().getDisplayMetrics().density);
		mRefreshableView = createRefreshableView(context, attrs);
		mRefreshableViewWrapper = new FrameLayout(context);
		mRefreshableViewWrapper.addView(mRefreshableView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		super.addView(mRefreshableViewWrapper, -1,
				new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	/** Children given in the layout go into the refreshable view. */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (mRefreshableView instanceof ViewGroup) {
			((ViewGroup) mRefreshableView).addView(child, index, params);
		} else {
			throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
		}
	}

	public final void setMode(Mode mode) {
		mMode = mode;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mOnRefreshListener2 = listener;
	}

	/**
	 * Here completion snaps the wrapper back at once, where the library scrolls back smoothly.
	 */
	public final void onRefreshComplete() {
		mRefreshing = false;
		mRefreshableViewWrapper.setTranslationY(0);
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			mIsBeingDragged = false;
			return false;
		}
		if (action != MotionEvent.ACTION_DOWN && mIsBeingDragged) {
			return true;
		}
		if (action == MotionEvent.ACTION_DOWN) {
			if (isReadyForPull()) {
				mInitialY = mLastY = event.getY();
				mIsBeingDragged = false;
			}
		} else if (action == MotionEvent.ACTION_MOVE) {
			if (mRefreshing) {
				return true;
			}
			startDragIfPulled(event);
		}
		return mIsBeingDragged;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (mRefreshing) {
			return true;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			if (isReadyForPull()) {
				mInitialY = mLastY = event.getY();
				return true;
			}
			return false;
		case MotionEvent.ACTION_MOVE:
			if (!mIsBeingDragged) {
				startDragIfPulled(event);
			}
			if (mIsBeingDragged) {
				mLastY = event.getY();
				// The stub only shifts the wrapper by translation and shows no loading header or
				// footer, where the library scrolls itself to reveal its loading layouts.
				mRefreshableViewWrapper.setTranslationY((mLastY - mInitialY) / FRICTION);
				return true;
			}
			return false;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mIsBeingDragged) {
				mIsBeingDragged = false;
				float pulled = Math.abs(mLastY - mInitialY) / FRICTION;
				if (event.getActionMasked() == MotionEvent.ACTION_UP && pulled >= mHeaderSize
						&& mOnRefreshListener2 != null) {
					mRefreshing = true;
					mRefreshableViewWrapper.setTranslationY(mPullFromStart ? mHeaderSize : -mHeaderSize);
					if (mPullFromStart) {
						mOnRefreshListener2.onPullDownToRefresh(this);
					} else {
						mOnRefreshListener2.onPullUpToRefresh(this);
					}
				} else {
					mRefreshableViewWrapper.setTranslationY(0);
				}
				return true;
			}
			return false;
		default:
			return false;
		}
	}

	private boolean isReadyForPull() {
		return isReadyForPullStart() || (mMode == Mode.BOTH && isReadyForPullEnd());
	}

	private void startDragIfPulled(MotionEvent event) {
		float dy = event.getY() - mLastY;
		if (Math.abs(dy) <= mTouchSlop) {
			return;
		}
		if (dy > 0 && isReadyForPullStart()) {
			mPullFromStart = true;
		} else if (dy < 0 && mMode == Mode.BOTH && isReadyForPullEnd()) {
			mPullFromStart = false;
		} else {
			return;
		}
		mLastY = event.getY();
		mIsBeingDragged = true;
	}
}
