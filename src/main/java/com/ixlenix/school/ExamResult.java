/*
 * Shows the scores of one exam for one student. It needs the "id", "name" and "stuid" extras,
 * while "date" and "content" are displayed as passed. LoadDataAsync fetches ScoreBean rows by exam
 * id and student id, first on creation and again each time the refresh button is tapped. The
 * refresh button stays disabled while a load runs, and onDestroy cancels a running load.
 */
package com.ixlenix.school;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixlenix.adapter.ExamResultAdapter;
import com.ixlenix.asytask.BaseActivity;
import com.ixlenix.beans.ScoreBean;
import com.ixlenix.beanschool.R;
import com.ixlenix.dao.DAOS;

import java.util.List;

public class ExamResult extends BaseActivity {

	String id;
	Button btn_back;
	Button btn_refresh;
	TextView title;
	ListView listView;
	FrameLayout emptyView;
	ProgressBar loading;
	ExamResultAdapter listAdapter;
	LoadDataAsync loadDataAsync;
	TextView content_tv;
	TextView date;
	TextView name;

	String stuId;

	LayoutInflater layoutInflater;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exam_result);
		initData();
	}

	void initData() {
		Intent intent = getIntent();
		// Missing any of these three extras closes the screen before any view is bound.
		if (!intent.hasExtra("id") || !intent.hasExtra("name") || !intent.hasExtra("stuid")) {
			finish();
		} else {
			Bundle extras = intent.getExtras();
			id = extras.getString("id");
			String strname = extras.getString("name");
			String strdate = extras.getString("date");
			stuId = extras.getString("stuid");
			// Must be set before setEmptyView, which inflates the empty layout with it.
			layoutInflater = (LayoutInflater) this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			title = (TextView) findViewById(R.id.title);
			btn_back = (Button) findViewById(R.id.back);
			btn_back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			btn_refresh = (Button) findViewById(R.id.refresh);
			btn_refresh.setText("刷新");
			btn_refresh.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					loadDataAsync = new LoadDataAsync();
					loadDataAsync.execute(id, stuId);
				}
			});
			content_tv = (TextView) findViewById(R.id.content_tv);
			content_tv.setText(extras.getString("content"));
			date = (TextView) findViewById(R.id.date);
			date.setText(strdate);
			name = (TextView) findViewById(R.id.name);
			name.setText(strname);
			loading = (ProgressBar) findViewById(R.id.loading);
			listView = (ListView) findViewById(R.id.listview);
			setEmptyView(listView);
			// Built with the application context rather than the activity.
			listAdapter = new ExamResultAdapter(getApplicationContext());
			listView.setAdapter(listAdapter);
			loadDataAsync = new LoadDataAsync();
			loadDataAsync.execute(id, stuId);
		}
	}

	void setEmptyView(ListView _listView) {
		emptyView = (FrameLayout) layoutInflater.inflate(
				R.layout.listview_empty, null);
		// The empty view is added to the list's parent with match-parent params, so that parent
		// must be a ViewGroup.
		emptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		((ViewGroup) _listView.getParent()).addView(emptyView);
		_listView.setEmptyView(emptyView);
	}

	/**
	 * Fetches the score rows; the first parameter is the exam id, the second the student id, the
	 * order both execute calls use.
	 */
	private class LoadDataAsync extends AsyncTask<String, Integer, List<ScoreBean>> {
		@Override
		protected void onPreExecute() {
			emptyView.setVisibility(View.GONE);
			loading.setVisibility(View.VISIBLE);
			// Disabling refresh keeps a second load from starting while one runs; onPostExecute
			// enables it again.
			btn_refresh.setEnabled(false);
		}

		@Override
		protected List<ScoreBean> doInBackground(String... params) {
			MyApp app = (MyApp) getApplication();
			DAOS daos = new DAOS();
			return daos.ExamInfo(app.m_UserName,
					app.m_PassWord, app.m_GroupId, params[0], params[1]);
		}

		@Override
		protected void onPostExecute(List<ScoreBean> result) {
			// Rows are cleared first so each refresh replaces the list instead of appending.
			listAdapter.clearData();
			loading.setVisibility(View.GONE);
			// The empty view is registered with the list, which shows it only while the adapter
			// has no rows.
			emptyView.setVisibility(View.VISIBLE);
			btn_refresh.setEnabled(true);
			if (result.size() > 0) {
				listAdapter.addViewData(result);
			}
			listAdapter.notifyDataSetChanged();
		}
	}

	private void LoadDataCancel() {
		// Only a task in RUNNING state is cancelled; a cancelled AsyncTask skips onPostExecute.
		if (loadDataAsync != null && loadDataAsync.getStatus() == AsyncTask.Status.RUNNING) {
			loadDataAsync.cancel(true);
		}
	}

	@Override
	protected void onDestroy() {
		LoadDataCancel();
		super.onDestroy();
	}
}
