/*
 * Edits the device number stored under "phonenumber" in the "info" preferences. The field is
 * filled from the saved value, or left empty if none exists. Save stores the trimmed text, returns
 * it to the caller as a result extra and closes the screen.
 */
package com.ixlenix.school;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ixlenix.asytask.BaseActivity;
import com.ixlenix.beanschool.R;
import com.ixlenix.utils.Tools;

public class DriveNumber extends BaseActivity implements View.OnClickListener {
	// 标题
	private Button back;
	private Intent intent;
	// 修改
	private Button refresh;
	private EditText phonenumber;
	
	private Context mContext;
	// 保存号码
	private SharedPreferences mSharedPreferences;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_drivenumber);
		mContext = DriveNumber.this;
		mSharedPreferences = getSharedPreferences("info", Context.MODE_PRIVATE);
		initData();
	}
	
	void initData(){
		this.phonenumber = (EditText)this.findViewById(R.id.phonenumber);
		this.back = (Button)findViewById(R.id.back);
		this.back.setOnClickListener(this);
		this.refresh = (Button)findViewById(R.id.refresh);
		this.refresh.setOnClickListener(this);
		this.phonenumber.setText(mSharedPreferences.getString("phonenumber", ""));
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		case R.id.refresh:
			// commit() writes synchronously before finish(), so screens that read the preferences
			// next (such as EditKinship) see the new value. An empty entry is stored as "", which
			// later makes DeviceSetting's guards refuse.
			mSharedPreferences.edit().putString("phonenumber",phonenumber.getText().toString().trim()).commit();
			intent = new Intent(mContext, DeviceSetting.class);
			intent.putExtra("phonenumber", phonenumber.getText().toString().trim());
			// DeviceSetting reads "phonenumber" from the result only with RESULT_OK.
			this.setResult(RESULT_OK, intent);
			Tools.showToast(mContext, "保存成功");
			finish();
			break;
			
		}
	}
	
}
