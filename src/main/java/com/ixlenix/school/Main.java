/*
 * Hosts a four-tab bottom bar (home, mail, user, more) over one content container. A tab tap
 * clears every tab's highlight through defaultimg, swaps that tab's fragment into R.id.content,
 * and highlights the tapped tab. Each fragment is created on first use and kept in a field for
 * reuse. A "NewMessage" broadcast runs the same steps for the mail tab. The static isActive flag
 * tells other code whether this screen has been resumed and not yet destroyed.
 */
package com.ixlenix.school;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlenix.beanschool.R;
import com.ixlenix.fragment.MainPageFragment;
import com.ixlenix.fragment.MessageListFragment;
import com.ixlenix.fragment.MoreFragment;
import com.ixlenix.fragment.PersonInfoFragment;
import com.tencent.bugly.beta.Beta;

public class Main extends FragmentActivity implements View.OnClickListener {
	// 消息列表
	private MessageListFragment mMessageListFragment;
	// 个人资料
	private PersonInfoFragment mPersonInfoFragment;
	// 主界面
	private MainPageFragment mMainPageFragment;
	// 更多
	private MoreFragment mMoreFragment;

	/**
	 * A FragmentTransaction can be committed only once, so every tab switch and the receiver begin
	 * a fresh one and overwrite this field rather than reuse the old one.
	 */
	private FragmentManager fragmentManager;
	private FragmentTransaction transaction;

	private LinearLayout ll_home, ll_mail, ll_user, ll_more;
	private ImageView home_img, mail_img, user_img, more_img;

	private TextView home, mail, user, more;

	/**
	 * Set true in onResume and false in onDestroy; onPause leaves it unchanged, so it stays true
	 * while the screen is paused or stopped.
	 */
	public static boolean isActive = false;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		initdata();
		// 消息接收注册广播: once, as onDestroy unregisters once; it also hears while covered.
		registerReceiver(this.NewMessageReceiver, new IntentFilter(
				"NewMessage"));

		// Asks Bugly to check for an app upgrade each time this activity is created.
		Beta.checkUpgrade(false, false);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

    /**
     * Must run after setContentView, since every lookup reads the inflated layout. It sets the
     * starting state directly: home is highlighted and MainPageFragment is shown. The fragment is
     * stored so that a later home tap reuses it.
     */
    public void initdata(){
    	ll_home = (LinearLayout) findViewById(R.id.ll_home);
		ll_home.setOnClickListener(this);

		ll_mail = (LinearLayout) findViewById(R.id.ll_mail);
		ll_mail.setOnClickListener(this);

		ll_user = (LinearLayout) findViewById(R.id.ll_user);
		ll_user.setOnClickListener(this);

		ll_more = (LinearLayout) findViewById(R.id.ll_more);
		ll_more.setOnClickListener(this);

		home_img = (ImageView) findViewById(R.id.home_img);
		mail_img = (ImageView) findViewById(R.id.mail_img);
		user_img = (ImageView) findViewById(R.id.user_img);
		more_img = (ImageView) findViewById(R.id.more_img);

		home = (TextView) findViewById(R.id.home);
		mail = (TextView) findViewById(R.id.mail);
		user = (TextView) findViewById(R.id.user);
		more = (TextView) findViewById(R.id.more);

		// 设置主页面为选中状态
		Drawable drawable = getResources().getDrawable(R.drawable.home_select);
		home_img.setImageDrawable(drawable);
		home.setTextColor(getResources().getColor(R.color.default1));

		fragmentManager = getSupportFragmentManager();
		transaction = fragmentManager.beginTransaction();
		mMainPageFragment = new MainPageFragment();
		transaction.replace(R.id.content, mMainPageFragment).commit();
    }
	@Override
	public void onClick(View v) {
		transaction = fragmentManager.beginTransaction();
		switch (v.getId()) {
		case R.id.ll_home:
			// Clearing all four tabs first leaves exactly one highlighted once this case sets its
			// own icon and colour.
			defaultimg();
			// Created on the first tap only; when the user returns to a tab later, for example
			// home, then mail, then home, the same instance is put back.
			if (null == mMainPageFragment) {
				mMainPageFragment = new MainPageFragment();
			}
			transaction.replace(R.id.content, mMainPageFragment);
			transaction.commit();

			home_img.setImageDrawable(getResources().getDrawable(
					R.drawable.home_select));
			home.setTextColor(getResources().getColor(R.color.default1));
			break;
		case R.id.ll_mail:
			defaultimg();
			if (null == mMessageListFragment) {
				mMessageListFragment = new MessageListFragment();
			}
			transaction.replace(R.id.content, mMessageListFragment);
			transaction.commit();

			mail_img.setImageDrawable(getResources().getDrawable(
					R.drawable.mail_select));
			mail.setTextColor(getResources().getColor(R.color.default1));
			break;
		case R.id.ll_user:
			defaultimg();
			if (null == mPersonInfoFragment) {
				mPersonInfoFragment = new PersonInfoFragment();
			}
			transaction.replace(R.id.content, mPersonInfoFragment);
			transaction.commit();

			user_img.setImageDrawable(getResources().getDrawable(
					R.drawable.user_select));
			user.setTextColor(getResources().getColor(R.color.default1));
			break;
		case R.id.ll_more:
			defaultimg();
			if (null == mMoreFragment) {
				mMoreFragment = new MoreFragment();
			}
			transaction.replace(R.id.content, mMoreFragment);
			transaction.commit();

			more_img.setImageDrawable(getResources().getDrawable(
					R.drawable.more_select));
			more.setTextColor(getResources().getColor(R.color.default1));
			break;

		default:
			break;
		}
	}

	// 所有图片去选中状态
	private void defaultimg() {
		home_img.setImageResource(R.drawable.home);
		mail_img.setImageResource(R.drawable.mail);
		user_img.setImageResource(R.drawable.user);
		more_img.setImageResource(R.drawable.more);

		// Labels go back to the timetxt colour along with the icons, so a caller only has to
		// reapply the select drawable and default1 to one tab.
		home.setTextColor(getResources().getColor(R.color.timetxt));
		mail.setTextColor(getResources().getColor(R.color.timetxt));
		user.setTextColor(getResources().getColor(R.color.timetxt));
		more.setTextColor(getResources().getColor(R.color.timetxt));
	}

	@Override
	protected void onResume() {
		super.onResume();
		isActive = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isActive = false;
		unregisterReceiver(NewMessageReceiver);
	}

	// 接收新消息
	BroadcastReceiver NewMessageReceiver = new BroadcastReceiver() {

		// The receiver is built along with the activity object, so it exists when onCreate
		// registers it. It repeats the mail-tab steps of onClick without a tap and brings the
		// message list forward on each new message.
		@Override
		public void onReceive(Context context, Intent intent) {
			defaultimg();
			transaction = fragmentManager.beginTransaction();
			if (null == mMessageListFragment) {
				mMessageListFragment = new MessageListFragment();
			}
			transaction.replace(R.id.content, mMessageListFragment);
			// Uses commitAllowingStateLoss because the broadcast can arrive after the activity has
			// saved its state while paused or stopped, where a plain commit throws
			// IllegalStateException. The switch may then be lost if the activity is recreated.
			transaction.commitAllowingStateLoss();
			
			mail_img.setImageDrawable(getResources().getDrawable(
					R.drawable.mail_select));
			mail.setTextColor(getResources().getColor(R.color.default1));
		}
	};
}
