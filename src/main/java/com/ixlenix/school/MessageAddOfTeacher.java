/*
 * Lets a teacher write a message to one parent and send it. The recipient comes back from
 * ParentManage through onActivityResult, which fills sUserID and shows the name. The send button
 * checks the recipient and then the text before calling SendMessage. SendMessage hands doAsync
 * three stages: one locks the form and shows progress, one calls DAOS.MessageAdd with the stored
 * login, and one unlocks the form, reports the Boolean result and closes the screen.
 */
package com.ixlenix.school;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlenix.asytask.BaseActivity;
import com.ixlenix.asytask.CallEarliest;
import com.ixlenix.asytask.Callable;
import com.ixlenix.asytask.Callback;
import com.ixlenix.beanschool.R;
import com.ixlenix.dao.DAOS;
import com.ixlenix.utils.MyConstant;

public class MessageAddOfTeacher extends BaseActivity {

	Button btn_back, btn_send;
	TextView txt_title;
	TextView txt_sTo;
	TextView txt_load;
	ProgressBar prg_load;

	/**
	 * Empty means no parent has been chosen yet; the send button refuses to go on while it stays
	 * empty.
	 */
	String sUserID = "";
	String sContent = "";

	EditText edtxt_content;

	ImageView im_addUser;
	RelativeLayout rtl_addUser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_add);
		initData();
	}

	void initData() {

		btn_back = (Button) findViewById(R.id.back);
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MessageAddOfTeacher.this.finish();
			}
		});
		btn_send = (Button) findViewById(R.id.send);
		btn_send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (MessageAddOfTeacher.this.sUserID.equals("")) {
					Toast.makeText(MessageAddOfTeacher.this
							.getApplicationContext(), "请选择发送家长", Toast.LENGTH_SHORT)
							.show();
					return;
				}
				// Trimmed first, so text made only of spaces counts as empty and is rejected.
				sContent = edtxt_content.getText().toString().trim();
				if (sContent.equals("")) {
					Toast.makeText(MessageAddOfTeacher.this
							.getApplicationContext(), "发送内容不能为空",
							Toast.LENGTH_SHORT).show();
					return;
				}

				// The target group passed is fixed at MyConstant.ParentRoleId.
				SendMessage(MyConstant.ParentRoleId, MessageAddOfTeacher.this.sUserID,
						MessageAddOfTeacher.this.sContent);
			}
		});
		txt_title = (TextView) findViewById(R.id.title);
		txt_title.setText("对话家长");

		im_addUser = (ImageView) findViewById(R.id.im_add);
		rtl_addUser = (RelativeLayout) findViewById(R.id.rtl_adduser);
		rtl_addUser.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MyApp app = ((MyApp) MessageAddOfTeacher.this.getApplication());
				// The picker opens only when MyApp holds a teacher record; otherwise the tap does
				// nothing.
				if (app.m_Teacher == null)
					return;
				Intent it = new Intent(MessageAddOfTeacher.this
						.getApplicationContext(), ParentManage.class);
				// Request code 1 is sent, but onActivityResult branches on the result code, so the
				// picker must finish with result code 1.
				MessageAddOfTeacher.this.startActivityForResult(it, 1);
			}
		});

		txt_sTo = (TextView) findViewById(R.id.txt_sto);
		txt_load = (TextView) findViewById(R.id.txt_loading);
		prg_load = (ProgressBar) findViewById(R.id.prg_loading);

		edtxt_content = (EditText) findViewById(R.id.edtxt_content);
	}

	private void SendMessage(final String _gid, final String _user, final String _msg) {
		this.doAsync(new CallEarliest<Boolean>() {

			@Override
			public void onCallEarliest() throws Exception {
				txt_load.setVisibility(View.VISIBLE);
				prg_load.setVisibility(View.VISIBLE);
				// Send and the recipient picker stay disabled until the callback, so a second send
				// or a recipient change cannot start mid-request.
				btn_send.setEnabled(false);
				rtl_addUser.setEnabled(false);
				txt_load.setText("正在发送");
			}
		}, new Callable<Boolean>() {

			@Override
			public Boolean call() throws Exception {
				DAOS dao = new DAOS();
				MyApp app = ((MyApp) MessageAddOfTeacher.this.getApplication());
				return dao.MessageAdd(app.m_UserName, app.m_PassWord,
						app.m_GroupId, _gid, _user, _msg);
			}

		}, new Callback<Boolean>() {

			@Override
			public void onCallback(Boolean pCallbackValue) {
				txt_load.setVisibility(View.GONE);
				prg_load.setVisibility(View.GONE);
				btn_send.setEnabled(true);
				rtl_addUser.setEnabled(true);
				txt_load.setText("");

				// Unboxes the Boolean, so the stage before it must yield true or false here, not
				// null.
				if (pCallbackValue)
					Toast.makeText(
							MessageAddOfTeacher.this.getApplicationContext(),
							"发送成功", Toast.LENGTH_SHORT).show();
				else
					Toast.makeText(
							MessageAddOfTeacher.this.getApplicationContext(),
							"发送失败", Toast.LENGTH_SHORT).show();
				// Finishes on success and on failure alike.
				MessageAddOfTeacher.this.finish();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result codes other than 1, including a cancelled picker, leave the current recipient
		// unchanged.
		switch (resultCode) {
		case 1:
			if (data.hasExtra("id") | data.hasExtra("name")) {
				Bundle extras = data.getExtras();
				String id = extras.getString("id");
				String name = extras.getString("name");

				sUserID = id;

				txt_sTo.setText(name);
			}
		}
	}
}
