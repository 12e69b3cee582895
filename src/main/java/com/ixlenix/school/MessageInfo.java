/*
 * Shows one message given the "msgid" and "type" intent extras, and offers reply and delete.
 * LoadMessageDataAsync fetches a MessageBean through DAOS.MessageInfo, fills the text views,
 * stores the sender's id, name and group for reply, and keeps the bean in sel_message. The reply
 * and delete tabs stay disabled until that load succeeds. Delete asks for confirmation, then runs
 * delMessageInfo through doAsync; on success it returns result code 1 with a "delid" extra.
 * onDestroy cancels a load that is still running.
 */
package com.ixlenix.school;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlenix.asytask.BaseActivity;
import com.ixlenix.asytask.CallEarliest;
import com.ixlenix.asytask.Callable;
import com.ixlenix.asytask.Callback;
import com.ixlenix.beans.MessageBean;
import com.ixlenix.beanschool.R;
import com.ixlenix.dao.DAOS;
import com.ixlenix.utils.MyConstant;

public class MessageInfo extends BaseActivity {

	Button btn_back;
	TextView txt_title;

	RelativeLayout rtl_loading;
	TextView txt_loading;
	ProgressBar prg_loading;
	RelativeLayout rtl_reply;
	RelativeLayout rtl_del;

	// 回复按钮Tag
	String replyUserId, replyUserName, replyGroupId;
	LoadMessageDataAsync loadMessageDataAsync;
	TextView txt_addtime, txt_content, txt_sfrom, txt_sto;

	String msgid;// 信息ID
	String type;// 信息类型

