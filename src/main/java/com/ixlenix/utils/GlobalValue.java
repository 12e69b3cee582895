/*
 * Holds app-wide static values: a save path, request result codes and a shared bitmap loader.
 */
package com.ixlenix.utils;

import com.lidroid.xutils.BitmapUtils;

public class GlobalValue {
	/*保存路径*/
	public static String propath;
	/*请求成功*/
	public static final int successok=1;
	/*请求失败*/
	public static final int successno=0;
    /*bitmap异步加载*/
	public static BitmapUtils bitmapUtils;
}
