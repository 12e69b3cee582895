/*
 * Splash screen that waits 2.5 seconds, then either signs in automatically or opens Login.
 * Automatic sign-in needs a working network and "userinfo" preferences holding a non-empty name
 * and password with "auto" true; Login saves exactly these when its remember box is ticked.
 * LoginAsync fetches the teacher record in the background. On success it copies the credentials
 * and the record into MyApp and Config and opens Main; otherwise it opens Login. Either way the
 * splash finishes itself.
 */
package com.ixlenix.school;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.ixlenix.asytask.BaseActivity;
import com.ixlenix.beans.TeacherBean;
import com.ixlenix.beanschool.R;
import com.ixlenix.dao.DAOS;
import com.ixlenix.utils.MyConstant;
import com.ixlenix.utils.Tools;

public class Loading extends BaseActivity{

	private Handler mHandler;
	private SharedPreferences sp;
	private Context mContext;
	
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        mContext=this;
        initView();     
	}
	
	private void initView(){
		mHandler=new Handler();
		// The Handler is created on the main thread, so this runnable runs there after 2500 ms;
		// onDestroy removes it if the splash closes first.
		mHandler.postDelayed(new Runnable(){   
            @Override
            public void run(){
            	if(Tools.isNetwork(mContext)){
        			sp=getSharedPreferences("userinfo", MODE_PRIVATE);
        			String userName=sp.getString("uname", null);
        			String passWord=sp.getString("upswd", null);
        			Boolean autologin=sp.getBoolean("auto", false);
        			Log.i("tag",userName+"|"+autologin);
        			// Example: a saved name and password with auto false go straight to Login; all
        			// three present start LoginAsync with the teacher role id.
        			if(!Tools.isEmpty(userName) && !Tools.isEmpty(passWord) && autologin){
        				LoginAsync loginAsync=new LoginAsync(userName,passWord,MyConstant.TeacherRoleId);
        				loginAsync.execute();
        			}else{
        				toLoginActivity();
        			}        			        			
        		}else{
        			// Without a network a short notice is shown and no stored credentials are
        			// read.
        			Toast.makeText(getApplicationContext(), "当前网络不可用", Toast.LENGTH_SHORT).show();
        			toLoginActivity();
        		}
            }   
        }, 2500);
	}
	
	private void toLoginActivity(){
		Intent intent=new Intent(mContext,Login.class);
		startActivity(intent);
        finish();
	}
	
	private void toMainActivity(){
		Intent intent=new Intent(mContext,Main.class);
		startActivity(intent);
        finish();
	}
	
	/**
	 * Login into system
	 */
	class LoginAsync extends AsyncTask<String,Integer,TeacherBean> {
		private String userId;
		private String password;
		private String groupId;
		public LoginAsync(String _userId,String _password,String _groupId) {
			userId=_userId;
			password=_password;
			groupId=_groupId;
	    }

	    @Override
		protected TeacherBean doInBackground(String... args) {
			
			// The user id is passed as both the first and the last argument; a null result counts
			// as a failed sign-in.
			return new DAOS().TeacherInfo(userId, password, groupId, userId);
	    }
	    
	    @Override
	    protected void onPostExecute(TeacherBean result) {
	    	if(result!=null){
	    		MyApp application=(MyApp)getApplication();
	    		application.m_UserName=userId;
	    		application.m_PassWord=password;
	    		application.m_GroupId=groupId;
	    		application.m_Teacher=result;
	    		// The student slot is cleared so only the teacher record is current for the rest
	    		// of the app.
	    		Config.m_Student=null;
	    		Config.m_Teacher=application.m_Teacher;
	    		
	    		//直接进入系统	    		
	    		toMainActivity();    
	    	}else{
	    		toLoginActivity();
	    	}		    	
	    }
	}

    @Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Leaving the splash before the delay ends opens nothing.
		mHandler.removeCallbacksAndMessages(null);
	}
}
