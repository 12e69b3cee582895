/*
 * Background work that reports progress through the given listener while computing its result.
 */
package com.ixlenix.asytask;

public interface ProgressCallable<T> {

	public T call(IProgressListener pProgressListener) throws Exception;
}
