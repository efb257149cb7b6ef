/*
 * Feeds a ListView with one row per CoachClass item, showing a period label chosen from getWhich()
 * and a tag that appears only when getCount() equals 4. setCoachClass stores the caller's list
 * reference as is and does not refresh the view, so callers call notifyDataSetChanged afterwards.
 * Rows are recycled through a ViewHolder kept in each row view's tag.
 */
package com.solrino.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrino.HttpConnect.CoachClass;
import com.solrino.member.R;

import java.util.List;

public class DayAdapter extends BaseAdapter{

	private LayoutInflater mInflater;
	private List<CoachClass> mCoachClasses;
	private Context mcontext;
	public DayAdapter(Context context){
		mcontext=context;
	}
	public List<CoachClass> getCoachClass() {
		return mCoachClasses;
	}
	public void setCoachClass(List<CoachClass> coachClasses) {
		this.mCoachClasses = coachClasses;
	}
	@Override
	public int getCount() {
		// A null or empty list both give zero rows, so the adapter can be attached before any data
		// has been set.
		if (mCoachClasses == null || mCoachClasses.isEmpty()) {
			return 0;
		} else {
			return mCoachClasses.size();
		}
	}

	@Override
	public CoachClass getItem(int position) {
		// Unlike getCount there is no null check here, so this relies on the list being set and
		// the position being below getCount().
		return mCoachClasses.get(position);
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
			// The inflater is built from the stored context the first time a row has to be
			// created, then reused for later inflations.
			mInflater = LayoutInflater.from(mcontext);
			convertView = mInflater.inflate(R.layout.day_class_item,parent, false);
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.tag = (TextView) convertView.findViewById(R.id.tag);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Only which values 0, 1 and 2 set the label; any other value leaves the text the recycled
		// row already had.
		if (mCoachClasses.get(position).getWhich() == 0) {
			viewHolder.name.setText("上午");
		}else if(mCoachClasses.get(position).getWhich() == 1){
			viewHolder.name.setText("下午");
		}else if (mCoachClasses.get(position).getWhich() == 2){
			viewHolder.name.setText("晚上");
		}
		// Example: getCount() 4 shows the tag, while 3 hides it with GONE, which also clears a tag
		// left visible on a recycled row.
		if (mCoachClasses.get(position).getCount() == 4) {
			viewHolder.tag.setVisibility(View.VISIBLE);
			viewHolder.tag.setText("已满");
		}else {
			viewHolder.tag.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	private class ViewHolder {
		public TextView name;
		public TextView tag;
	}
	
	
}
