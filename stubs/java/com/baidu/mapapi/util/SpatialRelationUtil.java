// Stand-in for the Baidu map SDK's com.baidu.mapapi.util.SpatialRelationUtil set-up call (map SDK not rebuilt): does nothing.
package com.baidu.mapapi.util;

import android.app.Activity;
import android.content.Context;

public class SpatialRelationUtil {

	public static void MapStatusUpdateFactory(Context context, Activity activity) {
	}
}
