/*
 * Sign-in screen for the teacher role, which also starts an upgrade check when created. Submit
 * checks the network and both fields. LoginAsync then disables the button, shows a progress dialog
 * and fetches the teacher record in the background. On success it fills MyApp and Config, saves or
 * clears the stored credentials according to the remember box, binds push tags and opens Main. A
 * null result shows an error toast. Backing out of or cancelling the dialog cancels a running task
 * and re-enables the button.
 */
package com.ixlenix.school;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.baidu.mapapi.util.SpatialRelationUtil;
import com.ixlenix.asytask.BaseActivity;
import com.ixlenix.beans.TeacherBean;
import com.ixlenix.beanschool.R;
import com.ixlenix.dao.DAOS;
import com.ixlenix.utils.MyConstant;
import com.ixlenix.utils.PushTagBind;
import com.ixlenix.utils.Tools;
import com.tencent.bugly.beta.Beta;

public class Login extends BaseActivity implements View.OnClickListener {
	EditText txt_UserName, txt_PassWord;
	Button btn_Submit;
	ProgressDialog dialog;
	AsyncTask<Void, Void, Boolean> tast;
	SharedPreferences sp;
	CheckBox cb_autologin;
	AlertDialog.Builder builder;
	private static final int DIALOG_ROLE = 1;
	private Context mContext = this;
	LoginAsync loginAsnyc;
	/**
	 * Returning false leaves the back key unconsumed, so the dialog's own back handling, which can
	 * cancel it and reach onCancel, still runs after LoginCancel.
	 */
	private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
				LoginCancel();
			}
			return false;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initData();
		// 版本升级
		Beta.checkUpgrade(false, false);
	}

	/**
	 * Init control and data
	 */
	private void initData() {
		try {
			sp = getSharedPreferences("userinfo", MODE_PRIVATE);
			btn_Submit = (Button) findViewById(R.id.btn_submit);
			txt_UserName = (EditText) findViewById(R.id.edittxt_username);
			txt_PassWord = (EditText) findViewById(R.id.edittxt_password);

			btn_Submit.setOnClickListener(this);
			dialog = new ProgressDialog(this);
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.setMessage("正在登录");
			dialog.setIndeterminate(false);
			dialog.setOnKeyListener(onKeyListener);
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					LoginCancel();
				}
			});

			cb_autologin = (CheckBox) findViewById(R.id.cb_remeber);
			// The fields are prefilled only when "auto" was saved true; Loading reads the same
			// keys for automatic sign-in.
			if (sp.getBoolean("auto", false)) {
				txt_UserName.setText(sp.getString("uname", null));
				txt_PassWord.setText(sp.getString("upswd", null));
				cb_autologin.setChecked(true);
			} else {
				cb_autologin.setChecked(false);
			}
		} catch (Exception e) {
			// Any setup failure is only logged under the "ssg" tag, and the screen stays open.
			Log.w("ssg", e.getMessage());
		}
	}

	/**
	 * Start to login into system
	 */
	private void startLogin() {

		if (!Tools.isNetwork(Login.this)) {
			Toast.makeText(getApplicationContext(), "当前网络不可用", Toast.LENGTH_SHORT).show();
			return;
		}
		String userName = txt_UserName.getText().toString();
		String passWord = txt_PassWord.getText().toString();
		// The non-short-circuit | evaluates both checks; either empty field stops the login.
		// Example: name "a" with an empty password shows the prompt and starts no task.
		if (userName.equals("") | passWord.equals("")) {
			Toast.makeText(getApplicationContext(), "请输入用户名或者密码", Toast.LENGTH_SHORT).show();
		} else {
			loginAsnyc = new LoginAsync(userName, passWord, MyConstant.TeacherRoleId);
			loginAsnyc.execute();
		}
	}

	private void LoginCancel() {
		// Only a task still RUNNING is cancelled. After cancel(true), AsyncTask calls onCancelled
		// instead of onPostExecute, so the button must be re-enabled here.
		if (loginAsnyc != null && loginAsnyc.getStatus() == AsyncTask.Status.RUNNING) {
			loginAsnyc.cancel(true);
			btn_Submit.setEnabled(true);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			startLogin();
			break;
		}
	}

	/**
	 * Login into system
	 */
	class LoginAsync extends AsyncTask<String, Integer, TeacherBean> {
		private String userId;
		private String password;
		private String groupId;

		public LoginAsync(String _userId, String _password, String _groupId) {
			userId = _userId;
			password = _password;
			groupId = _groupId;
		}

		@Override
		protected void onPreExecute() {
			btn_Submit.setEnabled(false);
			dialog.show();
		}

		@Override
		protected TeacherBean doInBackground(String... args) {

			return new DAOS().TeacherInfo(userId, password,
					groupId, userId);
		}

		@Override
		protected void onPostExecute(TeacherBean result) {
			// The button is re-enabled and the dialog closed before checking the result, so a
			// failed attempt can be retried at once.
			btn_Submit.setEnabled(true);
			dialog.cancel();

			if (result != null) {
				MyApp application = (MyApp) getApplication();
				application.m_UserName = userId;
				application.m_PassWord = password;
				application.m_GroupId = groupId;
				application.m_Teacher = result;
				Config.m_Student = null;
				Config.m_Teacher = application.m_Teacher;
				SpatialRelationUtil
						.MapStatusUpdateFactory(mContext, Login.this);
				// 是否选择记住密码
				boolean auto_login = cb_autologin.isChecked();
				if (auto_login) {
					// Ticking remember saves name, password and role with auto true. Unticking
					// overwrites them with null and auto false, so Loading skips automatic sign-in
					// next time.
					SharedPreferences.Editor editor = sp.edit();
					editor.putString("uname", userId);
					editor.putString("upswd", password);
					editor.putString("urole", groupId);
					editor.putBoolean("auto", true);
					editor.commit();
				} else {
					SharedPreferences.Editor editor = sp.edit();
					editor.putString("uname", null);
					editor.putString("upswd", null);
					editor.putString("urole", null);
					editor.putBoolean("auto", false);
					editor.commit();
				}
				PushTagBind.bind(mContext);

				Intent intent = new Intent();
				intent.setClass(mContext, Main.class);
				startActivity(intent);
				// The login screen is finished so that going back from Main does not return here.
				Login.this.finish();
			} else {
				Toast.makeText(getApplicationContext(), "账号或密码错误！", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

}
