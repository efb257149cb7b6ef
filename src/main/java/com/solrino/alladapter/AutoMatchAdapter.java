/*
 * Binds a list of CoachClass items to search_item rows, showing each coach's name and pass rate,
 * and reuses inflated rows through a ViewHolder kept in the row's tag. The list is supplied
 * through setmCoaches after construction, and until then getCount reports zero rows. Each row's
 * booking button is tagged with the coach id. A click hands that id to the dialog method of
 * AutoMatch_Activity, so the context given to the constructor must be that activity.
 */
package com.solrino.alladapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solrino.HttpConnect.CoachClass;
import com.solrino.functionactivity.AutoMatch_Activity;
import com.solrino.member.R;

import java.util.List;

public class AutoMatchAdapter extends BaseAdapter{

	private Context mcontext;
	private LayoutInflater mInflater;
	/**
	 * Null until setmCoaches is called; the caller's list is held by reference, not copied.
	 */
	private List<CoachClass> mCoaches;

	public AutoMatchAdapter(Context context) {
		mcontext = context;
		mInflater = LayoutInflater.from(context);
	}
	
	public List<CoachClass> getmCoaches() {
		return mCoaches;
	}

	public void setmCoaches(List<CoachClass> mCoaches) {
		this.mCoaches = mCoaches;
	}

	@Override
	public int getCount() {
		return (mCoaches!=null && !mCoaches.isEmpty()) ? mCoaches.size() : 0;
	}

	@Override
	public CoachClass getItem(int position) {
		// Returns null when no list is set or it is empty; any other out-of-range position still
		// throws from List.get.
		return (mCoaches!=null && !mCoaches.isEmpty()) ? mCoaches.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A recycled row already carries its ViewHolder as its tag, so the findViewById lookups
		// run only once for each inflated row.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			
			convertView = mInflater.inflate(R.layout.search_item, parent, false);
			
			viewHolder.img = (ImageView) convertView.findViewById(R.id.cover);
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.passrate = (TextView) convertView.findViewById(R.id.percent);
			viewHolder.rating = (RatingBar) convertView.findViewById(R.id.rating);
			viewHolder.booking = (Button) convertView.findViewById(R.id.book);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		viewHolder.name.setText(mCoaches.get(position).getCoach_name());
		viewHolder.passrate.setText(mCoaches.get(position).getCoach_pass_rate()+"%");
		// Every row shows three stars, whatever the coach.
		viewHolder.rating.setRating(3);	
		// the booking button carries the id of its item
		viewHolder.booking.setTag(mCoaches.get(position).getId()+"");
		// A new listener is set on every bind and replaces the one left from the row's previous
		// item.
		viewHolder.booking.setOnClickListener(new BookingListener());

		return convertView;
	}
	private class ViewHolder {
		public ImageView img;
		public TextView name;
		public TextView passrate;
		public RatingBar rating;
		public Button booking;
	}
	private class BookingListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			// Only tagged buttons open the dialog, which receives the id string set in getView;
			// the cast fails unless mcontext is an AutoMatch_Activity.
			if (v.getTag() != null) {
				((AutoMatch_Activity)mcontext).dialog(v.getTag().toString());
			}	
		}
		
	}
}
