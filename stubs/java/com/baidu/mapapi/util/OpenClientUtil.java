// Stand-in for the Baidu map SDK's com.baidu.mapapi.util.OpenClientUtil set-up call (map SDK not rebuilt): does nothing.
package com.baidu.mapapi.util;

import android.app.Activity;
import android.content.Context;

public class OpenClientUtil {

	public static void initialize(Context context, Activity activity) {
	}
}
