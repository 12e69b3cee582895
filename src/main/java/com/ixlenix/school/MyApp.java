package com.ixlenix.school;

import android.app.Application;
import android.os.Environment;

import com.ixlenix.beans.TeacherBean;
import com.ixlenix.utils.GlobalValue;

import java.io.File;

/**
 * Holds the login of the running session: Login and Loading fill it, every screen reads it for its
 * requests. At start it sets GlobalValue.propath, the folder the picture screens save into, and
 * makes the folders that the picture screens and the camera write into.
 */
public class MyApp extends Application {

	public String m_UserName; //登录账号
	public String m_PassWord; //登录密码
	public String m_GroupId; //用户组
	public TeacherBean m_Teacher; //老师信息

	@Override
	public void onCreate() {
		super.onCreate();
		// The app's own folder on external storage needs no storage permission. propath has no
		// trailing "/": the screens add "/School/" and a file name to it.
		GlobalValue.propath = getExternalFilesDir(null).getPath();
		new File(GlobalValue.propath + "/School").mkdirs();
		// HomeWorkAdd's camera writes its photo into School/ at the storage root, which no camera
		// app creates.
		new File(Environment.getExternalStorageDirectory(), "School").mkdirs();
	}
}
