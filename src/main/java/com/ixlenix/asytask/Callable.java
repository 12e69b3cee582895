/*
 * Background work whose return value becomes the result handed to the callback.
 */
package com.ixlenix.asytask;

public interface Callable<T> {
	//传递参数，自定义传递
	public T call() throws Exception;
}
