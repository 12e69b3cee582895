/*
 * Screen with a back button that closes it and a label showing "版本 V" followed by the installed
 * version name.
 */
package com.ixlenix.school;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixlenix.asytask.BaseActivity;
import com.ixlenix.beanschool.R;
import com.ixlenix.utils.Tools;

/**
 * Shows the app's name and version.
 */
public class About extends BaseActivity {

	Button btn_back;
	TextView txt_version;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		btn_back = (Button) findViewById(R.id.back);
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		txt_version = (TextView) findViewById(R.id.about_version);
		// Tools.getVersion gives an empty string when the package lookup fails, and the label then
		// reads just "版本 V".
		txt_version.setText("版本 V" + Tools.getVersion(this));
	}
}
