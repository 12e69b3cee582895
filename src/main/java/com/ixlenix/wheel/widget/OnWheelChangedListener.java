package com.ixlenix.wheel.widget;

/**
 * Told when the current item of a WheelView changes.
 */
public interface OnWheelChangedListener {
	/**
	 * @param wheel    the wheel that turned
	 * @param oldValue the item before
	 * @param newValue the item now current
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
