// Stand-in for the Baidu map SDK's com.baidu.mapapi.util.AreaUtil set-up call (map SDK not rebuilt): does nothing.
package com.baidu.mapapi.util;

import android.app.Activity;
import android.content.Context;

public class AreaUtil {

	public static void initialize(Context context, Activity activity) {
	}
}
