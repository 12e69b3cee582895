/*
 * Shows one notice whose id arrives as the "artid" extra, and finishes at once when the extra is
 * missing. initData binds the views and starts LoadDataAsync, which shows the loading panel and
 * fetches the notice through DAOS with the credentials and group id held in MyApp. It then fills
 * the title, content and time, and downloads the image when the notice has a path. A null result
 * only shows a toast, and onDestroy cancels the task if it is still running.
 */
package com.ixlenix.school;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.util.LogUtils;
import com.ixlenix.asytask.BaseActivity;
import com.ixlenix.beans.ArticlesBean;
import com.ixlenix.beanschool.R;
import com.ixlenix.dao.DAOS;
import com.ixlenix.utils.ImageDownloader;

public class ArticleDetails extends BaseActivity {

	Button btn_cancel;
	TextView txt_title;
	TextView txt_stitle;
	TextView txt_scontent;
	TextView txt_stime;
	ImageDownloader imageDownloader;
	ImageView image;
	LoadDataAsync loadDataAsync;

	LinearLayout loading; // 加载进度

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_article_details);
		initData();
	}

	void initData() {
		try {

			Intent intent = getIntent();
			if (!intent.hasExtra("artid")) {
				// The rest of setup is skipped, so the views and the task stay null.
				finish();
			} else {
				imageDownloader = new ImageDownloader(this);
				btn_cancel = (Button) findViewById(R.id.back);
				btn_cancel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
				txt_title = (TextView) findViewById(R.id.title);
				txt_title.setText("公告详情");

				txt_stitle = (TextView) findViewById(R.id.stitle);
				txt_scontent = (TextView) findViewById(R.id.scontent);
				txt_stime = (TextView) findViewById(R.id.stime);
				image = (ImageView)findViewById(R.id.simage);
				loading = (LinearLayout) findViewById(R.id.loading);

				String artid = intent.getExtras().getString("artid");

				// 加载信息详情
				loadDataAsync = new LoadDataAsync();
				loadDataAsync.execute(artid);

			}
		} catch (Exception e) {
			// Setup errors are only logged; the activity stays open with whatever was bound.
			e.printStackTrace();
		}

	}

	private class LoadDataAsync extends AsyncTask<String, Integer, ArticlesBean> {
		@Override
		protected void onPreExecute() {
			loading.setVisibility(View.VISIBLE);
		}

		@Override
		protected ArticlesBean doInBackground(String... params) {
			DAOS dao = new DAOS();
			MyApp app = (MyApp) getApplication();

			// Runs on the worker thread with the id as the only parameter.
			ArticlesBean saArticles = dao.ArticleInfo(app.m_UserName, app.m_PassWord, app.m_GroupId, params[0]);

			if (isCancelled()) {
				// 暂时不做处理
			}
			return saArticles;
		}

		@Override
		protected void onPostExecute(ArticlesBean result) {
			loading.setVisibility(View.GONE);
			if (result != null) {
				txt_stitle.setText(result.getsTitle());
				txt_scontent.setText(result.getsContent());
				txt_stime.setText(result.getAddtime());
				//图片加载
				LogUtils.i("Content="+result.getsContent()+"/img="+result.getsImg());
				// getsImg must be non-null, since equals is called on it; an empty path leaves the
				// image view as laid out.
				if (!result.getsImg().equals("")) {
					// The server path is appended directly, e.g. "/img/a.jpg" gives the host
					// followed by /img/a.jpg.
					String path = "http://school.example" + result.getsImg();
					imageDownloader.download(path, image);
					image.setVisibility(View.VISIBLE);
				}
				
			} else {
				Toast.makeText(getApplicationContext(), "获取信息失败", Toast.LENGTH_SHORT).show();
			}

		}
	}

	private void LoadDataCancel() {
		// Only a RUNNING task is cancelled. A cancelled task gets onCancelled instead of
		// onPostExecute, so the views are not touched after destroy.
		if (loadDataAsync != null && loadDataAsync.getStatus() == AsyncTask.Status.RUNNING)
			loadDataAsync.cancel(true);
	}

	@Override
	protected void onDestroy() {
		LoadDataCancel();
		super.onDestroy();
	}

}
