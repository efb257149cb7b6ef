/*
 * Binds a list of Coach items to search_item rows, showing each coach's photo, name, pass rate and
 * rating, and reuses rows through a ViewHolder kept in the view tag. The list is set through
 * setmCoaches, and until then getCount reports zero rows. Photos load through the application's
 * shared bitmap utility. Each row's booking button is tagged with the coach id and given a
 * listener that opens ChooseClass_Activity with that id as the "coachid" extra, though getView
 * then hides the button on every bind.
 */
package com.solrino.alladapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solrino.DrivingApplication;
import com.solrino.HttpConnect.Coach;
import com.solrino.functionactivity.ChooseClass_Activity;
import com.solrino.member.R;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.util.List;

public class SearchCoachAdapter extends BaseAdapter{

	private Context mcontext;
	private LayoutInflater mInflater;
	/**
	 * Null until setmCoaches is called; the caller's list is held by reference.
	 */
	private List<Coach> mCoaches;

	public SearchCoachAdapter(Context context) {
		mcontext = context;
		mInflater = LayoutInflater.from(context);
	}
	
	public List<Coach> getmCoaches() {
		return mCoaches;
	}

	public void setmCoaches(List<Coach> mCoaches) {
		this.mCoaches = mCoaches;
	}

	@Override
	public int getCount() {
		return (mCoaches!=null && !mCoaches.isEmpty()) ? mCoaches.size() : 0;
	}

	@Override
	public Coach getItem(int position) {
		// Unlike getCount, this does no null check, so calling it before setmCoaches throws.
		return mCoaches.get(position);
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
			
			// The cover view in search_item must be a CircularImageView here, because it is cast
			// to that type.
			viewHolder.img = (CircularImageView) convertView.findViewById(R.id.cover);
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.passrate = (TextView) convertView.findViewById(R.id.percent);
			viewHolder.rating = (RatingBar) convertView.findViewById(R.id.rating);
			viewHolder.booking = (Button) convertView.findViewById(R.id.book);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		// Rows with a photo URL load the image; a coach without one gets the default head.
		if (mCoaches.get(position).getPhoto_url() != null) {
			DrivingApplication.getBitmapUtils(mcontext).display(viewHolder.img, mCoaches.get(position).getPhoto_url());
		} else {
			viewHolder.img.setImageResource(R.drawable.ic_head_photo);
		}
		viewHolder.name.setText(mCoaches.get(position).getName());
		// A pass rate of 85 is shown as "85%".
		viewHolder.passrate.setText(mCoaches.get(position).getPass_rate()+"%");
		viewHolder.rating.setRating(mCoaches.get(position).getRating());	
		// the booking button carries the coach id
		viewHolder.booking.setTag(mCoaches.get(position).getId()+"");
		viewHolder.booking.setOnClickListener(new BookingListener());
		// The button is hidden after its tag and listener are set, so no booking click comes from
		// these rows while it stays GONE.
		viewHolder.booking.setVisibility(View.GONE);
		return convertView;
	}
	private class ViewHolder {
		public CircularImageView img;
		public TextView name;
		public TextView passrate;
		public RatingBar rating;
		public Button booking;
	}
	private class BookingListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			// Without a tag the activity still starts, only with no coachid extra.
			if (v.getTag() != null) {
				intent.putExtra("coachid", v.getTag().toString());
			}
			
			// The activity is started from the adapter's context, the one given to the
			// constructor.
			intent.setClass(mcontext, ChooseClass_Activity.class);
			mcontext.startActivity(intent);	
		}
		
	}
}
