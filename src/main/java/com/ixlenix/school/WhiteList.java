/*
 * Sends a whitelist-number command by SMS. The user picks a slot from 1 to 5 on a wheel and types
 * an 11-character number; pressing refresh builds the command text and hands it, with the phone
 * number saved in the "info" preferences, to Tools.sendSmS. onCreate loads that saved number
 * before initData binds the views, so both are set by the time onClick runs. The chosen slot is
 * kept in a string field that the wheel listener rewrites on every change.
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

public class WhiteList extends BaseActivity implements View.OnClickListener {

    private Button back, refresh;
    private WheelView wv_phoneindex, wv_ringtime;
    private TextView tv_phoneindex;
    private EditText edt_phone;
    private SharedPreferences mSharedPreferences;
    /**
     * phone is the saved number, read once in onCreate and empty when absent. tophone is the typed
     * number. phoneindex is the wheel slot as a decimal string from "1" to "5".
     */
    private String phone, tophone, phoneindex;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whitelist);
        mContext = this;
        mSharedPreferences = getSharedPreferences("info", Context.MODE_PRIVATE);
        phone = mSharedPreferences.getString("phonenumber", "");
        initData();
    }

    void initData() {
        refresh = (Button) findViewById(R.id.refresh);
        refresh.setOnClickListener(this);
        back = (Button) findViewById(R.id.back);
        back.setOnClickListener(this);
        wv_phoneindex = (WheelView) findViewById(R.id.wv_vlounm);
        wv_ringtime = (WheelView) findViewById(R.id.wv_ringtime);
        tv_phoneindex = (TextView) findViewById(R.id.tv_ringlevel);
        edt_phone = (EditText) findViewById(R.id.tv_ringtime);
        // The adapter shows the values 1 through 5, while wheel positions count from 0, hence the
        // +1 when reading the slot.
        wv_phoneindex.setViewAdapter(new NumericWheelAdapter(this, 1, 5));
        // 未滚动时使用滚轮当前显示的序号
        phoneindex = (wv_phoneindex.getCurrentItem() + 1) + "";
        OnWheelChangedListener indexWheelListener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // The slot is read from the wheel rather than from newValue, using the same +1
                // mapping; for example, position 2 gives "3", which is also echoed into
                // tv_phoneindex.
                phoneindex = (wv_phoneindex.getCurrentItem() + 1) + "";
                tv_phoneindex.setText(phoneindex);
            }
        };
        wv_phoneindex.addChangingListener(indexWheelListener);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.refresh:
                //点击调用验证手机号
                tophone = edt_phone.getText().toString().trim();
                // Only a trimmed length of exactly 11 passes. Empty input fails as well, and the
                // characters are not checked for digits.
                if (!tophone.equals("") && tophone.length() == 11) {
                    // With slot 3 and input "12345678901", the text passed is
                    // "BMDHM#3#12345678901". finish is called as soon as sendSmS returns.
                    Tools.sendSmS(phone, "BMDHM#"+phoneindex+"#" + tophone, mContext);
                    finish();
                } else
                    Tools.showToast(mContext, "号码格式不正确");
                break;
        }
    }
}
