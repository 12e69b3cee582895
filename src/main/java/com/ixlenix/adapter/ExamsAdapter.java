/*
 * Backs a list view with exams, one row per ExamBean showing its name, its start and end dates
 * joined into one line, and its introduction. The list starts empty and only addViewData and
 * clearData change it, while getView reads it by position.
 */
package com.ixlenix.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.util.AreaUtil;
import com.ixlenix.beans.ExamBean;
import com.ixlenix.beanschool.R;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for exam rows: name, dates and introduction. Rows are appended by addViewData
 * and removed only by clearData.
 */
public class ExamsAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<ExamBean> lstExam;

	public ExamsAdapter(Context context, Activity at) {
		mInflater = LayoutInflater.from(context);
		lstExam = new ArrayList<ExamBean>();
		// The constructor needs an Activity as well as a context only because this call takes
		// both; getView does not use AreaUtil.
		AreaUtil.initialize(context, at);
	}

	public int getCount() {
		return lstExam.size();
	}

	public Object getItem(int Index) {
		return lstExam.get(Index);
	}

	/**
	 * Appends after the existing rows. The list view redraws only once the caller calls
	 * notifyDataSetChanged, and a null list throws NullPointerException.
	 */
	public void addViewData(List<ExamBean> viewData) {
		lstExam.addAll(viewData);
	}

	public void clearData() {
		lstExam.clear();
	}

	public long getItemId(int Id) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.listview_exam, null);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			// The new row keeps its TextViews in its tag, so a recycled row skips findViewById.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The dates are joined as stored, so "2015-03-01" and "2015-03-05" show as "2015-03-01 至
		// 2015-03-05", and a null date prints as "null".
		ExamBean exam = lstExam.get(position);
		holder.name.setText(exam.getsName());
		// 考试日期: 开始 至 结束
		holder.date.setText(exam.getDateStart() + " 至 " + exam.getDateEnd());
		holder.content.setText(exam.getsIntro());
		return convertView;
	}

	final class ViewHolder {
		TextView name;
		TextView date;
		TextView content;
	}
}
