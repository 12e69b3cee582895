/*
 * Abstract Activity base that passes background-task requests on to AsyncTaskUtils and wraps
 * common navigation and toast calls. The task methods only delegate, so their hooks run in the
 * same setup, background, result order as the static helpers.
 */
package com.ixlenix.asytask;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.baidu.mapapi.util.OpenClientUtil;

/**
 * 
 * Activity基类
 */

public abstract class BaseActivity extends Activity {

	private Context mContext = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * pCallback的回调如果有弹出信息的话则要在UI Thread中调用
	 * */
	public <T> void doAsync(final CallEarliest<T> pCallEarliest,
			final Callable<T> pCallable, final Callback<T> pCallback) {
		// Starts the task at once, and the result callback runs only after the background work has
		// finished.
		AsyncTaskUtils.doAsync(pCallEarliest, pCallable, pCallback);
	}

	public <T> void doProgressAsync(final Context pContext, final int styleID,
			final String pTitle, final String pMessage,
			final CallEarliest<T> pCallEarliest,
			final ProgressCallable<T> pCallable, final Callback<T> pCallback) {
		AsyncTaskUtils.doProgressAsync(pContext, styleID, pTitle,
				pMessage, pCallEarliest, pCallable, pCallback);
	}

	public <T> void doProgressAsync(final Context pContext, final int styleID,
			final int pTitleResID, final int pMessageResID,
			final CallEarliest<T> pCallEarliest,
			final ProgressCallable<T> pCallable, final Callback<T> pCallback) {
		OpenClientUtil.initialize(pContext, this);
		AsyncTaskUtils.doProgressAsync(pContext, styleID, pTitleResID,
				pMessageResID, pCallEarliest, pCallable, pCallback);
	}
	
	public void startActNor(Class<?> cls){
		Intent it = new Intent();
		// Builds an explicit Intent for the given class from the application context rather than
		// from this activity.
		it.setClass(getApplicationContext(),cls);
		startActivity(it);
	}
	
	public void startActValue(Class<?> cls,Bundle bundle){
		Intent it = new Intent();
		it.setClass(getApplicationContext(), cls);
		// Copies every extra in the bundle into the intent before the activity is started.
		it.putExtras(bundle);
		startActivity(it);
	}

	public void ShowMes(String mes){
		// Shows mes as a short-duration toast through the application context.
		android.widget.Toast.makeText(
				getApplicationContext(),
				mes,
				Toast.LENGTH_SHORT).show();
	}

}
