/*
 * Shows notices as a paged pull-to-refresh list. The shared page field holds the next page to
 * request, and ispull tells whether a load came from a pull gesture. A full load, started by init,
 * the refresh button or a pull-down, resets page to 1 and runs LoadDataAsync, which replaces the
 * adapter's rows and sets page to 2. A pull-up or a tap on the load-more view runs
 * LoadMoreDataAsync, which appends rows and increments page. Both tasks end by posting
 * refreshCompleteTask to stop the pull indicator, and tapping a row opens ArticleDetails with that
 * row's id.
 */
package com.ixlenix.school;

import android.annotation.SuppressLint;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixlenix.adapter.ArticlesAdapter;
import com.ixlenix.asytask.BaseActivity;
import com.ixlenix.beans.ArticlesBean;
import com.ixlenix.beanschool.R;
import com.ixlenix.dao.DAOS;
import com.ixlenix.utils.MyConstant;

import java.util.List;

@SuppressLint("HandlerLeak")
public class ArticleList extends BaseActivity {

	Button btn_back;
	Button btn_refresh;
	TextView txt_title;

	LoadDataAsync loadDataAsync;
	LoadMoreDataAsync loadMoreDataAsync;

	LinearLayout loading; // 加载进度
	
	FrameLayout emptyView;

	DAOS dao;

	/**
	 * Next page to request; a full load sends 1 and leaves 2 after a non-empty reply.
	 */
	int page = 1;

	/* 信息综合Start */
	PullToRefreshListView listView;
	ArticlesAdapter listAdapter;
	LayoutInflater layoutInflater;
	View loadMoreView; // 加载更多按钮
	TextView txt_load_more;
	ProgressBar pgb_loading_more;

	private boolean ispull; // 下拉或上拉刷新后为true
	private Handler handler = new Handler();

