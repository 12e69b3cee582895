/*
 * Setup hook that AsyncTaskUtils runs on the UI thread before the background work.
 */
package com.ixlenix.asytask;

public interface CallEarliest<T> {
	public void onCallEarliest() throws Exception;
}
