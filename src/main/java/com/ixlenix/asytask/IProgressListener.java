/*
 * Passes an integer progress value from running work to its listener.
 */
package com.ixlenix.asytask;

public interface IProgressListener {

	void onProgressChanged(int pProgress);
}
