/*
 * Shows the exam list of one student and opens the score screen for a tapped exam. Loading is a
 * chain: LoadStuDataAsync fetches the student by the required "stuid" extra, stores the class id
 * in m_cid, then starts LoadExamDataAsync for page 1. LoadExamMoreDataAsync appends further pages
 * using the shared page counter, started by a pull-up or a tap on the footer row. A pull-down
 * resets page and reruns the whole chain. Running tasks are cancelled in onDestroy.
 */
package com.ixlenix.school;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.BitmapUtils;
import com.ixlenix.adapter.ExamsAdapter;
import com.ixlenix.asytask.BaseActivity;
import com.ixlenix.beans.ExamBean;
import com.ixlenix.beans.StudentBean;
import com.ixlenix.beanschool.R;
import com.ixlenix.dao.DAOS;
import com.ixlenix.utils.MyConstant;
import com.ixlenix.utils.Tools;
import com.ixlenix.view.NoScrollListView;
import com.ixlenix.view.RoundImageView;

import java.util.List;

/**
 * 考试
 */
public class Exam extends BaseActivity {
	/**
	 * Loads the student photo into userimg2 once student info arrives.
	 */
	private BitmapUtils bitmapUtils;
	Button btn_back;
	TextView txt_title;
	private PullToRefreshScrollView pscroll;
	NoScrollListView listView;
	FrameLayout emptyView;
	ProgressBar loading;
	ExamsAdapter listAdapter;
	LoadExamDataAsync loadExamDataAsync;
	LoadExamMoreDataAsync loadExamMoreDataAsync;
	LoadStuDataAsync loadStuDataAsync;
	/**
	 * Set true by either pull gesture; when true, LoadStuDataAsync skips the central spinner and
	 * the pull header serves as the indicator.
	 */
	private boolean ispull;

	private Context mContext;
	private ImageView userimg;
	private RoundImageView userimg2;

	// 加载更多
	View loadMoreView;
	LayoutInflater layoutInflater;
	TextView txt_load_more;
	ProgressBar pgb_loading_more;
	/**
	 * Next page number to request: the first load asks for "1" and sets this to 2, and each
	 * non-empty extra page adds one, so a second page that returns items leaves it at 3.
	 */
	int page = 1;

