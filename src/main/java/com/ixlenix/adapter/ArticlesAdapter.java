/*
 * Backs a list of article rows with an in-memory list that grows through addViewData and empties
 * through clearData. getView reuses a recycled row through the ViewHolder kept in its tag, so the
 * three child lookups run once per inflated row. It then binds the title, a shortened body and the
 * post time.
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
import com.ixlenix.beans.ArticlesBean;
import com.ixlenix.beanschool.R;

import java.util.ArrayList;
import java.util.List;

public class ArticlesAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<ArticlesBean> lstArticles;

	/**
	 * The activity is used only to call AreaUtil.initialize, and the list starts empty.
	 */
	public ArticlesAdapter(Context context, Activity at) {
		mInflater = LayoutInflater.from(context);
		lstArticles = new ArrayList<ArticlesBean>();
		AreaUtil.initialize(context, at);
	}

	public int getCount() {
		return lstArticles.size();
	}

	public Object getItem(int Index) {
		return lstArticles.get(Index);
	}

	/**
	 * New items go after the existing rows rather than replacing them, so callers add pages in
	 * order. The caller must call notifyDataSetChanged before the list redraws.
	 */
	public void addViewData(List<ArticlesBean> viewData) {
		lstArticles.addAll(viewData);
	}

	public void clearData() {
		lstArticles.clear();
	}

	/**
	 * Every row reports id 0.
	 */
	public long getItemId(int Id) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.listview_article, null);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.posttime = (TextView) convertView
					.findViewById(R.id.posttime);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A null content shows as empty. If binding fails, the trace is printed and the recycled
		// row keeps its previous text.
		try {

			String content = lstArticles.get(position).getsContent();
			// A body longer than 45 characters keeps its first 44 and gains "...", so a
			// 50-character body shows as 47 characters.
			if (content != null && content.length() > 45) {
				content = content.substring(0, 44) + "...";
			}
			holder.title.setText(lstArticles.get(position).getsTitle());
			holder.content.setText(content);
			holder.posttime.setText(lstArticles.get(position).getAddtime());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	final class ViewHolder {
		TextView title;
		TextView content;
		TextView posttime;
	}
}
