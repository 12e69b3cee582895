/*
 * Collects feedback text and an optional contact number, then emails them with the app name and
 * version on a background thread. The send button is the refresh button, and the outcome returns
 * through a main-thread handler that shows a toast and either closes the screen or re-enables
 * sending.
 */
package com.ixlenix.school;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ixlenix.asytask.BaseActivity;
import com.ixlenix.beanschool.R;
import com.ixlenix.utils.EmailUtils;
import com.ixlenix.utils.Tools;

import javax.mail.MessagingException;

/**
 * 意见反馈
 */
public class FeedBack extends BaseActivity implements
		android.view.View.OnClickListener {
	/**
	 * Used for the version lookup and the result toasts.
	 */
	private Context mContext;
	private EditText txt_content;
	private EditText txt_tel;
	/**
	 * The refresh button acts as the send button here.
	 */
	private Button back, refresh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		mContext = this;
		initData();
	}

	void initData() {
		txt_content = (EditText) findViewById(R.id.txt_content);
		txt_tel = (EditText) findViewById(R.id.txt_tel);
		back = (Button) findViewById(R.id.back);
		back.setOnClickListener(this);
		refresh = (Button) findViewById(R.id.refresh);
		refresh.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.refresh:
			// One send at a time; a failed send enables the button again.
			refresh.setEnabled(false);
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// The body holds a software section with app name and version, an optional
						// contact line, then the feedback text.
						String body = "";
						body += "软件信息:\n";
						body += "app名称:" + getString(R.string.app_name)
								+ "\n";
						body += "app版本:" + Tools.getVersion(mContext)
								+ "\n";

						// The contact line is added only when the field is non-blank after
						// trimming.
						if (!txt_tel.getText().toString().trim().equals("")) {
							body += "联系方式:" + txt_tel.getText() + "\n";
						}

						body += "反馈内容:\n" + txt_content.getText();

						// The subject is a fixed prefix followed by the app name.
						EmailUtils.sendEmail(
								"feedback@mail.example",
								"意见反馈Android版"
										+ getString(R.string.app_name), body);

						// The result goes through handler, so the toast and finish run on the main
						// thread. After a failure (what 1) the screen stays open.
						handler.sendEmptyMessage(0);
					} catch (MessagingException e) {
						e.printStackTrace();
						handler.sendEmptyMessage(1);
					} catch (Exception e) {
						e.printStackTrace();
						handler.sendEmptyMessage(1);
					}
				}
			}).start();

			break;

		default:
			break;
		}
	}

	/**
	 * What 0 means the send succeeded, what 1 that it failed.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				Tools.showToast(mContext, "发送失败");
				refresh.setEnabled(true);
				return;
			}
			Tools.showToast(mContext, "发送成功");
			finish();
		}

	};
}
