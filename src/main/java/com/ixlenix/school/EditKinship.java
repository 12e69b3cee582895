/*
 * Sets one of five numbered contact slots on the device by SMS. A wheel picks slot 1 to 5, and the
 * edit text holds the contact number. Save sends "QQHM#<slot>#<number>" to the device number read
 * from the "info" preferences, then closes the screen.
 */
package com.ixlenix.school;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixlenix.asytask.BaseActivity;
import com.ixlenix.beanschool.R;
import com.ixlenix.utils.Tools;
import com.ixlenix.wheel.widget.OnWheelChangedListener;
import com.ixlenix.wheel.widget.WheelView;
import com.ixlenix.widget.adapters.NumericWheelAdapter;

public class EditKinship extends BaseActivity implements View.OnClickListener {
	// 标题
	private Button back;
	private Button refresh;
	
	private Context mContext;
	// 保存号码
	private SharedPreferences mSharedPreferences;
	
	private WheelView wv_phoneindex;
	private String phoneindex;
	private EditText edt_phone;
	private TextView tv_phoneindex;
	
	private WheelView wv_ringtime;
	private String phone;
	
	private String tophone;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_editkinship);
		mContext = EditKinship.this;
		mSharedPreferences = getSharedPreferences("info", Context.MODE_PRIVATE);
		// Read once on create; it is "" if no device number was ever saved, and this screen sends
		// with whatever value it holds.
		phone = mSharedPreferences.getString("phonenumber","");
		initData();
	}
	
	
	void initData(){
		this.refresh = (Button)findViewById(R.id.refresh);
		this.refresh.setOnClickListener(this);
		this.back = (Button) findViewById(R.id.back);
		this.back.setOnClickListener(this);
		this.wv_phoneindex = (WheelView) findViewById(R.id.wv_vlounm);
		this.wv_ringtime = (WheelView) findViewById(R.id.wv_ringtime);
		this.tv_phoneindex = (TextView)findViewById(R.id.tv_ringlevel);
		this.edt_phone = (EditText)findViewById(R.id.tv_ringtime);
			//初始化wv_phoneindex
		this.wv_phoneindex.setViewAdapter(new NumericWheelAdapter(this, 1, 5));
		final OnWheelChangedListener indexWheelListener = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// phoneindex stays null until the wheel first moves; the save path fills it in
				// from the current item in that case.
				phoneindex = (wv_phoneindex.getCurrentItem()+1)+"";
				tv_phoneindex.setText(phoneindex);
			}
		};
			//添加监听事件
		wv_phoneindex.addChangingListener(indexWheelListener);
		
	}
	// 设置亲情号码
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		case R.id.refresh:
			tophone = edt_phone.getText().toString().trim();
			// Only the length is checked, so any 11 characters pass, digits or not. An empty entry
			// already fails the length test.
			if(tophone.equals("")||tophone.length()!=11)
			{
				Tools.showToast(mContext, "号码格式不正确");
			}else{
				// 滚轮未滑动时按当前选中项取序号
				if(phoneindex==null){
					phoneindex = (wv_phoneindex.getCurrentItem()+1)+"";
				}
				// For example, with the wheel on item 2 and an 11-digit entry, the text sent is
				// "QQHM#3#" followed by those 11 digits, addressed to the device number, not to
				// the entered one.
				Tools.sendSmS(phone, "QQHM#"+phoneindex+"#"+tophone, mContext);
				finish();
			}
			
			break;
			
		}
	}
}
