/*
 * Reply screen. initData checks the intent for a recipient, reads it, fills the header and wires
 * the buttons; a tap on send trims the text and, if anything is left, passes it to SendMessage.
 * SendMessage hands doAsync three steps: the first shows the loading text and disables send, the
 * second posts the message with the login kept in MyApp, and the third restores the controls and
 * either closes the screen or leaves it open for another try.
 */
package com.ixlenix.school;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlenix.asytask.BaseActivity;
import com.ixlenix.asytask.CallEarliest;
import com.ixlenix.asytask.Callable;
import com.ixlenix.asytask.Callback;
import com.ixlenix.beanschool.R;
import com.ixlenix.dao.DAOS;

/**
 * Replies to a message. MessageInfo passes the sender as "replyid", "replyname" and
 * "replygroup"; the typed text goes to that user in that group.
 */
public class MessageReply extends BaseActivity {

	Button btn_back, btn_send;
	TextView txt_sTo, txt_load;
	ProgressBar prg_load;
	EditText edtxt_content;

	/**
	 * Filled once in initData and read by the send handler. replyName is only shown on screen and
	 * is never sent.
	 */
	String replyId, replyName, replyGroup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_reply);
		initData();
	}

	void initData() {
		Intent intent = getIntent();
		// Without a recipient there is nobody to reply to, so the screen closes.
		if (!intent.hasExtra("replyid") || !intent.hasExtra("replygroup")) {
			finish();
			return;
		}
		Bundle extras = intent.getExtras();
		replyId = extras.getString("replyid");
		// replyname is not checked above; when it is missing, getString returns null and the
		// header is given that null.
		replyName = extras.getString("replyname");
		replyGroup = extras.getString("replygroup");

		btn_back = (Button) findViewById(R.id.back);
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		txt_sTo = (TextView) findViewById(R.id.txt_sto);
		txt_sTo.setText(replyName);
		txt_load = (TextView) findViewById(R.id.txt_loading);
		prg_load = (ProgressBar) findViewById(R.id.prg_loading);
		edtxt_content = (EditText) findViewById(R.id.edtxt_content);

		btn_send = (Button) findViewById(R.id.send);
		btn_send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Trimming means text made only of spaces counts as empty: "  ok " is sent as
				// "ok", and "   " is refused.
				String content = edtxt_content.getText().toString().trim();
				if (content.equals("")) {
					Toast.makeText(getApplicationContext(), "回复内容不能为空",
							Toast.LENGTH_SHORT).show();
					return;
				}
				SendMessage(replyGroup, replyId, content);
			}
		});
	}

	private void SendMessage(final String _gid, final String _user, final String _msg) {
		doAsync(new CallEarliest<Boolean>() {

			@Override
			public void onCallEarliest() throws Exception {
				txt_load.setVisibility(View.VISIBLE);
				prg_load.setVisibility(View.VISIBLE);
				// Disabled while the request runs, so a second send cannot start.
				btn_send.setEnabled(false);
				txt_load.setText("正在发送");
			}
		}, new Callable<Boolean>() {

			@Override
			public Boolean call() throws Exception {
				MyApp app = (MyApp) getApplication();
				// The arguments are the sender's login and group from MyApp, then the target group
				// and user from the intent, then the text.
				return new DAOS().MessageAdd(app.m_UserName, app.m_PassWord,
						app.m_GroupId, _gid, _user, _msg);
			}
		}, new Callback<Boolean>() {

			@Override
			public void onCallback(Boolean pCallbackValue) {
				txt_load.setVisibility(View.GONE);
				prg_load.setVisibility(View.GONE);
				btn_send.setEnabled(true);
				txt_load.setText("");
				// On failure the typed text stays, so it can be sent again.
				if (pCallbackValue) {
					Toast.makeText(getApplicationContext(), "回复成功",
							Toast.LENGTH_SHORT).show();
					finish();
				} else {
					Toast.makeText(getApplicationContext(), "回复失败",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
