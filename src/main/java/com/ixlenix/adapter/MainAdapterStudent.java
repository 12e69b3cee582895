/*
 * Fills a home grid from a caller-owned list of page entries. It inflates a new cell for each
 * position and sets the cell's background, icon and title from the entry.
 */
package com.ixlenix.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.util.AreaUtil;
import com.lidroid.xutils.util.LogUtils;
import com.ixlenix.beans.ManPageInfo;
import com.ixlenix.beanschool.R;

import java.util.List;

public class MainAdapterStudent extends BaseAdapter {
	public List<ManPageInfo> listpage;
	public Context mContext;
	public int padding;

	public MainAdapterStudent(Context context, List<ManPageInfo> listpages,
			Activity at, int h) {
		// The padding is an eighth of a third of h, using integer division, so h = 960 gives 320
		// and then 40. Any h below 24 gives 0, and then no padding is set.
		padding = (h / 3) / 8;
		listpage = listpages;
		mContext = context;
		AreaUtil.initialize(context, at);
	}

	public int getCount() {
		return listpage.size();
	}

	public Object getItem(int position) {
		return listpage.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		// Logs the padding each time a cell is bound.
		LogUtils.i(padding + "--------");
		convertView = LayoutInflater.from(mContext).inflate(
				R.layout.gridview_home, null);
		if (padding != 0) {
			convertView.setPadding(0, padding, 0, padding);
		}
		convertView.setBackgroundResource(listpage.get(position).drawableId);
		((ImageView) convertView.findViewById(R.id.image))
				.setImageResource(listpage.get(position).ImageId);
		((TextView) convertView.findViewById(R.id.txtdescription))
				.setText(listpage.get(position).Title);
		return convertView;
	}

}
