/*
 * setmComplaints stores the list and getView binds one complaint per row, reusing the views cached
 * in the tag's holder. The reply line is the only one that depends on the data: it shows the reply
 * or a no-reply note.
 */
package com.solrino.menuactivity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrino.HttpConnect.Complaint;
import com.solrino.TimeUtils;
import com.solrino.member.R;

import java.util.List;

/**
 * The user's earlier suggestions: title, time, content and the school's reply. A null or empty
 * list shows no rows; the setter does not refresh the view.
 */
public class SuggestAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<Complaint> mComplaints;

	public SuggestAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	public void setmComplaints(List<Complaint> mComplaints) {
		this.mComplaints = mComplaints;
	}

	@Override
	public int getCount() {
		// A list not yet set counts as empty.
		return (mComplaints != null && !mComplaints.isEmpty()) ? mComplaints.size() : 0;
	}

	@Override
	public Complaint getItem(int position) {
		// No bounds check; positions must stay below getCount().
		return mComplaints.get(position);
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
			convertView = mInflater.inflate(R.layout.suggest_item, parent, false);
			viewHolder.title = (TextView) convertView.findViewById(R.id.title);
			viewHolder.time = (TextView) convertView.findViewById(R.id.time);
			viewHolder.content = (TextView) convertView.findViewById(R.id.content);
			viewHolder.reply = (TextView) convertView.findViewById(R.id.comment);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Complaint complaint = mComplaints.get(position);
		viewHolder.title.setText(complaint.getTitle());
		// The stored datetime is turned into text by TimeUtils.getTime.
		viewHolder.time.setText(TimeUtils.getTime(complaint.getDatetime()));
		viewHolder.content.setText(complaint.getContent());
		// A suggestion nobody has answered yet says so instead of showing an empty reply.
		if (complaint.getReply() != null && complaint.getReply().length() > 0) {
			viewHolder.reply.setText("回复：" + complaint.getReply());
		} else {
			viewHolder.reply.setText("暂无回复");
		}
		return convertView;
	}

	private class ViewHolder {
		public TextView title;
		public TextView time;
		public TextView content;
		public TextView reply;
	}
}
