/*
 * Backs a list view with exam scores, one row per ScoreBean showing getExamName and getfResult as
 * the text they hold, with no formatting of the score.
 */
package com.ixlenix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixlenix.beans.ScoreBean;
import com.ixlenix.beanschool.R;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for score rows: the name the server gives the row and the score. Rows are
 * appended by addViewData and removed only by clearData.
 */
public class ExamResultAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * Rows in display order: position n of the list view is index n here.
	 */
	private List<ScoreBean> lstScore;

	public ExamResultAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		lstScore = new ArrayList<ScoreBean>();
	}

	public int getCount() {
		return lstScore.size();
	}

	public Object getItem(int Index) {
		return lstScore.get(Index);
	}

	/**
	 * Appends after the existing rows. The list view redraws only once the caller calls
	 * notifyDataSetChanged, and a null list throws NullPointerException.
	 */
	public void addViewData(List<ScoreBean> viewData) {
		lstScore.addAll(viewData);
	}

	public void clearData() {
		lstScore.clear();
	}

	public long getItemId(int Id) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.listview_exam_result, null);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.score = (TextView) convertView.findViewById(R.id.score);
			// The new row keeps its TextViews in its tag, so a recycled row (convertView not null)
			// skips findViewById.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ScoreBean score = lstScore.get(position);
		holder.name.setText(score.getExamName());
		holder.score.setText(score.getfResult());
		return convertView;
	}

	final class ViewHolder {
		TextView name;
		TextView score;
	}
}