	/**
	 * Posted 1500 ms after each load to end the pull indicator's refreshing state.
	 */
	private Runnable refreshCompleteTask = new Runnable() {
		@Override
		public void run() {
			listView.onRefreshComplete();
		}
	};
	/* 信息综合End */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_article_list);
		init();

	}

	void init() {
		dao = new DAOS();
		layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		btn_back = (Button) findViewById(R.id.back);
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		txt_title = (TextView) findViewById(R.id.title);
		txt_title.setText("通知公告");

		btn_refresh = (Button) findViewById(R.id.refresh);
		btn_refresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ispull = false; // a manual refresh shows the loading indicator
				page = 1;
				loadDataAsync = new LoadDataAsync();
				loadDataAsync.execute(String.valueOf(page));

			}
		});

		/* 信息综合Start */
		listView = (PullToRefreshListView) findViewById(R.id.listview);
		// OnRefreshListener2 gives separate callbacks for pulling from the top and from the
		// bottom.
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				ispull = true;
				page = 1;
				loadDataAsync = new LoadDataAsync();
				loadDataAsync.execute(String.valueOf(page));
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				ispull = true;
				loadMoreDataAsync = new LoadMoreDataAsync();
				// Asks for the current page, which a non-empty full load has already set to 2.
				loadMoreDataAsync.execute(String.valueOf(page));
			}
		});

		loadMoreView = layoutInflater.inflate(R.layout.part_loadmord, null);
		txt_load_more = (TextView) loadMoreView.findViewById(R.id.loadMore);
		pgb_loading_more = (ProgressBar) loadMoreView.findViewById(R.id.loadMorePgb);
		loading = (LinearLayout) findViewById(R.id.loading);
		// Needs layoutInflater, which init sets earlier, and a list that already has a parent.
		setEmptyView(listView);

		listAdapter = new ArticlesAdapter(this, this);

		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
				// Positions count one leading header row, so tap position 1 maps to adapter item
				// 0.
				ArticlesBean articles = (ArticlesBean) listAdapter.getItem(index - 1);
				Intent intent = new Intent(getApplicationContext(), ArticleDetails.class);
				Bundle bundle = new Bundle();
				bundle.putString("artid", articles.getID());
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		// 点击加载更多
		loadMoreView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMoreDataAsync = new LoadMoreDataAsync();
				loadMoreDataAsync.execute(String.valueOf(page));
			}
		});
		/* 信息综合End */

		loadDataAsync = new LoadDataAsync();
		// First load, with page still 1 and ispull false, so the loading panel shows.
		loadDataAsync.execute(String.valueOf(page));
	}

	void setEmptyView(PullToRefreshListView _listView) {
		emptyView = (FrameLayout) layoutInflater.inflate(R.layout.listview_empty, null);
		emptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		((ViewGroup) (_listView.getParent())).addView(emptyView);
		_listView.setEmptyView(emptyView);
	}

	private void LoadDataCancel() {
		// Only a RUNNING task is cancelled; a cancelled task skips onPostExecute.
		if (loadDataAsync != null && loadDataAsync.getStatus() == AsyncTask.Status.RUNNING)
			loadDataAsync.cancel(true);
	}

	private void LoadMoreDataCancel() {
		if (loadMoreDataAsync != null && loadMoreDataAsync.getStatus() == AsyncTask.Status.RUNNING)
			loadMoreDataAsync.cancel(true);
	}

	@Override
	protected void onDestroy() {
		LoadDataCancel();
		LoadMoreDataCancel();
		super.onDestroy();
	}

	/* 信息综合Start */
	// 加载更多
	class LoadMoreDataAsync extends AsyncTask<String, Integer, List<ArticlesBean>> {
		@Override
		protected void onPreExecute() {
			// 加载期间禁用加载更多按钮
			loadMoreView.setClickable(false);
			// The spinner replaces the label while the request runs; onPostExecute swaps them
			// back.
			pgb_loading_more.setVisibility(View.VISIBLE);
			txt_load_more.setVisibility(View.INVISIBLE);
		}

		@Override
		protected List<ArticlesBean> doInBackground(String... arg0) {
			MyApp app = (MyApp) getApplication();
			// Same request as the full load except that the fourth argument is "0". The result
			// must be non-null, since onPostExecute calls size on it.
			return dao.ArticleList(app.m_UserName, app.m_PassWord, app.m_GroupId, "0", arg0[0], "");
		}

		@Override
		protected void onPostExecute(List<ArticlesBean> result) {

			// 恢复加载按钮
			loadMoreView.setClickable(true);
			pgb_loading_more.setVisibility(View.INVISIBLE);
			txt_load_more.setVisibility(View.VISIBLE);

			// 添加界面页面
			if (result.size() > 0) {
				// page advances only on a non-empty reply, e.g. page 2 with 10 rows leaves page 3.
				page++;
				listAdapter.addViewData(result);
			}

			// 服务器未返回数据,或返回数据数小于指定条数(说明数据已经取完)
			if ((result.size() <= 0) | (result.size() < MyConstant.PageNum)) {
				// With a page size of 10, a reply of 7 rows or of none hides the footer and shows
				// the finished toast.
				loadMoreView.setVisibility(View.GONE);
				Toast.makeText(getApplicationContext(), "信息已经获取完毕", Toast.LENGTH_SHORT).show();
			}

			listAdapter.notifyDataSetInvalidated(); // 数据更新通知
			// The delay is in milliseconds, so the pull indicator stops 1.5 s after the rows
			// change.
			handler.postDelayed(refreshCompleteTask, 1500); // 延迟结束刷新状态
		}
	}

	//
	// 加载信息
	class LoadDataAsync extends AsyncTask<String, Integer, List<ArticlesBean>> {
		@Override
		protected void onPreExecute() {
			// 显示加载进度条信息
			if (!ispull) {
				// Pull loads skip the central panel; only init and the refresh button show it.
				loading.setVisibility(View.VISIBLE);
			}
			//隐藏EmptyView view
			emptyView.setVisibility(View.GONE);
		}

		@Override
		protected List<ArticlesBean> doInBackground(String... arg0) {
			MyApp app = (MyApp) getApplication();

			return dao.ArticleList(app.m_UserName, app.m_PassWord, app.m_GroupId, "", arg0[0], "");
		}

		@Override
		protected void onPostExecute(List<ArticlesBean> result) {
			
			// Cleared first, so a full load replaces the list instead of appending to it.
			listAdapter.clearData(); // 清除原数据
			loading.setVisibility(View.GONE);
			
			//显示 EmptyView view
			emptyView.setVisibility(View.VISIBLE);
			
			
			// 添加界面页面
			if (result.size() > 0) {
				// The next load-more request asks for page 2.
				page = 2; // 从第二页开始
				listAdapter.addViewData(result);
			}

			// 返回满 10 条时显示加载更多
			if (result.size() >= MyConstant.PageNum) {
				// A full page enables pulling from both ends. With 1 to 9 rows neither this branch
				// nor the empty branch runs, so the mode and footer keep their previous state.
				loadMoreView.setVisibility(View.VISIBLE);
				listView.setMode(PullToRefreshBase.Mode.BOTH);
			}

			// 服务器未返回数据
			if (result.size() <= 0) {
				loadMoreView.setVisibility(View.GONE);
				// Only pull-down stays enabled when nothing came back.
				listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}

			// Called even when nothing changed, so the list redraws after the clear.
			listAdapter.notifyDataSetInvalidated(); // 数据更新通知
			handler.postDelayed(refreshCompleteTask, 1500);
		}
	}
	/* 信息综合End */

}
