/*
 * Backs the schedule list: each CoachClass row shows a photo, the date with a period label, the
 * coach name, the pass rate, a fixed rating and a booking button. setmCoaches stores the list
 * reference without refreshing, so the owner calls notifyDataSetChanged after it. The booking
 * button carries the item's id as its tag; clicking it casts the adapter's context to
 * TimeCoachLearnActivity and opens that activity's confirmation dialog with the id.
 */
package com.solrino.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solrino.DrivingApplication;
import com.solrino.HttpConnect.CoachClass;
import com.solrino.TimeUtils;
import com.solrino.member.R;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.util.List;

public class TimeMatchAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<CoachClass> mCoaches;
	private Context mcontext;

	public TimeMatchAdapter(Context context) {
		mcontext = context;
		// One inflater is created at construction and reused for every new row.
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
		if (mCoaches == null || mCoaches.isEmpty()) {
			return 0;
		} else {
			return mCoaches.size();
		}
	}

	@Override
	public CoachClass getItem(int position) {
		// With no data this returns null instead of throwing, so callers must not assume a
		// non-null item.
		if (mCoaches == null || mCoaches.isEmpty()){
			return null;
		} else {
			return mCoaches.get(position);
		}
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
			convertView = mInflater.inflate(R.layout.search_item, parent, false);
			viewHolder.img = (CircularImageView) convertView.findViewById(R.id.cover);
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.passrate = (TextView) convertView.findViewById(R.id.percent);
			viewHolder.time = (TextView) convertView.findViewById(R.id.time);
			viewHolder.rating = (RatingBar) convertView.findViewById(R.id.rating);
			viewHolder.booking = (Button) convertView.findViewById(R.id.book);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The photo is requested only when a URL exists; otherwise the default head is shown.
		if (mCoaches.get(position).getCoach_photo_url() != null) {
			DrivingApplication.getBitmapUtils(mcontext).display(viewHolder.img, mCoaches.get(position).getCoach_photo_url());
		} else {
			viewHolder.img.setImageResource(R.drawable.ic_head_photo);
		}
		// Set visible on every bind so a recycled row always shows the time line.
		viewHolder.time.setVisibility(View.VISIBLE);
	    // Example: which 1 gives the date text, two spaces, then the second label; which outside 0
	    // to 2 leaves period empty, so only the date and the two spaces appear.
	    String period = "";
    	if (mCoaches.get(position).which == 0) {
			period = "上午";
		} else if (mCoaches.get(position).which == 1){
			period = "下午";
		} else if (mCoaches.get(position).which == 2){
			period = "晚上";
		}
	    viewHolder.time.setText(TimeUtils.getTime(mCoaches.get(position).date)+"  "+period);
	    viewHolder.name.setText(mCoaches.get(position).getCoach_name());
	    // Example: a pass rate of 85 is shown as "85%".
	    viewHolder.passrate.setText(mCoaches.get(position).getCoach_pass_rate()+"%");
	    // Every row gets the same rating of 3, independent of the item's data.
	    viewHolder.rating.setRating(3f);
	    // The item id is stored as a string, for example 12 becomes "12", and BookingListener
	    // passes that string to dialog().
	    viewHolder.booking.setTag(""+mCoaches.get(position).getId());
	    // A fresh listener is attached on each bind; it reads the id from the view's tag, so it
	    // needs no position of its own.
	    viewHolder.booking.setOnClickListener(new BookingListener());
		return convertView;
	}

	private class ViewHolder {
		public CircularImageView img;
		public TextView name;
		public TextView passrate;
		public TextView time;
		public RatingBar rating;
		public Button booking;
	}

	private class BookingListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			// The cast below requires the constructor's context to be a TimeCoachLearnActivity;
			// any other context throws ClassCastException when the button is clicked.
			if (view.getTag() != null) {
				((TimeCoachLearnActivity)mcontext).dialog(view.getTag().toString());
			}
		}
	}
}
