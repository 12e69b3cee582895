/*
 * Shows a paged message list with a switch between received and sent messages. The two tab views
 * and the refresh button reset the paging cursor and run LoadDataAsync, which replaces the
 * adapter's data. The footer view runs LoadMoreDataAsync with the stored cursor to append the next
 * page. After each non-empty result, both tasks store the adapter's last time as the cursor for
 * the next request. Tapping a message opens MessageInfo for a result, and a returned "delid"
 * removes that message locally. onDestroy cancels any task still running.
 */
package com.ixlenix.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlenix.adapter.MessagesAdapter;
import com.ixlenix.beans.MessageBean;
import com.ixlenix.beanschool.R;
import com.ixlenix.dao.DAOS;
import com.ixlenix.school.MessageAddOfTeacher;
import com.ixlenix.school.MessageInfo;
import com.ixlenix.school.MyApp;
import com.ixlenix.utils.MyConstant;

import java.util.List;

public class MessageListFragment extends Fragment {

	private View conventview;
	TextView cbt;
	TextView cbs;
	TextView txt_title;
	ImageButton add_ib;
	ImageButton refresh_ib;
	/**
	 * Sent to the server with every load and passed to MessageInfo as "type".
	 */
	String SelType = MyConstant.MessageReceiveType; // 消息类型：T 或 S
	TextView txt_load;// 分页临时文字
	TextView txt_load_more;// 分页临时文字
	ProgressBar pgb_loading;
	ProgressBar pgb_loading_more;
	LoadDataAsync loadDataAsync;
	LoadMoreDataAsync loadMoreDataAsync;
	MessagesAdapter adpater;
	ListView listView;
	private Intent intent;
	/**
	 * Paging cursor: empty for a first page, then the adapter's last time after each non-empty
	 * load.
	 */
	String lastTime = "";
	/**
	 * Third argument of MessageList: false for a fresh list, while the footer always sends true.
	 */
	boolean flag = false;
	View loadMoreView;
	Button btn_cancel;
	LayoutInflater layoutInflater;
	private Context mContext;
	final int Del = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity().getApplicationContext();
		conventview = inflater.inflate(R.layout.activity_message_list,
				container, false);
		initData();
		return conventview;
	}

	FrameLayout emptyView;

	void initData() {
		txt_title = (TextView) conventview.findViewById(R.id.title);
		txt_title.setText("消息");
		// 按钮绑定事件监听
		cbt = (TextView) conventview.findViewById(R.id.chute1);

		// Switches to received messages: restyles both tabs, clears the cursor and reloads from
		// the first page.
		cbt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A BitmapDrawable with no bitmap draws nothing, which blanks the other tab's
				// background.
				Drawable drawable = new BitmapDrawable();
				cbt.setBackgroundResource(R.drawable.switch_left_btn);
				cbt.setTextColor(Color.WHITE);
				cbs.setBackgroundDrawable(drawable);
				cbs.setTextColor(Color.BLACK);
				SelType = MyConstant.MessageReceiveType;
				lastTime = "";
				flag = false;
				adpater.TOrS = true;
				loadDataAsync = new LoadDataAsync(SelType, lastTime, flag);
				loadDataAsync.execute();
			}
		});

		cbs = (TextView) conventview.findViewById(R.id.chute2);
		cbs.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Drawable drawable = new BitmapDrawable();
				cbs.setBackgroundResource(R.drawable.switch_right_btn);
				cbs.setTextColor(Color.WHITE);
				cbt.setBackgroundDrawable(drawable);
				cbt.setTextColor(Color.BLACK);
				SelType = MyConstant.MessageSendType;
				lastTime = "";
				flag = false;
				adpater.TOrS = false;
				loadDataAsync = new LoadDataAsync(SelType, lastTime, flag);
				loadDataAsync.execute();
			}
		});

		add_ib = (ImageButton) conventview.findViewById(R.id.add_ib);
		add_ib.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(mContext, MessageAddOfTeacher.class);
				startActivity(it);

			}
		});

		refresh_ib = (ImageButton) conventview.findViewById(R.id.refresh_ib);
		refresh_ib.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				lastTime = "";
				flag = false;
				loadDataAsync = new LoadDataAsync(SelType, lastTime, flag);
				loadDataAsync.execute();
			}
		});

		layoutInflater = (LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent so it can be attached as the list footer.
		loadMoreView = layoutInflater.inflate(R.layout.part_loadmord, null); // 加载下面的分页的一个东西，就是加载中...等图标

		pgb_loading = (ProgressBar) conventview.findViewById(R.id.prg_loading);
		pgb_loading_more = (ProgressBar) loadMoreView
				.findViewById(R.id.loadMorePgb);
		txt_load = (TextView) conventview.findViewById(R.id.txt_loading);
		txt_load_more = (TextView) loadMoreView.findViewById(R.id.loadMore);

		listView = (ListView) conventview.findViewById(R.id.listview);

		// Must follow the layoutInflater assignment above, because setEmptyView uses it.
		setEmptyView(listView);
		// The footer is later removed and re-added by LoadDataAsync, depending on how many items a
		// load returns.
		listView.addFooterView(loadMoreView);

		adpater = new MessagesAdapter(mContext, getActivity());
		adpater.TOrS = true; // true 对应 T 类型，false 对应 S 类型
		listView.setAdapter(adpater);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index,
					long id) {
				// A tap that yields no message opens nothing.
				MessageBean msg = adpater.getMessage(index); // 获取被点击的单个消息
				if (msg != null) {
					Intent intent = new Intent(mContext, MessageInfo.class);
					Bundle bundle = new Bundle();
					bundle.putString("msgid", msg.getId());
					bundle.putString("type", SelType);
					intent.putExtras(bundle);
					// onActivityResult checks only the result code, not this request code 1.
					startActivityForResult(intent, 1);
				}
			}
		});

		// Hidden until a load returns a full page.
		loadMoreView.setVisibility(View.GONE);
		loadMoreView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMoreDataAsync = new LoadMoreDataAsync(SelType, lastTime,
						true);
				loadMoreDataAsync.execute();
			}
		});

		// First load: empty cursor, flag false.
		loadDataAsync = new LoadDataAsync(SelType, lastTime, false);
		loadDataAsync.execute();
	}

	/**
	 * Adds the empty view as a sibling in the list's parent, which must be a ViewGroup; ListView
	 * shows it only while the adapter is empty.
	 */
	void setEmptyView(ListView _listView) {
		emptyView = (FrameLayout) layoutInflater.inflate(
				R.layout.listview_empty, null);
		emptyView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		((ViewGroup) _listView.getParent()).addView(emptyView);
		_listView.setEmptyView(emptyView);
	}

	/**
	 * Cancels only a task in the RUNNING state; cancel(true) also interrupts its background
	 * thread.
	 */
	private void LoadDataCancel() {
		if (loadDataAsync != null
				&& loadDataAsync.getStatus() == AsyncTask.Status.RUNNING)
			loadDataAsync.cancel(true);
	}

	private void LoadMoreDataCancel() {
		if (loadMoreDataAsync != null
				&& loadMoreDataAsync.getStatus() == AsyncTask.Status.RUNNING)
			loadMoreDataAsync.cancel(true);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		switch (resultCode)
		{
		case 1:
			// Result code 1 with "delid" removes that message from the adapter and redraws the
			// list without reloading.
			if (data.hasExtra("delid"))
			{
				String id = data.getExtras().getString("delid");
				adpater.delMessage(id);
				adpater.notifyDataSetChanged();
			}
			break;
		}
	}

	class LoadDataAsync extends AsyncTask<String, Integer, List<MessageBean>> {
		private String pType;
		private String pLastTime;
		private boolean pFlag;

		public LoadDataAsync(String _itype, String _lasttime, boolean _flag) {
			pType = _itype;
			pLastTime = _lasttime;
			pFlag = _flag;
		}

		@Override
		protected void onPreExecute() {
			// A load-more still under way belongs to the list this load replaces.
			LoadMoreDataCancel();
			// Removing the footer and disabling the tabs, refresh and footer keeps a second load
			// from starting until onPostExecute turns them back on.
			listView.removeFooterView(loadMoreView);
			cbt.setClickable(false);
			cbs.setClickable(false);
			refresh_ib.setClickable(false);
			loadMoreView.setClickable(false);
			pgb_loading.setVisibility(View.VISIBLE);
			txt_load.setVisibility(View.VISIBLE);
			// Hidden while loading so "no data" does not flash; made visible again afterwards and
			// shown only if the list stays empty.
			emptyView.setVisibility(View.GONE);
			txt_load.setText("正在获取列表");
		}

		@Override
		protected List<MessageBean> doInBackground(String... params) {
			MyApp applicationinfo = (MyApp) getActivity().getApplication();
			DAOS dao = new DAOS();
			return dao.MessageList(applicationinfo.m_UserName,
					applicationinfo.m_PassWord, applicationinfo.m_GroupId,
					pType, pLastTime, pFlag);
		}

		@Override
		protected void onPostExecute(List<MessageBean> result) {
			cbt.setClickable(true);
			cbs.setClickable(true);
			refresh_ib.setClickable(true);
			loadMoreView.setClickable(true);
			pgb_loading.setVisibility(View.GONE);
			txt_load.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			txt_load.setText("");
			// A fresh load always replaces the old rows, even when the new result is empty.
			adpater.clearData();
			if (result.size() > 0) {
				adpater.addViewData(result);
				// The next page request starts from the last time of the rows now held.
				lastTime = adpater.getLastTime();
			}

			// At least PageNum items shows the footer and attaches it again. Fewer leaves it
			// detached from onPreExecute, and zero items also hides it.
			if (result.size() >= MyConstant.PageNum) {
				loadMoreView.setVisibility(View.VISIBLE);
				listView.addFooterView(loadMoreView);
			}
			if (result.size() <= 0) {
				loadMoreView.setVisibility(View.GONE);
				listView.removeFooterView(loadMoreView);
			}
			adpater.notifyDataSetChanged();
		}
	}

	class LoadMoreDataAsync extends
			AsyncTask<String, Integer, List<MessageBean>> {
		private String pType;
		private String pLastTime;
		private boolean pFlag;

		public LoadMoreDataAsync(String _itype, String _lasttime, boolean _flag) {
			pType = _itype;
			pLastTime = _lasttime;
			pFlag = _flag;
		}

		@Override
		protected void onPreExecute() {
			loadMoreView.setClickable(false);
			pgb_loading_more.setVisibility(View.VISIBLE);
			txt_load_more.setVisibility(View.INVISIBLE);
		}

		@Override
		protected List<MessageBean> doInBackground(String... params) {
			MyApp applicationinfo = (MyApp) getActivity().getApplication();
			DAOS dao = new DAOS();
			return dao.MessageList(applicationinfo.m_UserName,
					applicationinfo.m_PassWord, applicationinfo.m_GroupId,
					pType, pLastTime, pFlag);
		}

		@Override
		protected void onPostExecute(List<MessageBean> result) {
			loadMoreView.setClickable(true);
			pgb_loading_more.setVisibility(View.INVISIBLE);
			txt_load_more.setVisibility(View.VISIBLE);
			if (result.size() > 0) {
				adpater.addViewData(result);
				lastTime = adpater.getLastTime();
			}
			if (result.size() >= MyConstant.PageNum)
				loadMoreView.setVisibility(View.VISIBLE);
			// The first test adds nothing, since zero is already below PageNum. If PageNum were
			// 10, a page of 7 would be appended, the footer hidden and the "all loaded" toast
			// shown, while a page of 10 would keep the footer.
			if (result.size() <= 0 | result.size() < MyConstant.PageNum) {
				loadMoreView.setVisibility(View.GONE);
				Toast.makeText(mContext, "消息已经获取完毕", Toast.LENGTH_SHORT).show();
			}
			adpater.notifyDataSetChanged();
		}

		/**
		 * Restores the footer's text in place of the spinner when a load-more is cancelled.
		 */
		@Override
		protected void onCancelled() {
			pgb_loading_more.setVisibility(View.INVISIBLE);
			txt_load_more.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Both tasks are cancelled before the fragment finishes destroying, so no running load reaches
	 * its onPostExecute.
	 */
	public void onDestroy() {
		this.LoadDataCancel();
		this.LoadMoreDataCancel();
		super.onDestroy();
	}

}
