/*
 * Settings menu for a device reached by SMS, whose number is kept under "phonenumber" in the
 * private "info" preferences. The number is loaded into phone when the screen is created and
 * refreshed from DriveNumber's result. Each row either sends a fixed command text to that number
 * through Tools.sendSmS, or opens another screen. Opening OpenGPS, EditKinship or WhiteList first
 * requires a non-empty number, while DriveNumber, which edits the number itself, opens
 * unconditionally.
 */
package com.ixlenix.school;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlenix.asytask.BaseActivity;
import com.ixlenix.beanschool.R;
import com.ixlenix.utils.Tools;

public class DeviceSetting extends BaseActivity implements View.OnClickListener{
	// 标题
	private Button back; //返回
	/**
	 * Reused for each screen launched from a click; it is only needed within that click.
	 */
	private Intent intent;
	private Context mContext;
	// 恢复出厂设置
	private RelativeLayout rl_reset;
	// 设备号码
	private TextView phonenumber;
	// 驾驶号码
	private RelativeLayout rl_drivenumber;
	// 开启GPS
	private RelativeLayout rl_opnegps;
	// 设置号码
	private RelativeLayout rl_editkinship;
	// 关闭GPS
	private RelativeLayout rl_closegps;
	// 电话白名单
	private RelativeLayout rl_whitelist;
	// 短信读取电量
	private RelativeLayout rl_dl;
	// 短信读取定位方式
	private RelativeLayout rl_dw;
	// 短信读取JT参数、指令次数
	private RelativeLayout rl_jt;
	// 短信读取脉冲方案配置
	private RelativeLayout rl_configuration;
	// 短信读取亲情号码
	private RelativeLayout rl_querykinshipnumber;
	// 短信读取电话白名单
	private RelativeLayout rl_querywhitelist;
		//号码
	private String phone;
	// 保存号码
	private SharedPreferences mSharedPreferences;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_devicesetting);
		mContext = DeviceSetting.this;
		// DriveNumber and EditKinship open the same "info" file and use the same "phonenumber"
		// key, so all three screens see one stored number.
		mSharedPreferences = getSharedPreferences("info", Context.MODE_PRIVATE);
		initData();
	}
	
	
	
	void initData(){
		this.phonenumber = (TextView)this.findViewById(R.id.phonenumber);
		this.back = (Button)findViewById(R.id.back);
		this.back.setOnClickListener(this);
		this.rl_whitelist = (RelativeLayout) findViewById(R.id.rl_whitelist);
		this.rl_whitelist.setOnClickListener(this);
		this.rl_drivenumber = (RelativeLayout) findViewById(R.id.rl_drivenumber);
		this.rl_drivenumber.setOnClickListener(this);
		this.rl_opnegps = (RelativeLayout) findViewById(R.id.rl_opnegps);
		this.rl_opnegps.setOnClickListener(this);
		this.rl_editkinship = (RelativeLayout) findViewById(R.id.rl_editkinship);
		this.rl_editkinship.setOnClickListener(this);
		this.rl_closegps = (RelativeLayout) findViewById(R.id.rl_closegps);
		this.rl_closegps.setOnClickListener(this);
		this.rl_dw = (RelativeLayout) findViewById(R.id.rl_dw);
		this.rl_dw.setOnClickListener(this);
		this.rl_jt = (RelativeLayout) findViewById(R.id.rl_jt);
		this.rl_jt.setOnClickListener(this);
		this.rl_reset = (RelativeLayout)findViewById(R.id.rl_reset);
		this.rl_reset.setOnClickListener(this);
		this.rl_configuration = (RelativeLayout)findViewById(R.id.rl_configuration);
		this.rl_configuration.setOnClickListener(this);
		this.rl_dl = (RelativeLayout)findViewById(R.id.rl_dl);
		this.rl_dl.setOnClickListener(this);
		this.rl_querykinshipnumber = (RelativeLayout)findViewById(R.id.rl_querykinshipnumber);
		this.rl_querykinshipnumber.setOnClickListener(this);
		this.rl_querywhitelist = (RelativeLayout)findViewById(R.id.rl_querywhitelist);
		this.rl_querywhitelist.setOnClickListener(this);
		// The default "" means phone holds an empty string rather than null when nothing has been
		// saved, which is exactly what the click guards test for.
		this.phone = mSharedPreferences.getString("phonenumber", "");
		this.phonenumber.setText(phone);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// DriveNumber (request 1) is the only screen started for a result here,
		// so requestCode is not checked. The number was already committed to preferences there, so
		// only the in-memory copy is refreshed.
		if(resultCode==RESULT_OK&&data!=null){
			phone = data.getExtras().getString("phonenumber");
			this.phonenumber.setText(phone);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		// 设置号码
		case R.id.rl_drivenumber:
			intent = new Intent(mContext, DriveNumber.class);
			startActivityForResult(intent,1);
			break;
		// 开启GPS
		case R.id.rl_opnegps:
			// With no saved number, only a toast is shown and OpenGPS is not opened.
			if(!phone.equals("")){
				intent = new Intent(mContext, OpenGPS.class);
				startActivity(intent);
			}else{
				Tools.showToast(mContext, "发送失败，请设置设备号码");
			}
			break;
			// 关闭GPS
		case R.id.rl_closegps:
			// Each SMS case sends its fixed text to the stored number and stays on this screen.
			// Unlike the three cases that open screens, these pass phone to Tools.sendSmS without
			// an emptiness check.
			Tools.sendSmS(phone, "OFFGPS", mContext);
			break;
		case R.id.rl_dw:
			Tools.sendSmS(phone, "DW", mContext);
			break;
		case R.id.rl_jt:
			Tools.sendSmS(phone, "JT", mContext);
			break;
		case R.id.rl_reset:
			Tools.sendSmS(phone, "RESET", mContext);
			break;
		case R.id.rl_configuration:
			Tools.sendSmS(phone, "?", mContext);
			break;
			// 短信读取电量
		case R.id.rl_dl:
			Tools.sendSmS(phone, "DL", mContext);
			break;
		case R.id.rl_querykinshipnumber:
			// Has the same shape as EditKinship's "QQHM#<slot>#<number>" message, here with 0 in
			// the slot position and nothing after the last '#'.
			Tools.sendSmS(phone, "QQHM#0#", mContext);
			break;
		case R.id.rl_editkinship:
			// EditKinship reads the number from preferences itself, so this check only decides
			// whether that screen may open.
			if(!phone.equals("")){
				intent = new Intent(mContext, EditKinship.class);
				startActivity(intent);
			}else{
				Tools.showToast(mContext, "发送失败，请设置设备号码");
			}
			break;
		case R.id.rl_querywhitelist:
			// Follows the same "#0#" pattern as the QQHM query above, with the BMDHM prefix.
			Tools.sendSmS(phone, "BMDHM#0#", mContext);
			break;
		case R.id.rl_whitelist:
			if(!phone.equals("")){
				// WhiteList is guarded by the same empty-number rule as OpenGPS and EditKinship.
				intent = new Intent(mContext, WhiteList.class);
				startActivity(intent);
			}else{
				Tools.showToast(mContext, "发送失败，请设置设备号码");
			}
			break;
			
		}
	}
}
