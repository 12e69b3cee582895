/*
 * Shows one student's profile and links to that student's exam and attendance screens. onCreate
 * reads the "stuid" extra, wires the views and, if the ID is non-empty, starts LoadDataAsync. That
 * task fetches the student on a background thread with the credentials held by MyApp and fills in
 * the photo, name, sex and number on the UI thread. Both links start a new activity with the same
 * "stuid" extra, which StudentDakaInfo needs or it closes.
 */
package com.ixlenix.school;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.ixlenix.asytask.BaseActivity;
import com.ixlenix.beans.StudentBean;
import com.ixlenix.beanschool.R;
import com.ixlenix.dao.DAOS;
import com.ixlenix.utils.Tools;
import com.ixlenix.view.RoundImageView;

/**
 * 学生信息
 */
public class StudentInfo extends BaseActivity implements View.OnClickListener {
	private Button back;
	private LinearLayout ll_chengji, ll_daka;
	private TextView stuname, stusex, stuid;
	private ImageView userimg;
	private RoundImageView userimg2;
	private BitmapUtils bitmapUtils;
	private Intent intent;
	private LoadDataAsync loadDataAsync;
	private String sid;
	private Context mContext;
	private Bundle bundle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_student_info);
		mContext = this;
		intent = getIntent();
		sid = intent.getExtras().getString("stuid");
		bitmapUtils = new BitmapUtils(this);

		// Views are looked up before the task starts, so onPostExecute finds them set.
		initData();

		// An empty ID skips the lookup and leaves the views as laid out.
		if (!sid.equals("")) {
			loadDataAsync = new LoadDataAsync();
			loadDataAsync.execute(new String[] { sid });
		}
	}

	void initData() {
		userimg2 = (RoundImageView) findViewById(R.id.userimg2);
		ll_chengji = (LinearLayout) findViewById(R.id.ll_chengji);
		ll_chengji.setOnClickListener(this);
		ll_daka = (LinearLayout) findViewById(R.id.ll_daka);
		ll_daka.setOnClickListener(this);
		userimg = (ImageView) findViewById(R.id.userimg);
		stuname = (TextView) findViewById(R.id.stuname);
		stusex = (TextView) findViewById(R.id.stusex);
		stuid = (TextView) findViewById(R.id.stuid);
		back = (Button) findViewById(R.id.back);
		back.setOnClickListener(this);
	}

	/**
	 * One handler serves the back button and both link rows, chosen by view ID.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		// Opens the exam screen for this student, passing the ID unchanged.
		case R.id.ll_chengji:
			intent = new Intent(getApplicationContext(), Exam.class);
			bundle = new Bundle();
			bundle.putString("stuid", sid);// 学生ID
			intent.putExtras(bundle);
			startActivity(intent);
			break;

		// Opens the attendance screen, which looks the student up again from this ID.
		case R.id.ll_daka:
			intent = new Intent(getApplicationContext(),
					StudentDakaInfo.class);
			bundle = new Bundle();
			bundle.putString("stuid", sid);// 学生ID
			intent.putExtras(bundle);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	class LoadDataAsync extends AsyncTask<String, Integer, StudentBean> {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected StudentBean doInBackground(String... params) {
			MyApp myApp = (MyApp) getApplication();
			DAOS dao = new DAOS();
			return dao.StudentInfo(myApp.m_UserName,
					myApp.m_PassWord, myApp.m_GroupId, params[0]);
		}

		@Override
		protected void onPostExecute(StudentBean result) {
			super.onPostExecute(result);
			// the lookup may fail and return no student
			if (result == null) {
				return;
			}

			// The photo path, with any ".." removed, is appended to the server address. Without a
			// photo, the round image keeps its default.
			if (!Tools.isEmpty(result.getsPhoto())) {
				bitmapUtils.display(
						userimg2,
						"http://school.example"
								+ result.getsPhoto().replace("..", ""));
			}
			stuname.setText(result.getsName());
			stusex.setText("性别:" + result.getSex());
			// Sex and number are shown after fixed Chinese labels.
			stuid.setText("学号:" + result.getStuID());
		}
	}
}
