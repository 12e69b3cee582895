/*
 * Shows one student's attendance (card) records in a paged list. initData reads the "stuid" extra
 * and starts LoadDataAsync, which looks up the student on a background thread, stores the name,
 * card number and photo in fields, and then fetches the first page of records by card number.
 * LoadMoreDataAsync fetches later pages with that stored card number and the shared page counter.
 * Startup, the query button and pull-down all reset to page 1 and replace the list, while pull-up
 * and the footer append to it.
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
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.BitmapUtils;
import com.ixlenix.adapter.CartLogAdapter;
import com.ixlenix.asytask.BaseActivity;
import com.ixlenix.beans.CartLogBean;
import com.ixlenix.beans.StudentBean;
import com.ixlenix.beanschool.R;
import com.ixlenix.dao.DAOS;
import com.ixlenix.utils.MyConstant;
import com.ixlenix.utils.Tools;
import com.ixlenix.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 考勤信息
 */
public class StudentDakaInfo extends BaseActivity {
	SlidingDrawer sliding;
	Button btn_query, btn_cancel;
	FrameLayout emptyView, loading;
	TextView txt_title, stuname, txt_load_more;
	ListView listView;
	ProgressBar pgb_loading_more;
	View loadMoreView;
	/**
	 * Task references are kept so that onDestroy can cancel whichever one is still running.
	 */
	LoadDataAsync loadDataAsync;
	LoadMoreDataAsync loadMoreDataAsync;
	CartLogAdapter listAdapter;
	LayoutInflater layoutInflater;
	/**
	 * Next page to request: set to 2 after a non-empty first page and raised by one after each
	 * non-empty later page.
	 */
	int page = 1;
	/**
	 * Written on the background thread by LoadDataAsync and read in its onPostExecute; both stay
	 * empty until a lookup finds the student.
	 */
	String studentName = "", studentEcID = "";
	/**
	 * Created on the UI thread, so refreshCompleteTask always runs there.
	 */
	private Handler handler = new Handler();
	private PullToRefreshScrollView pscroll;
	private ImageView userimg;
	private BitmapUtils bitmapUtils;
	private Context mContext;
	private String studentPhoto;
	private RoundImageView userimg2;
	/**
	 * Student ID from the intent, used only for the first-page lookup.
	 */
	private String m_StuID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_student_daka_info);
		bitmapUtils = new BitmapUtils(this);
		mContext = this;

		initData();
	}

	/**
	 * The empty view and footer must exist before the first LoadDataAsync starts, because its
	 * onPreExecute removes the footer and hides emptyView.
	 */
	void initData() {
		Intent intent = getIntent();
		// Without the extra, the activity closes at once and nothing is loaded.
		if (!intent.hasExtra("stuid")) {
			finish();
			return;
		}

		Bundle bundle = intent.getExtras();

		m_StuID = bundle.getString("stuid");
		userimg2 = (RoundImageView) findViewById(R.id.userimg2);
		userimg = (ImageView) findViewById(R.id.userimg);
		layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		btn_cancel = (Button) findViewById(R.id.back);
		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		pscroll = (PullToRefreshScrollView) findViewById(R.id.pscroll);
		pscroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				// Pull-down sets ispull so the full-screen overlay stays hidden; the pull view
				// shows its own indicator.
				ispull = true;
				page = 1;
				loadDataAsync = new LoadDataAsync();
				loadDataAsync.execute(new String[] { m_StuID,
						String.valueOf(page), "" });
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				ispull = true;
				// Paging uses the card number studentEcID, which stays empty until a first-page load
				// has found the student, and not m_StuID.
				loadMoreDataAsync = new LoadMoreDataAsync();
				loadMoreDataAsync.execute(new String[] { studentEcID,
						String.valueOf(page), "" });

			}
		});
		txt_title = (TextView) findViewById(R.id.title);
		stuname = (TextView) findViewById(R.id.stuname);
		txt_title.setText("考勤查询");

		btn_query = (Button) findViewById(R.id.refresh);
		btn_query.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// A manual query always restarts from the first page, with the loading overlay.
				ispull = false;
				page = 1;
				loadDataAsync = new LoadDataAsync();
				loadDataAsync.execute(new String[] { m_StuID,
						String.valueOf(page), "" });
			}
		});

		sliding = (SlidingDrawer) this.findViewById(R.id.sliding);
		sliding.open();

		loading = (FrameLayout) findViewById(R.id.loading);
		listView = (ListView) findViewById(R.id.listview);
		listView.setDivider(null);
		// The footer is inflated with no parent because it is added to and removed from the list
		// on each reload.
		loadMoreView = layoutInflater.inflate(R.layout.part_loadmord, null);
		txt_load_more = (TextView) loadMoreView.findViewById(R.id.loadMore);
		pgb_loading_more = (ProgressBar) loadMoreView
				.findViewById(R.id.loadMorePgb);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
			}
		});
		setEmptyView(listView);
		listView.addFooterView(loadMoreView);
		listAdapter = new CartLogAdapter(getApplicationContext());
		listView.setAdapter(listAdapter);
		// Tapping the footer does the same as pull-up: it fetches the current page by card number
		// and appends it.
		loadMoreView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				loadMoreDataAsync = new LoadMoreDataAsync();
				loadMoreDataAsync.execute(new String[] { studentEcID,
						String.valueOf(page), "" });
			}
		});
		// The first load uses page 1, the field's initial value, and shows the overlay because
		// ispull starts false.
		loadDataAsync = new LoadDataAsync();
		loadDataAsync
				.execute(new String[] { m_StuID, String.valueOf(page), "" });

	}

	/**
	 * Adds the empty layout to the list's own parent container and registers it with the ListView,
	 * so it appears in the list's place when the adapter has no rows.
	 */
	void setEmptyView(ListView _listView) {
		emptyView = (FrameLayout) layoutInflater.inflate(
				R.layout.listview_empty, null);
		emptyView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		((ViewGroup) _listView.getParent()).addView(emptyView);
		_listView.setEmptyView(emptyView);
	}

	/**
	 * params are the student ID, the page number and a third argument that every caller passes as
	 * an empty string.
	 */
	class LoadDataAsync extends AsyncTask<String, Integer, List<CartLogBean>> {

		@Override
		protected void onPreExecute() {
			// The button stays disabled until onPostExecute, so it can't start a second load while
			// this one runs.
			btn_query.setClickable(false);
			if (ispull == false) {
				loading.setVisibility(View.VISIBLE);
			}
			// Removing the footer first means it is added back only if the new result fills a
			// page, and never added twice.
			listView.removeFooterView(loadMoreView);
			emptyView.setVisibility(View.GONE);
		}

		@Override
		protected List<CartLogBean> doInBackground(String... params) {
			MyApp myApp = (MyApp) getApplication();
			DAOS dao = new DAOS();
			List<CartLogBean> list = null;
			StudentBean stu = dao.StudentInfo(myApp.m_UserName,
					myApp.m_PassWord, myApp.m_GroupId, params[0]);
			// A failed lookup yields an empty list, so the empty view shows. The name, card and
			// photo fields keep their earlier values.
			if (stu == null) {
				list = new ArrayList<CartLogBean>();
			} else {
				studentName = stu.getsName();
				studentEcID = stu.getECardID();
				studentPhoto = stu.getsPhoto();
				list = dao.ECLList(myApp.m_UserName, myApp.m_PassWord,
						myApp.m_GroupId, stu.getECardID(), params[1], params[2]);
			}
			return list;
		}

		@Override
		protected void onPostExecute(List<CartLogBean> result) {
			// This task always rebuilds the list from page 1, so earlier rows are dropped first.
			listAdapter.clearData();
			btn_query.setClickable(true);
			loading.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			if (!Tools.isEmpty(studentPhoto)) {
				bitmapUtils.display(
						userimg2,
						"http://school.example"
								+ studentPhoto.replace("..", ""));
			}
			// Shows the name with the card number in brackets, for example "Name(12345)"; before
			// any lookup succeeds this is just "()".
			stuname.setText(studentName + "(" + studentEcID + ")");
			if (result.size() > 0) {
				// Page 1 has just been shown, so the next request is page 2.
				page = 2;
				listAdapter.addViewData(result);
			}
			// A full page of 10 means more may exist and puts the footer back; 1 to 9 rows leave
			// it off and the pull mode as it was.
			if (result.size() >= MyConstant.PageNum) {
				loadMoreView.setVisibility(View.VISIBLE);
				listView.addFooterView(loadMoreView);
				pscroll.setMode(PullToRefreshBase.Mode.BOTH);
			}
			// An empty result hides the footer and allows only pull-down, so pull-up can't ask for
			// further pages.
			if (result.size() <= 0) {
				loadMoreView.setVisibility(View.GONE);
				pscroll.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
			listAdapter.notifyDataSetChanged();
			// Ends the pull indicator after 1.5 s; this runs after button loads too.
			handler.postDelayed(refreshCompleteTask, 1500);
		}
	}

	/**
	 * params are the card number, the page number and the empty extra argument. Results are
	 * appended to the list, not replacing it.
	 */
	class LoadMoreDataAsync extends
			AsyncTask<String, Integer, List<CartLogBean>> {

		@Override
		protected void onPreExecute() {
			btn_query.setClickable(false);
			// The footer can't be tapped during a load, so the same page is not requested twice.
			loadMoreView.setClickable(false);
			pgb_loading_more.setVisibility(View.VISIBLE);
			txt_load_more.setVisibility(View.INVISIBLE);
		}

		@Override
		protected List<CartLogBean> doInBackground(String... params) {
			MyApp myApp = (MyApp) getApplication();
			DAOS dao = new DAOS();
			return dao.ECLList(myApp.m_UserName,
					myApp.m_PassWord, myApp.m_GroupId, params[0], params[1],
					params[2]);
		}

		@Override
		protected void onPostExecute(List<CartLogBean> result) {
			btn_query.setClickable(true);
			loadMoreView.setClickable(true);
			pgb_loading_more.setVisibility(View.INVISIBLE);
			txt_load_more.setVisibility(View.VISIBLE);
			// The page advances only when rows came back, so an empty reply asks for the same page
			// next time.
			if (result.size() > 0) {
				page++;
				listAdapter.addViewData(result);
			}
			if (result.size() >= MyConstant.PageNum)
				loadMoreView.setVisibility(View.VISIBLE);
			// Any page shorter than PageNum ends paging. For example, 3 rows on page 2 are
			// appended, page becomes 3, the footer is hidden and the "all records fetched" toast
			// shows.
			if (result.size() <= 0 | result.size() < MyConstant.PageNum) {
				loadMoreView.setVisibility(View.GONE);
				Toast.makeText(getApplicationContext(), "记录已经获取完毕", Toast.LENGTH_SHORT).show();
			}
			listAdapter.notifyDataSetChanged();
			handler.postDelayed(refreshCompleteTask, 1500);
		}
	}

	/**
	 * cancel(true) interrupts the background work; a cancelled AsyncTask skips onPostExecute, so
	 * it won't touch this activity's views.
	 */
	private void LoadDataCancel() {
		if (loadDataAsync != null
				&& loadDataAsync.getStatus() == AsyncTask.Status.RUNNING) {
			loadDataAsync.cancel(true);
		}
	}

	private void LoadMoreDataCancel() {
		if (loadMoreDataAsync != null
				&& loadMoreDataAsync.getStatus() == AsyncTask.Status.RUNNING) {
			loadMoreDataAsync.cancel(true);
		}
	}

	/**
	 * Both tasks are cancelled before the activity is torn down.
	 */
	@Override
	protected void onDestroy() {
		LoadDataCancel();
		LoadMoreDataCancel();
		super.onDestroy();
	}

	/**
	 * Tells the pull-to-refresh view that the refresh is finished, clearing its indicator; it is
	 * posted after every load.
	 */
	private Runnable refreshCompleteTask = new Runnable() {

		@Override
		public void run() {
			pscroll.onRefreshComplete();
		}
	};
	/**
	 * False shows the loading overlay on the next LoadDataAsync; pulls set it true and the query
	 * button sets it false.
	 */
	private boolean ispull;
}
