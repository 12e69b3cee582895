/*
 * Shows a list of classes, each row with a name and two images, and the second image is hidden
 * when the item is marked chosen. Rows are recycled through a ViewHolder kept in the view tag.
 * Unlike the appending adapters, addViewData replaces the whole list.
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
import com.ixlenix.beans.ClassBean;
import com.ixlenix.beanschool.R;

import java.util.ArrayList;
import java.util.List;

public class ClassesAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<ClassBean> lstClass;

	public ClassesAdapter(Context context, Activity at) {
		mInflater = LayoutInflater.from(context);
		lstClass = new ArrayList<ClassBean>();
		AreaUtil.initialize(context, at);
	}

	public int getCount() {
		return lstClass.size();
	}

	public Object getItem(int Index) {
		return lstClass.get(Index);
	}

	/**
	 * Clearing first means each call shows exactly the list passed in, and an empty list empties
	 * the adapter.
	 */
	public void addViewData(List<ClassBean> viewData) {
		lstClass.clear();
		lstClass.addAll(viewData);
	}

	public void clearData() {
		lstClass.clear();
	}

	public long getItemId(int Id) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.listview_classes_choice,
					null);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.cb1 = (ImageView) convertView.findViewById(R.id.cbuser1);
			holder.cb2 = (ImageView) convertView.findViewById(R.id.cbuser2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.name.setText(lstClass.get(position).getsName());

		// INVISIBLE keeps the image's space in the layout, so chosen and unchosen rows stay
		// aligned. cb1 is looked up but not changed in this method.
		if (lstClass.get(position).isChoice() == true) {
			holder.cb2.setVisibility(View.INVISIBLE);
		} else {
			holder.cb2.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	final class ViewHolder {
		TextView name;
		ImageView cb1;
		ImageView cb2;
	}
}
