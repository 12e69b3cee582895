/*
 * Backs a list view with card records, one row per CartLogBean showing its add time and its
 * getLcName text. The list starts empty and only addViewData and clearData change it, while
 * getView reads it by position.
 */
package com.ixlenix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixlenix.beans.CartLogBean;
import com.ixlenix.beanschool.R;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for card records: when and at which reader the card was swiped. Rows are
 * appended by addViewData and removed only by clearData.
 */
public class CartLogAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * Rows in display order: position n of the list view is index n here.
	 */
	private List<CartLogBean> lstCartLog;

	public CartLogAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		lstCartLog = new ArrayList<CartLogBean>();
	}

	public int getCount() {
		return lstCartLog.size();
	}

	public Object getItem(int Index) {
		return lstCartLog.get(Index);
	}

	/**
	 * Appends after the existing rows. The list view redraws only once the caller calls
	 * notifyDataSetChanged, and a null list throws NullPointerException.
	 */
	public void addViewData(List<CartLogBean> viewData) {
		lstCartLog.addAll(viewData);
	}

	public void clearData() {
		lstCartLog.clear();
	}

	public long getItemId(int Id) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.listview_cartlog, null);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.place = (TextView) convertView.findViewById(R.id.place);
			// The new row keeps its TextViews in its tag, so a recycled row (convertView not null)
			// skips findViewById.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		CartLogBean log = lstCartLog.get(position);
		holder.time.setText(log.getAddTime());
		holder.place.setText(log.getLcName());
		return convertView;
	}

	final class ViewHolder {
		TextView time;
		TextView place;
	}
}
