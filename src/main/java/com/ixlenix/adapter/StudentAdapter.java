package com.ixlenix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixlenix.beans.StudentBean;
import com.ixlenix.beanschool.R;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for student rows. The class list gives only id, school, class and name, so a row
 * shows the name. Rows are appended by AddViewData and removed only by ClearData.
 */
public class StudentAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<StudentBean> lstStudent;

	public StudentAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		lstStudent = new ArrayList<StudentBean>();
	}

	public int getCount() {
		return lstStudent.size();
	}

	public Object getItem(int Index) {
		return lstStudent.get(Index);
	}

	public void AddViewData(List<StudentBean> viewData) {
		lstStudent.addAll(viewData);
	}

	public void ClearData() {
		lstStudent.clear();
	}

	public long getItemId(int Id) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.listview_student, null);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.name.setText(lstStudent.get(position).getsName());
		return convertView;
	}

	final class ViewHolder {
		TextView name;
	}
}
