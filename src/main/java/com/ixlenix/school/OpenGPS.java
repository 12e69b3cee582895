package com.ixlenix.school;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixlenix.asytask.BaseActivity;
import com.ixlenix.beanschool.R;
import com.ixlenix.utils.Tools;

/**
 * Sends the open-GPS SMS command, the counterpart of DeviceSetting's "OFFGPS", to the device
 * number saved under "phonenumber" in the "info" preferences.
 */
public class OpenGPS extends BaseActivity implements View.OnClickListener {

	private Button back, refresh;
	private TextView phonenumber;
	private String phone;
	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_opengps);
		mContext = this;
		SharedPreferences mSharedPreferences = getSharedPreferences("info", Context.MODE_PRIVATE);
		phone = mSharedPreferences.getString("phonenumber", "");
		back = (Button) findViewById(R.id.back);
		back.setOnClickListener(this);
		refresh = (Button) findViewById(R.id.refresh);
		refresh.setOnClickListener(this);
		phonenumber = (TextView) findViewById(R.id.phonenumber);
		phonenumber.setText(phone);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.refresh:
			Tools.sendSmS(phone, "ONGPS", mContext);
			// As on the sibling screens, the screen closes once the text is handed to sendSmS.
			finish();
			break;
		}
	}
}
