/*
 * MessageService saves the fetched messages in the database, and the list handed to setmMessages
 * comes from there. getView inflates the entry layout once per new row and afterwards rebinds the
 * cached views through the holder in the tag.
 */
package com.solrino.menuactivity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrino.HttpConnect.Message;
import com.solrino.TimeUtils;
import com.solrino.member.R;

import java.util.List;

/**
 * Rows of the messages kept in the local database: title, time and content. A null or empty list
 * shows no rows; the setter does not refresh the view.
 */
public class SystemNotificationAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<Message> mMessages;

	public SystemNotificationAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	public void setmMessages(List<Message> mMessages) {
		this.mMessages = mMessages;
	}

	@Override
	public int getCount() {
		// Null before setmMessages is called; it counts as empty.
		return (mMessages != null && !mMessages.isEmpty()) ? mMessages.size() : 0;
	}

	@Override
	public Message getItem(int position) {
		// Positions must stay below getCount(); there is no bounds check.
		return mMessages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.entry, parent, false);
			viewHolder.title = (TextView) convertView.findViewById(R.id.title);
			viewHolder.time = (TextView) convertView.findViewById(R.id.time);
			viewHolder.content = (TextView) convertView.findViewById(R.id.content);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Message message = mMessages.get(position);
		// Null texts become empty, so a recycled row never keeps the previous row's text.
		viewHolder.title.setText(message.getTitle() != null ? message.getTitle() : "");
		// The message's datetime is turned into display text by TimeUtils.getTime; unlike title
		// and content, it gets no null check here.
		viewHolder.time.setText(TimeUtils.getTime(message.getDatetime()));
		viewHolder.content.setText(message.getContent() != null ? message.getContent() : "");
		return convertView;
	}

	private class ViewHolder {
		public TextView title;
		public TextView time;
		public TextView content;
	}
}
