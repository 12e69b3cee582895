/*
 * Checks a remote service for a newer app version and, on request, downloads and installs it.
 * Creating an AppUpdate sends the check at once, and startSend parses the JSON answer into the
 * shared version field and compares it with the installed version. When the user accepts,
 * downLoadApk saves the APK under the SD path with startDown, which drives a progress dialog and
 * hands the finished file to the package installer. type 1 makes the check visible with progress,
 * up-to-date and failure dialogs; other values stay silent unless an update exists. downLoadApk
 * relies on version being set by a successful check, and both callbacks share the pd dialog field.
 */
package com.ixlenix.utils;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.ixlenix.beans.Version;

import java.io.File;

public class AppUpdate { 
	private Context ct;
	private HttpUtils http;
	private Version version;
	private ProgressDialog pd;
	private int type;
	private HttpHandler<?> handler;
	public AppUpdate(Context ct,int type) {
		this.ct=ct;
		this.type=type;
		http= new HttpUtils();
		// A short cache expiry keeps repeated checks from reusing an old cached answer.
		http.configCurrentHttpCacheExpiry(1000);
		// Sending from the constructor means that simply constructing the object runs the check.
		http.send(HttpRequest.HttpMethod.GET, "http://appmanage.vendor.example/api/default.aspx?appid=YOUR_APP_ID", new startSend());
	}
	/*下载APK*/
	public void downLoadApk(){
		http= new HttpUtils();
		http.configCurrentHttpCacheExpiry(1000);
	// The handler is kept so the dialog's cancel button can stop the transfer. The target path is
	// rebuilt the same way at the cancel and failure steps, so all three must stay in sync.
	handler=	http.download(
				version.Url, 
				Tools.getSDPath()+"/rhxxt/app/rhxxt_"+version.Version+".apk", 
				true, 
				true, 
				new startDown());
		
	}
	/*安装APK*/
	private void installApk(String file){
		Intent intent=new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		// A file URI with the APK MIME type lets the system package installer take over.
		intent.setDataAndType(Uri.parse("file://"+file),"application/vnd.android.package-archive");
		ct.startActivity(intent);
	}
	/*下载回调*/
	public class startDown extends RequestCallBack<File>{
		@SuppressLint("NewApi")
		@Override
		public void onStart() {
			pd= new ProgressDialog(ct);
			pd.setCancelable(false);
			pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			// The kb figures match onLoading, which divides byte counts by 1000.
			pd.setProgressNumberFormat("%1d kb/%2d kb");
			pd.setMessage("正在下载更新");
			pd.setButton(Dialog.BUTTON_NEGATIVE, "取消",new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The partial file is deleted after cancelling so the next attempt starts from
					// nothing.
					handler.cancel(false);
					File file = new File(Tools.getSDPath()+"/rhxxt/app/rhxxt_"+version.Version+".apk");
					file.delete();
					
				}
			});
			pd.show();
		}
		@Override
		public void onLoading(long total, long current, boolean isUploading) {
			// A 2,500,000-byte file gives a max of 2500, and 1,000,000 bytes received shows 1000,
			// or 40%.
			pd.setMax((int)total/1000);
			pd.setProgress((int)current/1000);
		}
		@Override
		public void onSuccess(ResponseInfo<File> responseInfo) {
			pd.dismiss();
			installApk(responseInfo.result.getAbsoluteFile().toString());
			
		}
		@Override
		public void onFailure(HttpException error, String msg) {
			pd.dismiss();
			// Only this exact failure text is treated as an already complete file, which is then
			// installed from the target path. Any other failure just closes the dialog.
			if (msg.equals("maybe the file has downloaded completely")) {
				installApk(Tools.getSDPath()+"/rhxxt/app/rhxxt_"+version.Version+".apk");
			}
		}
	}
	/*检测回调*/
	public class startSend extends RequestCallBack<String>{
		@Override
		public void onStart() {
			// pd is created only for type 1, which is why the later callbacks check it for null.
			if (type==1) {
				pd= ProgressDialog.show(ct, "软件更新", "正在检测，请稍后……");
			}
		}
		@Override
		public void onLoading(long total, long current, boolean isUploading) {
			
		}
		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			if (pd!=null) {
				pd.dismiss();
			}
			try {
				// Malformed JSON leaves version null, so it is handled like a missing answer
				// below.
				version=JSON.parseObject(responseInfo.result, Version.class);
			} catch (JSONException e) {
				version=null;
			}
			// An error page or an answer without a version is a failed check.
			if (version==null || version.Version==null) {
				// Reuses the failure path, so type 1 shows the network-failure dialog. Neither
				// argument is read there.
				onFailure(null, responseInfo.result);
				return;
			}
			// Plain string inequality: any difference, even a remote "1.2" against an installed
			// "1.3", triggers the prompt.
			if (!version.Version.equals( Tools.getVersion(ct))) {
				new AlertDialog.Builder(ct)
				.setTitle("发现新版本")
				.setMessage(version.Description)
				.setCancelable(false)
				.setPositiveButton("升级",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Type "0" downloads inside the app, and "1" opens the URL with
						// ACTION_VIEW. Any other value closes the dialog with no action.
						if (version.Type.equals("0")) {
							downLoadApk();
						}
						else if (version.Type.equals("1")) {
							Uri uri = Uri.parse(version.Url);
							Intent it = new Intent(Intent.ACTION_VIEW, uri);
							ct.startActivity(it);
						}
					}
				}) 
				.setNegativeButton("下次再说", new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				})
				.show();
			}
			else {
				// A silent check (type not 1) shows nothing when the app is current.
				if (type==1) {
					String dialogMsg="当前版本:"+Tools.getVersion(ct)+"\n已是最新版,无需更新!";
					Dialog alertDialog = new AlertDialog.Builder(ct).
							setTitle("软件更新").
							setMessage(dialogMsg).
							setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {

								}
							}).
									create();
					alertDialog.show();
				}
		  }
		}
		@Override
		public void onFailure(HttpException error, String msg) {
			if (pd!=null) {
				pd.dismiss();
			}
			// A silent check fails without any notice to the user.
			if (type==1) {
				new AlertDialog.Builder(ct)
				   .setTitle("软件更新")
				   .setMessage("网络连接失败！")
				   .setPositiveButton("确定", null)
				   .show();
			}
			
		}
	}
}
