/*
 * Lists homework items from an append-only list. Each row gets the due time, a bulleted title, the
 * requirements text and the added time, plus a zero-padded day of month parsed from the added
 * time. Rows are recycled through a ViewHolder stored in the view tag.
 */
package com.ixlenix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixlenix.beans.HomeWorkBean;
import com.ixlenix.beanschool.R;
import com.ixlenix.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HomeWorkAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<HomeWorkBean> lstHomeWork;

	public HomeWorkAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		lstHomeWork = new ArrayList<HomeWorkBean>();
	}

	public int getCount() {
		return lstHomeWork.size();
	}

	public Object getItem(int Index) {
		return lstHomeWork.get(Index);
	}

	public void addViewData(List<HomeWorkBean> viewData) {
		lstHomeWork.addAll(viewData);
	}

	public void clearData() {
		lstHomeWork.clear();
	}

	public long getItemId(int Id) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.listview_homework, null);
			holder.time1 = (TextView) convertView.findViewById(R.id.time1);
			holder.time2 = (TextView) convertView.findViewById(R.id.time2);
			holder.sTitle = (TextView) convertView.findViewById(R.id.stitle);
			holder.sContent = (TextView) convertView.findViewById(R.id.scontent);
			holder.addTime = (TextView) convertView.findViewById(R.id.addtime);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every exception is swallowed, for example an unparsable addtime. The texts that do not
		// need the parse are set before it; the day is then left empty.
		try {
			String addTime = lstHomeWork.get(position).getAddtime();
			holder.time1.setText("完成:" + lstHomeWork.get(position).getDtEnd());
			// The row may be recycled, so without this reset a failed parse would leave the
			// previous item's day showing.
			holder.time2.setText("");

			String content = lstHomeWork.get(position).getsContent();
			String title = lstHomeWork.get(position).getsTitle();

			holder.sTitle.setText("●  " + title);
			holder.sContent.setText("要求:" + content);
			holder.addTime.setText(addTime);

			Date date = DateUtils.parseDatetime(addTime);
			// Date.getMonth is zero-based, hence the +1. A single digit gets a leading zero, so
			// March gives "03".
			String month = String.valueOf(date.getMonth() + 1);
			if (month.length() == 1) {
				month = "0" + month;
			}

			// getDate is the day of the month, from 1 to 31. The 5th becomes "05", and this is the
			// value written to time2.
			String day = String.valueOf(date.getDate());
			if (day.length() == 1) {
				day = "0" + day;
			}

			// getYear counts years from 1900, so adding 1900 gives the calendar year.
			String time1 = (date.getYear() + 1900) + "." + month;
			holder.time2.setText(day);

		} catch (Exception e) {
		}
		return convertView;
	}

	final class ViewHolder {
		TextView time1;
		TextView time2;
		TextView sTitle;
		TextView sContent;
		TextView addTime;
	}
}
