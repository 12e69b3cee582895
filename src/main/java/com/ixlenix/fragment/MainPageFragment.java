/*
 * Builds a home screen with an image pager that is filled by a background load and pages itself,
 * plus a three-item grid that opens other screens. onCreateView reads the display height and calls
 * initdata, which wires the views, starts LoadPageAsync and fills the grid. When slides arrive,
 * onPostExecute sets the pager adapter, builds one dot per image and schedules runnable on the
 * shared handler, which advances the pager every 2 s. onTouch pauses and resumes that schedule,
 * onPageSelected moves the highlighted dot, and onDestroyView stops both the load and the timer.
 */
package com.ixlenix.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixlenix.adapter.MainAdapterStudent;
import com.ixlenix.adapter.MainPageView;
import com.ixlenix.beans.ManPageInfo;
import com.ixlenix.beans.PageSlide;
import com.ixlenix.beanschool.R;
import com.ixlenix.dao.DAOS;
import com.ixlenix.school.ArticleList;
import com.ixlenix.school.HomeWorkAdd;
import com.ixlenix.school.MyApp;
import com.ixlenix.school.StudentManage;
import com.ixlenix.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainPageFragment extends Fragment implements
		ViewPager.OnPageChangeListener, View.OnTouchListener {

	private ViewPager viewpager1;
	private View conventview;
	private MainPageView mainpage;
	private int height;
	private LinearLayout viewpage_dianll;
	private ImageView[] dian;
	private RelativeLayout rl_page;
	private RelativeLayout head;// RelativeLayout 头部
	private List<ManPageInfo> listpage; // 存储页面菜单信息
	Intent intent;
	Intent serintent;
	private Context mContext;
	NoScrollGridView gridview;
	private Handler handler = new Handler();
	public static final String BroadcastReceiver = "com.ssg.ssgphone.MessageUpdateBrocastRevicer";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();
		conventview = inflater.inflate(R.layout.activity_main_page, container,
				false);

		WindowManager wm = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		// Display height in pixels. Any value of 1200 or more becomes 0, so a 1280-high screen
		// passes 0 while an 800-high one passes 800 into the grid adapter's size argument below.
		height = wm.getDefaultDisplay().getHeight();
		if (height >= 1200) {
			height = 0;
		}

		initdata();
		return conventview;
	}

	@Override
	public void onStart() {
		super.onStart();
		
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The pager goes with the view; a new view loads the slides and starts paging again.
		loadpageasync.cancel(true);
		handler.removeCallbacks(runnable);
	}

	/**
	 * Needs conventview already inflated. The slide task starts before the pager is looked up; its
	 * onPostExecute only runs on the main thread after this method returns, so viewpager1 and
	 * viewpage_dianll are set by then.
	 */
	public void initdata() {
		rl_page = (RelativeLayout) conventview.findViewById(R.id.rl_page);
		head = (RelativeLayout) conventview.findViewById(R.id.head);
		loadpageasync = new LoadPageAsync();
		loadpageasync.execute("");
		viewpager1 = (ViewPager) conventview.findViewById(R.id.viewpager1);
		viewpager1.setOnTouchListener(this);
		viewpager1.setOnPageChangeListener(this);
		viewpage_dianll = (LinearLayout) conventview
				.findViewById(R.id.viewpage_dianll);

		// 主页面面板图
		listpage = new ArrayList<ManPageInfo>();
		gridview = (NoScrollGridView) conventview.findViewById(R.id.gridview);
		gridview.setNumColumns(3);
		// The add order fixes the grid positions used in onItemClick: 0 opens ArticleList, 1
		// HomeWorkAdd and 2 StudentManage.
		ManPageInfo model = new ManPageInfo();
		model.Color = R.color.btn_tongzhi;
		model.Title = "通知公告";
		model.ImageId = R.drawable.btn_tongzhi;
		model.drawableId = R.drawable.mainpagel_btn_tongzhi;
		listpage.add(model);

		ManPageInfo model1 = new ManPageInfo();
		model1.Color = R.color.btn_fudao;
		model1.Title = "布置作业";
		model1.ImageId = R.drawable.btn_fudao;
		model1.drawableId = R.drawable.mainpagel_btn_fudao;
		listpage.add(model1);

		ManPageInfo model2 = new ManPageInfo();
		model2.Color = R.color.btn_chengji;
		model2.Title = "学生管理";
		model2.ImageId = R.drawable.btn_chengji;
		model2.drawableId = R.drawable.mainpagel_btn_chengji;
		listpage.add(model2);

		// The last argument is the screen height minus the current heights of the page strip and
		// the header, read at this moment.
		MainAdapterStudent gridAdapter = new MainAdapterStudent(mContext,
				listpage, getActivity(), height- rl_page.getHeight()
						- head.getHeight());

		gridview.setAdapter(gridAdapter);

		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = null;
				// A position outside 0 to 2 leaves intent null, so the tap does nothing.
				switch (position) {
				case 0:
					intent = new Intent(mContext, ArticleList.class);
					break;
				case 1:
					intent = new Intent(mContext, HomeWorkAdd.class);
					break;
				case 2:
					intent = new Intent(mContext, StudentManage.class);
					break;
				}

				if (intent != null)
					startActivity(intent);
			}
		});

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.viewpager1:
			// Touching the pager stops auto-advance; lifting the finger (or a cancelled gesture)
			// restarts it after 2 s.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				handler.removeCallbacks(runnable);
			} else if (event.getAction() == MotionEvent.ACTION_UP
					|| event.getAction() == MotionEvent.ACTION_CANCEL) {
				handler.postDelayed(runnable, 2000);
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				handler.removeCallbacks(runnable);
			}
			break;

		}
		// Returning false lets the ViewPager still handle the swipe itself.
		return false;
	}

	@Override
	public void onPageScrollStateChanged(int state) {// 页面状态改变时

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) { // 页面选中时
		for (int i = 0; i < dian.length; i++) {
			// The modulo maps a pager position back onto a dot: with 4 images, position 6 lights
			// dot 2 and clears the rest.
			if (i == position % mainpage.mImageViews.length) {
				dian[i].setBackgroundResource(R.drawable.dian_on);
			} else {
				dian[i].setBackgroundResource(R.drawable.dian);
			}
		}
	}

	/**
	 * Created and started in initdata and cancelled in onDestroyView.
	 */
	LoadPageAsync loadpageasync;

	class LoadPageAsync extends AsyncTask<String, Integer, PageSlide> // 页面面板图
	{
		@Override
		protected PageSlide doInBackground(String... params) {
			PageSlide ps = null;
			MyApp appinfo;
			// With no activity or application attached, ps stays null and onPostExecute changes
			// nothing.
			if (getActivity() != null && getActivity().getApplication() != null) {
				appinfo = (MyApp) getActivity().getApplication();
				DAOS daos = new DAOS();
				ps = daos.PageList(appinfo.m_UserName, appinfo.m_PassWord,
						appinfo.m_GroupId);
			}
			return ps;
		}

		@Override
		protected void onPostExecute(PageSlide result) {
			super.onPostExecute(result);
			if (result != null) {

				mainpage = new MainPageView(mContext, result);
				// 设置适配器
				viewpager1.setAdapter(mainpage);
				// 设置点
				dian = new ImageView[mainpage.mImageViews.length];
				// Clears dots from an earlier load so a reload does not add a second row.
				viewpage_dianll.removeAllViews();
				for (int i = 0; i < mainpage.mImageViews.length; i++) {
					// Each dot is 25 by 25 pixels with 10 pixels on each side.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							25, 25);
					params.setMargins(10, 0, 10, 0);
					ImageView dianview = new ImageView(mContext);
					if (i == 0) {
						dianview.setBackgroundResource(R.drawable.dian_on);
					} else {
						dianview.setBackgroundResource(R.drawable.dian);
					}
					dianview.setLayoutParams(params);
					dian[i] = dianview;
					viewpage_dianll.addView(dianview);

				}
				// Removing first keeps exactly one pending advance, even if a touch had already
				// posted one.
				handler.removeCallbacks(runnable);
				handler.postDelayed(runnable, 2000);
			}
		}
	}

	Runnable runnable = new Runnable() {

		public void run() {
			// 每2秒切换到下一页
			viewpager1.setCurrentItem(viewpager1.getCurrentItem() + 1); // 把位置加1；
			// Reschedules itself, so the pager advances every 2 s until removeCallbacks is called
			// (on a touch, or when the view is destroyed).
			handler.postDelayed(runnable, 2000);
		}
	};

	/**
	 * Builds one grid item map under the keys ItemImage and ItemText.
	 */
	private HashMap<String, Object> addlistitem(int imageResource, String text) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("ItemImage", imageResource);// 添加图像资源的ID
		map.put("ItemText", text);// 按序号添加ItemText
		return map;
	}

}
