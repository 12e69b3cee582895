/*
 * Builds a settings screen from the inflated layout. Three rows open the help, feedback and about
 * activities, and a fourth row asks the upgrade library to check for a new version. A button logs
 * out after confirmation. onCreateView inflates the layout, then initData binds each row to this
 * fragment's single onClick, which dispatches on the view id. Logging out removes the saved
 * credentials from the "userinfo" preferences, drops the push binding, opens Login and finishes
 * the host activity.
 */
package com.ixlenix.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.HttpHandler;
import com.ixlenix.beanschool.R;
import com.ixlenix.dao.DAOS;
import com.ixlenix.school.About;
import com.ixlenix.school.FeedBack;
import com.ixlenix.school.Login;
import com.ixlenix.school.UserHelp;
import com.ixlenix.utils.PushTagBind;
import com.tencent.bugly.beta.Beta;

public class MoreFragment extends Fragment implements View.OnClickListener{
	
	
	private View conventview;
	private Context mContext;
	
	private DAOS dao;
	
	private RelativeLayout use;
	
	private RelativeLayout feedback;
	
	private RelativeLayout about;
	
	private RelativeLayout version;   //版本升级
	
	private Button exit;
	private SharedPreferences sp;
	
	private Intent intent;
	public  HttpHandler handler;
	private TextView v_tv;

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Kept for the intents and the dialog that onClick builds later.
		mContext = getActivity();
		conventview = inflater.inflate(R.layout.activity_more, container,false);
		// Must follow the inflate, since initData looks up every child in conventview.
		initData();
		return conventview;
		
	}

	void initData(){
		
		dao = new DAOS();
		
	    // The same private preferences file whose login keys the exit dialog removes.
	    sp = getActivity().getSharedPreferences("userinfo",
				Context.MODE_PRIVATE);

		exit = (Button)conventview.findViewById(R.id.exit);
		exit.setOnClickListener(this);
		
		v_tv=(TextView)conventview.findViewById(R.id.v_tv);
		
	    use=(RelativeLayout)conventview.findViewById(R.id.use);
		use.setOnClickListener(this);
		feedback=(RelativeLayout)conventview.findViewById(R.id.feedback);
		feedback.setOnClickListener(this);
		
		about=(RelativeLayout)conventview.findViewById(R.id.about);
		about.setOnClickListener(this);
		
		version=(RelativeLayout)conventview.findViewById(R.id.version);
		version.setOnClickListener(this);
		
		//获取当前版本信息
		try {
			PackageManager manager=getActivity().getPackageManager();
			// Flags 0 asks only for basic package data; a versionName of 2.3 is shown as V2.3.
			PackageInfo  info=manager.getPackageInfo(getActivity().getPackageName(), 0);
			v_tv.setText("V"+info.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			v_tv.setText("V1.0");
		}
	}

	@Override
	public void onClick(View v) {
		// A view without a matching case falls through and does nothing.
		switch (v.getId()) {
		
		case R.id.use:
			intent = new Intent(mContext,UserHelp.class);
			startActivity(intent);
			break;
			
		case R.id.feedback:
			intent = new Intent(mContext,FeedBack.class);
			startActivity(intent);
			break;
		case  R.id.about:
			intent = new Intent(mContext,About.class);
			startActivity(intent);
			break;
		case R.id.version:
			// The update check is handed entirely to the imported upgrade library.
			Beta.checkUpgrade();
			break;

		case R.id.exit:
			// The dialog is not cancelable, so Back or an outside touch cannot close it; the
			// negative button has no listener and just dismisses it.
			new AlertDialog.Builder(mContext).setTitle("提示").setMessage("确定要退出登录吗？")
					.setCancelable(false)
					.setPositiveButton("退出", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							SharedPreferences.Editor et = sp.edit();
							et.remove("uname");
							et.remove("upswd");
							et.remove("auto");
							// commit writes synchronously, so the keys are gone before the Login
							// activity starts.
							et.commit();

							// 移除推送绑定
							PushTagBind.remove(mContext);

							intent = new Intent ( mContext ,Login.class);
							// The flags start Login in a new task and clear anything above an
							// existing Login; finishing the host removes this screen.
							intent .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
							getActivity().finish();
						}
					}).setNegativeButton("取消", null).show();
			break;
		}
	}

}