	MessageBean sel_message;// 当前信息

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_info);
		initData();
	}

	void initData() {
		// Each missing extra sets the flag and none clears it; for example, msgid present but type
		// absent still gives true.
		boolean missingExtra = false;
		try {

			Intent intent = getIntent();
			missingExtra |= !intent.hasExtra("msgid");
			missingExtra |= !intent.hasExtra("type");
			if (missingExtra) {
				// finish does not stop this method, so the return is what skips the view setup.
				finish();
				return;
			}
			Bundle extras = intent.getExtras();
			msgid = extras.getString("msgid");
			type = extras.getString("type");

			rtl_reply = (RelativeLayout) findViewById(R.id.tab_reply);
			rtl_del = (RelativeLayout) findViewById(R.id.tab_del);

			rtl_reply.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					Intent intent = new Intent(
							MessageInfo.this.getApplicationContext(),
							MessageReply.class);
					Bundle bundle = new Bundle();
					// These three values are null until a load succeeds, but the tab is disabled
					// until then, so MessageReply receives the sender of the loaded message.
					bundle.putString("replyid",
							MessageInfo.this.replyUserId);
					bundle.putString("replyname",
							MessageInfo.this.replyUserName);
					bundle.putString("replygroup",
							MessageInfo.this.replyGroupId);
					intent.putExtras(bundle);
					MessageInfo.this
							.startActivity(intent);
				}
			});
			rtl_del.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Dialog confirmDialog = new AlertDialog.Builder(MessageInfo.this)
							.setTitle("提示").setMessage("确认删除这条信息?")
							.setPositiveButton("删除", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// sel_message is set only by a successful load, at the same
									// moment the delete tab is enabled, so it is non-null when
									// this runs.
									MessageInfo.this.delMessageInfo(
											MessageInfo.this.sel_message.getId(),
											MessageInfo.this.type);
								}
							}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

								// Nothing to do here: the dialog dismisses itself on either
								// button.
								@Override
								public void onClick(DialogInterface dialog,
										int which) {

								}
							}).create();
					confirmDialog.show();
				}
			});

			btn_back = (Button) findViewById(R.id.back);
			btn_back.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					MessageInfo.this.finish();
				}
			});
			txt_title = (TextView) findViewById(R.id.title);
			txt_title.setText("私信内容");

			rtl_loading = (RelativeLayout) findViewById(R.id.rtl_loading);
			txt_loading = (TextView) findViewById(R.id.txt_loading);
			prg_loading = (ProgressBar) findViewById(R.id.prg_loading);
			txt_sto = (TextView) findViewById(R.id.sto);
			txt_addtime = (TextView) findViewById(R.id.addtime);
			txt_content = (TextView) findViewById(R.id.content);
			txt_sfrom = (TextView) findViewById(R.id.sfrom);

			// Messages of type MyConstant.MessageSendType keep delete but lose the reply tab.
			if (type.equals(MyConstant.MessageSendType)) {
				rtl_reply.setVisibility(View.GONE);
			}

			loadMessageDataAsync = new LoadMessageDataAsync();
			// msgid reaches doInBackground as params[0].
			loadMessageDataAsync.execute(msgid);
		} catch (Exception ex) {
			// Any failure during setup is only printed; the activity stays open with whatever
			// views were already wired.
			ex.printStackTrace();
		}
	}

	/**
	 * Cancels only a task in the RUNNING state. Once cancelled, AsyncTask calls onCancelled
	 * instead of onPostExecute, so the result is not written into the views of a destroyed
	 * activity.
	 */
	private void LoadMessageCancel() {
		if (loadMessageDataAsync != null
				&& loadMessageDataAsync.getStatus() == AsyncTask.Status.RUNNING)
			loadMessageDataAsync.cancel(true);
	}

	void delMessageInfo(final String id, final String itype) {
		doAsync(new CallEarliest<Boolean>() {

			@Override
			public void onCallEarliest() throws Exception {
				rtl_loading.setVisibility(View.VISIBLE);

				txt_loading.setVisibility(View.VISIBLE);
				prg_loading.setVisibility(View.VISIBLE);

				txt_loading.setText("正在删除");
			}
		}, new Callable<Boolean>() {

			@Override
			public Boolean call() throws Exception {

				MyApp app = ((MyApp) MessageInfo.this.getApplication());
				return new DAOS().MessageDEL(app.m_UserName,
						app.m_PassWord, app.m_GroupId, id, itype);
			}

		}, new Callback<Boolean>() {

			@Override
			public void onCallback(Boolean pCallbackValue) {

				txt_loading.setVisibility(View.GONE);
				prg_loading.setVisibility(View.GONE);
				txt_loading.setText("");

				if (pCallbackValue) {
					rtl_loading.setVisibility(View.GONE);
					// The launching intent is reused as the result data, so the caller gets the
					// original msgid and type extras plus delid.
					Intent it = MessageInfo.this.getIntent();
					Bundle bundle = new Bundle();
					bundle.putString("delid", id);
					it.putExtras(bundle);
					// Result code 1, not RESULT_OK, is what the caller has to match.
					MessageInfo.this.setResult(1, it);
					Toast.makeText(MessageInfo.this.getApplicationContext(),
							"删除成功", Toast.LENGTH_SHORT).show();
				} else {
					// On failure the overlay container stays visible, though its text and spinner
					// were hidden above; the screen then closes either way.
					rtl_loading.setVisibility(View.VISIBLE);
					Toast.makeText(MessageInfo.this.getApplicationContext(),
							"信息删除失败", Toast.LENGTH_SHORT).show();
				}
				MessageInfo.this.finish();
			}
		});

	}

	@Override
	protected void onDestroy() {
		LoadMessageCancel();
		super.onDestroy();
	}

	private class LoadMessageDataAsync extends
			AsyncTask<String, Integer, MessageBean> {

		@Override
		protected void onPreExecute() {
			// Reply and delete stay disabled from here on unless onPostExecute gets a non-null
			// bean; a failed load never re-enables them.
			MessageInfo.this.rtl_reply.setEnabled(false);
			MessageInfo.this.rtl_del.setEnabled(false);
			MessageInfo.this.rtl_loading.setVisibility(View.VISIBLE);

			MessageInfo.this.txt_loading.setVisibility(View.VISIBLE);
			MessageInfo.this.prg_loading.setVisibility(View.VISIBLE);

			MessageInfo.this.txt_loading.setText("读取信息");
		}

		@Override
		protected MessageBean doInBackground(String... params) {
			MyApp app = ((MyApp) MessageInfo.this.getApplication());
			return new DAOS().MessageInfo(app.m_UserName, app.m_PassWord,
					app.m_GroupId, params[0]);
		}

		@Override
		protected void onPostExecute(MessageBean result) {
			// The spinner goes away in both branches; on failure the overlay stays up and shows
			// the error text in place of the loading text.
			MessageInfo.this.prg_loading.setVisibility(View.GONE);
			if (result != null) {
				MessageInfo.this.rtl_reply.setEnabled(true);
				MessageInfo.this.rtl_del.setEnabled(true);
				MessageInfo.this.rtl_loading.setVisibility(View.GONE);
				MessageInfo.this.txt_loading.setVisibility(View.GONE);
				MessageInfo.this.txt_loading.setText("");

				// Replies go to the sender's id, name and group.
				MessageInfo.this.replyUserId = result.getsFrom();
				MessageInfo.this.replyUserName = result.getsFromName();
				MessageInfo.this.replyGroupId = result.getiFromGroup();

				MessageInfo.this.txt_sto.setText(result.getsToName());
				MessageInfo.this.txt_addtime.setText(result.getAddTime());
				MessageInfo.this.txt_content.setText(result.getContent());
				MessageInfo.this.txt_sfrom.setText("来自:"
						+ result.getsFromName());
				MessageInfo.this.sel_message = result;
			} else {
				MessageInfo.this.rtl_loading.setVisibility(View.VISIBLE);
				MessageInfo.this.txt_loading.setText("信息读取失败");
				MessageInfo.this.sel_message = null;
				Toast.makeText(MessageInfo.this.getApplicationContext(),
						"信息读取失败", Toast.LENGTH_SHORT).show();
			}
		}

	}
}
