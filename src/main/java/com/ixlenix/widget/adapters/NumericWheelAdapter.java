package com.ixlenix.widget.adapters;

import android.content.Context;

/**
 * Wheel items for the whole numbers from minValue to maxValue, in order.
 */
public class NumericWheelAdapter {
	private final int minValue;
	private final int maxValue;

	public NumericWheelAdapter(Context context, int minValue, int maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	/**
	 * The number at index as text, or null outside the range.
	 */
	public CharSequence getItemText(int index) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		return Integer.toString(minValue + index);
	}
}
