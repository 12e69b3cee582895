// Stand-in for xUtils' com.lidroid.xutils.util.LogUtils: logs through android.util.Log, tagged with the caller.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {

	public static void i(String content) {
		Log.i(generateTag(new Throwable().getStackTrace()[1]), content);
	}

	private static String generateTag(StackTraceElement caller) {
		String className = caller.getClassName();
		className = className.substring(className.lastIndexOf('.') + 1);
		return String.format("%s.%s(L:%d)", className, caller.getMethodName(), caller.getLineNumber());
	}
}