	/**
	 * Class id read from the student info; every exam list request is keyed by it, so it must be
	 * set before paging.
	 */
	private String m_cid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exam);

		bitmapUtils = new BitmapUtils(this);

		mContext = this;

		initData();
	}

	/**
	 * 必须传递参数 stuid
	 */
	void initData() {
		Intent intent = getIntent();
		// Without "stuid" the screen finishes at once and none of the views below are bound.
		if (!intent.hasExtra("stuid")) {
			finish();
		} else {
			m_sid = intent.getExtras().getString("stuid");
			userimg = (ImageView) findViewById(R.id.userimg);
			userimg2 = (RoundImageView) findViewById(R.id.userimg2);
			pscroll = (PullToRefreshScrollView) findViewById(R.id.pscroll);
			pscroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
				@Override
				public void onPullDownToRefresh(
						PullToRefreshBase<ScrollView> refreshView) {
					ispull = true;
					// Reset so paging restarts from page 2 after the full reload sets it again.
					page = 1;
					loadStuDataAsync = new LoadStuDataAsync();
					loadStuDataAsync.execute(m_sid);
				}

				@Override
				public void onPullUpToRefresh(
						PullToRefreshBase<ScrollView> refreshView) {
					ispull = true;
					loadExamMoreDataAsync = new LoadExamMoreDataAsync();
					loadExamMoreDataAsync.execute(m_cid, String.valueOf(page));

				}
			});

			// Must be obtained before the setEmptyView call below, which inflates with it.
			layoutInflater = (LayoutInflater) this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			loadMoreView = layoutInflater.inflate(R.layout.part_loadmord, null);

			txt_load_more = (TextView) loadMoreView.findViewById(R.id.loadMore);
			pgb_loading_more = (ProgressBar) loadMoreView
					.findViewById(R.id.loadMorePgb);

			btn_back = (Button) findViewById(R.id.back);
			btn_back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});

			txt_title = (TextView) findViewById(R.id.title);
			txt_title.setText("成绩查询");

			listView = (NoScrollListView) findViewById(R.id.listview);
			setEmptyView(listView);
			// The footer is attached before setAdapter, which older Android versions require for
			// footer views.
			listView.addFooterView(loadMoreView);
			listAdapter = new ExamsAdapter(mContext, this);
			listView.setAdapter(listAdapter);

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int index, long id) {
					ExamBean exam = (ExamBean) listAdapter.getItem(index);

					Intent it = new Intent(getApplicationContext(),
							ExamResult.class);
					Bundle bundle = new Bundle();
					// The keys id, name and stuid are the ones ExamResult insists on; date and
					// content are only displayed there.
					bundle.putString("id", exam.getId());
					bundle.putString("name", exam.getsName());
					bundle.putString("date", exam.getDateEnd());
					bundle.putString("content", exam.getsIntro());
					bundle.putString("stuid", m_sid);
					it.putExtras(bundle);
					startActivity(it);
				}
			});

			loadMoreView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					loadExamMoreDataAsync = new LoadExamMoreDataAsync();
					loadExamMoreDataAsync.execute(m_cid, String.valueOf(page));
				}
			});

			txt_stuName = (TextView) findViewById(R.id.stuname);

			loading = (ProgressBar) findViewById(R.id.loading);
			loadStuDataAsync = new LoadStuDataAsync();
			// Starts the chain; the exam list loads only after the student info returns.
			loadStuDataAsync.execute(m_sid);
		}
	}

	/**
	 * Inflates the listview_empty layout, adds it to the list's parent with match-parent
	 * LinearLayout params and registers it, so the list's parent must be a ViewGroup and
	 * layoutInflater must already be set.
	 */
	void setEmptyView(ListView _listView) {
		emptyView = (FrameLayout) layoutInflater.inflate(
				R.layout.listview_empty, null);
		emptyView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		((ViewGroup) _listView.getParent()).addView(emptyView);
		_listView.setEmptyView(emptyView);
	}

	TextView txt_stuName;
	TextView txt_stuSex;
	TextView txt_stuId;
	private String m_sid;

	/**
	 * Fetches the student by id with the logged-in credentials; success fills the header and
	 * starts the first exam page, and a null result ends loading with the empty view and a failure
	 * toast.
	 */
	private class LoadStuDataAsync extends AsyncTask<String, Integer, StudentBean> {
		@Override
		protected void onPreExecute() {
			if (!ispull) {
				loading.setVisibility(View.VISIBLE);
			}
			emptyView.setVisibility(View.GONE);
		}

		@Override
		protected StudentBean doInBackground(String... params) {
			MyApp app = (MyApp) getApplication();
			DAOS daos = new DAOS();
			// Credentials and group id come from fields on the MyApp application object.
			return daos.StudentInfo(app.m_UserName, app.m_PassWord,
					app.m_GroupId, params[0]);
		}

		@Override
		protected void onPostExecute(StudentBean result) {
			if (result != null) {
				// A name "A" with id "1001" is shown as "A(1001)".
				txt_stuName.setText(result.getsName() + "(" + result.getStuID()
						+ ")");

				if (!Tools.isEmpty(result.getsPhoto())) {
					// Every ".." is removed from the photo path before it is appended to the host,
					// so "../up/a.jpg" becomes "/up/a.jpg".
					bitmapUtils.display(userimg2, "http://school.example"
							+ result.getsPhoto().replace("..", ""));
				}
				// 获取到班级ID后开始加载考试列表
				m_cid = result.getCID();
				loadExamDataAsync = new LoadExamDataAsync();
				loadExamDataAsync.execute(m_cid);
			} else {
				loading.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
				Toast.makeText(getApplicationContext(), "查询失败",
						Toast.LENGTH_SHORT).show();
			}
			// Ends the pull animation here as well; the exam task also posts a delayed completion.
			pscroll.onRefreshComplete();
		}
	}

	/**
	 * Loads page 1 and replaces whatever the list held.
	 */
	private class LoadExamDataAsync extends AsyncTask<String, Integer, List<ExamBean>> {
		@Override
		protected void onPreExecute() {
			// The footer is removed first and re-added only for a full page, so a reload cannot
			// attach it twice.
			listView.removeFooterView(loadMoreView);
		}

		@Override
		protected List<ExamBean> doInBackground(String... params) {
			MyApp app = (MyApp) getApplication();
			DAOS daos = new DAOS();
			return daos.ExamList(app.m_UserName,
					app.m_PassWord, app.m_GroupId, params[0], "1", "");
		}

		@Override
		protected void onPostExecute(List<ExamBean> result) {
			// Old rows are cleared before adding, so a pull-down reload replaces rather than
			// appends.
			listAdapter.clearData();
			loading.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			if (result.size() > 0) {
				page = 2;

				listAdapter.addViewData(result);
			}
			// A full page, at least MyConstant.PageNum items, suggests more exist, so the footer
			// is shown.
			if (result.size() >= MyConstant.PageNum) {
				loadMoreView.setVisibility(View.VISIBLE);
				listView.addFooterView(loadMoreView);
			}
			if (result.size() <= 0) {
				loadMoreView.setVisibility(View.GONE);
				listView.removeFooterView(loadMoreView);
			}
			listAdapter.notifyDataSetChanged();
			// Pull completion is delayed 1500 ms through the shared handler.
			handler.postDelayed(refreshCompleteTask, 1500);
		}
	}

	private Handler handler = new Handler();
	/**
	 * Shared by both exam tasks to end the pull animation.
	 */
	private Runnable refreshCompleteTask = new Runnable() {
		@Override
		public void run() {
			pscroll.onRefreshComplete();
		}
	};

	/**
	 * Requests the page given as the second parameter and appends it to the existing rows.
	 */
	private class LoadExamMoreDataAsync extends AsyncTask<String, Integer, List<ExamBean>> {
		@Override
		protected void onPreExecute() {
			// The footer is made unclickable while a page loads so taps cannot start overlapping
			// requests.
			loadMoreView.setClickable(false);
			pgb_loading_more.setVisibility(View.VISIBLE);
			txt_load_more.setVisibility(View.INVISIBLE);
		}

		@Override
		protected List<ExamBean> doInBackground(String... params) {
			MyApp app = (MyApp) getApplication();
			DAOS daos = new DAOS();
			return daos.ExamList(app.m_UserName,
					app.m_PassWord, app.m_GroupId, params[0], params[1], "");
		}

		@Override
		protected void onPostExecute(List<ExamBean> result) {
			loadMoreView.setClickable(true);
			pgb_loading_more.setVisibility(View.INVISIBLE);
			txt_load_more.setVisibility(View.VISIBLE);
			if (result.size() > 0) {
				// The counter advances only when items arrive, so an empty page is requested again
				// next time.
				page += 1;
				listAdapter.addViewData(result);
			}
			if (result.size() >= MyConstant.PageNum) {
				loadMoreView.setVisibility(View.VISIBLE);
			}
			// Any page shorter than MyConstant.PageNum ends paging: with PageNum 10 and 4 items,
			// the 4 are appended, page advances, the footer is hidden and a toast says everything
			// is loaded.
			if (result.size() <= 0 | result.size() < MyConstant.PageNum) {
				loadMoreView.setVisibility(View.GONE);
				Toast.makeText(getApplicationContext(), "信息已经拉取完",
						Toast.LENGTH_SHORT).show();
			}
			listAdapter.notifyDataSetChanged();
			handler.postDelayed(refreshCompleteTask, 1500);
		}
	}

	/**
	 * Each cancel helper acts only on a task in RUNNING state; cancel(true) interrupts its worker,
	 * and a cancelled AsyncTask does not run onPostExecute.
	 */
	private void LoadStuDataCancel() {
		if (loadStuDataAsync != null
				&& loadStuDataAsync.getStatus() == AsyncTask.Status.RUNNING) {
			loadStuDataAsync.cancel(true);
		}
	}

	private void LoadExamDataCancel() {
		if (loadExamDataAsync != null
				&& loadExamDataAsync.getStatus() == AsyncTask.Status.RUNNING) {
			loadExamDataAsync.cancel(true);
		}
	}

	private void LoadExamMoreDataCancel() {
		if (loadExamMoreDataAsync != null
				&& loadExamMoreDataAsync.getStatus() == AsyncTask.Status.RUNNING) {
			loadExamMoreDataAsync.cancel(true);
		}
	}

	@Override
	protected void onDestroy() {
		// All three tasks are cancelled before super.onDestroy.
		LoadStuDataCancel();
		LoadExamDataCancel();
		LoadExamMoreDataCancel();
		super.onDestroy();
	}

}
