/*
 * Lists messages from an append-only list, and delMessage removes them by id. Each row's added
 * time is formatted three ways: a full date with weekday, month and day, and a padded time of day.
 * The public TOrS flag decides whether the row header names the sender or the recipient.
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
import com.ixlenix.beans.MessageBean;
import com.ixlenix.beanschool.R;
import com.ixlenix.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MessagesAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<MessageBean> lst_Message;

	/**
	 * True shows the sender's name and group, and false shows the recipient's. The flag is read on
	 * each bind, so a change only affects rows drawn afterwards.
	 */
	public boolean TOrS = true;

	public MessagesAdapter(Context context, Activity at) {
		mInflater = LayoutInflater.from(context);
		lst_Message = new ArrayList<MessageBean>();
		AreaUtil.initialize(context, at);
	}

	public int getCount() {
		return lst_Message.size();
	}

	public Object getItem(int Index) {
		return lst_Message.get(Index);
	}

	public MessageBean getMessage(int Index) {
		return lst_Message.get(Index);
	}

	/**
	 * Returns the added time of the last item in the list, or an empty string when the list is
	 * empty. Because addViewData appends, this is the newest added item.
	 */
	public String getLastTime() {
		String time = "";

		if (lst_Message.size() > 0) {
			MessageBean last = lst_Message.get(lst_Message.size() - 1);
			time = last.getAddTime();
		}
		return time;
	}

	public void delMessage(String id) {
		if (id == null || id.equals(""))
			return;

		// Removes only the first match. Breaking right after the remove stops the for-each loop
		// from iterating a list that has just changed. An id that matches nothing leaves the list
		// unchanged.
		for (MessageBean message : lst_Message) {
			if (message.getId().equals(id)) {
				lst_Message.remove(message);
				break;
			}
		}
	}

	public void addViewData(List<MessageBean> viewData) {
		lst_Message.addAll(viewData);
	}

	public void clearData() {
		lst_Message.clear();
	}

	public long getItemId(int Id) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.listview_letter, null);
			holder.time1 = (TextView) convertView.findViewById(R.id.time1);
			holder.time2 = (TextView) convertView.findViewById(R.id.time2);
			holder.time3 = (TextView) convertView.findViewById(R.id.time3);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The empty defaults are set before the try. If parsing or a getter fails, the later
		// fields stay empty instead of showing a recycled row's old text, while fields already
		// computed are still shown.
		String time1 = "";
		String time2 = "";
		String time3 = "";
		String title = "";
		String content = "";

		try {
			MessageBean sa_Message = lst_Message.get(position);

			String addTime = sa_Message.getAddTime();
			Date date = DateUtils.parseDatetime(addTime);
			time1 = DateUtils.getFullDateWeekTime(addTime);
			String day = String.valueOf(date.getDate());
			if (day.length() == 1) {
				day = "0" + day;
			}
			// The day is padded but the month is not, so the 5th of March becomes "3月05日".
			time2 = (date.getMonth() + 1) + "月" + day + "日";

			String h = String.valueOf(date.getHours());
			if (h.length() == 1) {
				h = "0" + h;
			}
			String m = String.valueOf(date.getMinutes());
			if (m.length() == 1) {
				m = "0" + m;
			}
			String s = String.valueOf(date.getSeconds());
			if (s.length() == 1) {
				s = "0" + s;
			}

			time3 = h + ":" + m + ":" + s;
			if (TOrS == true) {
				title = "来自[" + sa_Message.getsFromName().trim() + "]"
						+ sa_Message.getiFromGroupName();
			} else {
				title = "发送[" + sa_Message.getsToName().trim() + "]"
						+ sa_Message.getiToGroupName();
			}

			content = sa_Message.getContent();
			// A message over 45 characters keeps its first 44 and gains "...".
			if (content.length() > 45) {
				content = content.substring(0, 44) + "...";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		holder.time1.setText(time1);
		holder.time2.setText(time2);
		holder.time3.setText(time3);
		holder.title.setText(title);
		holder.content.setText(content);

		return convertView;
	}

	final class ViewHolder {
		TextView time1;
		TextView time2;
		TextView time3;
		TextView title;
		TextView content;
	}
}
