/*
 * Runs caller-supplied work off the UI thread through Android AsyncTask in three steps: a setup
 * hook, the work itself, and a result callback. The setup hook runs in onPreExecute on the UI
 * thread, the work in doInBackground on a worker thread, and the callback in onPostExecute back on
 * the UI thread. Exceptions from the setup hook and from the work are logged and swallowed, so a
 * failed call reaches the callback as a null result. One variant returns its task unstarted, and
 * the progress variants also show a ProgressDialog until the result arrives.
 */
package com.ixlenix.asytask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

public class AsyncTaskUtils {

	public  static <T> void doAsync(
			final CallEarliest<T> pCallEarliest,
			final Callable<T> pCallable,
			final Callback<T> pCallback) {
		new AsyncTask<Void, Void, T>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				try {
					pCallEarliest.onCallEarliest();
				} catch (Exception e) {
					Log.e("error", e.toString());
				}
			}

			@Override
			protected T doInBackground(Void... params) {
				// Starts as null so that an exception thrown by call() hands the callback null
				// instead of ending the task.
				T result = null;
				try {
					result = pCallable.call();
				} catch (Exception e) {
					Log.e("error", e.toString());
				}
				return result;
			}

			@Override
			protected void onPostExecute(T result) {
				// Runs on the UI thread after doInBackground returns, and exceptions thrown here
				// are not caught.
				pCallback.onCallback(result);
			}
		}.execute((Void[]) null);
	}
	/**
	 *doAsync的异步方法，此方法的异步需要手动执行，需要返回AsyncTask 类型
	 */
	public  static <T> AsyncTask<Void, Void, T> doAsyncRef(
			final CallEarliest<T> pCallEarliest,
			final Callable<T> pCallable,
			final Callback<T> pCallback) {
		// The task is built but not started: the caller must call execute on the returned object,
		// and an AsyncTask instance can be executed only once.
		return new AsyncTask<Void, Void, T>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				try {
					pCallEarliest.onCallEarliest();
				} catch (Exception e) {
					Log.e("error", e.toString());
				}
			}

			@Override
			protected T doInBackground(Void... params) {
				T result = null;
				try {
					result = pCallable.call();
				} catch (Exception e) {
					Log.e("error", e.toString());
				}
				return result;
			}

			@Override
			protected void onPostExecute(T result) {
				pCallback.onCallback(result);
			}
		};
	}
	/**
	 * 只适用于已知时间的进度更新
	 * 
	 * @param styleID
	 *            ProgressDialog.STYLE_HORIZONTAL
	 */
	public  static <T> void doProgressAsync(
			final Context pContext,
			final int styleID,
			final String pTitle,
			final String pMessage,
			final CallEarliest<T> pCallEarliest,
			final ProgressCallable<T> progressCallable,
			final Callback<T> pCallback) {
		new AsyncTask<Void, Void, T>() {
			private ProgressDialog mProgressDialog;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// The dialog is built and shown before the setup hook runs, so it stays visible
				// even if that hook throws.
				mProgressDialog = new ProgressDialog(pContext);
				mProgressDialog.setProgressStyle(styleID);
				mProgressDialog.setTitle(pTitle);
				mProgressDialog.setMessage(pMessage);
				mProgressDialog.setIndeterminate(false);
				mProgressDialog.show();
				try {
					pCallEarliest.onCallEarliest();
				} catch (Exception e) {
					Log.e("error", e.toString());
				}
			}

			@Override
			protected T doInBackground(Void... params) {
				T result = null;
				try {
					// Each value the work reports goes to onProgressUpdate, which uses only the
					// first element of its array as the dialog's progress.
					result = progressCallable.call(new IProgressListener() {
						@Override
						public void onProgressChanged(int pProgress) {
							onProgressUpdate(pProgress);
						}
					});
				} catch (Exception e) {
					Log.e("error", e.toString());
				}
				return result;
			}

			// Integer progress is not this task's progress type, so it is called directly
			protected void onProgressUpdate(Integer... values) {
				mProgressDialog.setProgress(values[0]);
			}

			@Override
			protected void onPostExecute(T result) {
				// The null check guards the dialog field, which is assigned only in onPreExecute.
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
				}
				pCallback.onCallback(result);
			}
		}.execute((Void[]) null);
	}

	public static <T> void doProgressAsync(
			final Context pContext,
			final int styleID,
			final int pTitleResId,
			final int pMessageResId,
			final CallEarliest<T> pCallEarliest,
			final ProgressCallable<T> progressCallable,
			final Callback<T> pCallback) {
		// Turns both resource ids into strings on the calling thread, then hands off to the String
		// overload.
		doProgressAsync(pContext, styleID, pContext.getString(pTitleResId),
				pContext.getString(pMessageResId), pCallEarliest,
				progressCallable, pCallback);
	}

}
