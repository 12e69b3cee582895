// Stand-in for JPush's cn.jpush.android.api.JPushInterface (push service not rebuilt): tags are accepted at once, the lifecycle hooks do nothing.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {

	public static void setTags(Context context, Set<String> tags, TagAliasCallback callback) {
		callback.gotResult(0, null, tags);
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
