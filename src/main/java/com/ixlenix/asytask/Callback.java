/*
 * Receives the background result on the UI thread, which is null after a failure.
 */
package com.ixlenix.asytask;

public interface Callback<T> {
	//传递参数，自定义传递
	public void onCallback(T result);
}
