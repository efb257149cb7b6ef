/*
 * The caller sets the list through setmCoaches. getView then binds one coach per row and records
 * the row's position in the holder stored as the view's tag. The click listener is attached once,
 * when a row is inflated, and it survives recycling. So it cannot hold a coach; on each click it
 * reads the current position from the tag and looks the coach up through getItem.
 */
package com.solrino.menuactivity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solrino.DrivingApplication;
import com.solrino.HttpConnect.Coach;
import com.solrino.functionactivity.CoachDetailActivity;
import com.solrino.member.R;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.util.List;

/**
 * The coaches the user follows: photo, name, pass rate and rating. A row opens the coach's
 * details. A null or empty list shows no rows; the setter does not refresh the view.
 */
public class FollowAdapter extends BaseAdapter {

	/**
	 * Used both for the image loader and to start the details screen.
	 */
	private Context mcontext;
	private LayoutInflater mInflater;
	private List<Coach> mCoaches;

	public FollowAdapter(Context context) {
		mcontext = context;
		mInflater = LayoutInflater.from(context);
	}

	public void setmCoaches(List<Coach> mCoaches) {
		this.mCoaches = mCoaches;
	}

	@Override
	public int getCount() {
		// The null test lets the list ask for a count before any data is set.
		return (mCoaches != null && !mCoaches.isEmpty()) ? mCoaches.size() : 0;
	}

	@Override
	public Coach getItem(int position) {
		// No bounds check: positions must stay below getCount(), and a null list throws.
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
			// Passing parent with false gives the row the parent's layout parameters without
			// adding it yet; the ListView adds it itself.
			convertView = mInflater.inflate(R.layout.follow_item, parent, false);
			viewHolder.img = (CircularImageView) convertView.findViewById(R.id.cover);
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.passrate = (TextView) convertView.findViewById(R.id.percent);
			viewHolder.rating = (RatingBar) convertView.findViewById(R.id.rating);
			convertView.setTag(viewHolder);
			// Set only on new rows; recycled rows keep this listener, which is why it reads the
			// position from the holder instead of capturing one.
			convertView.setOnClickListener(new CoachListener());
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Coach coach = mCoaches.get(position);
		// The else branch matters for recycled rows: without it a coach with no photo would show
		// the previous coach's picture.
		if (coach.getPhoto_url() != null) {
			DrivingApplication.getBitmapUtils(mcontext).display(viewHolder.img, coach.getPhoto_url());
		} else {
			viewHolder.img.setImageResource(R.drawable.ic_head_photo);
		}
		viewHolder.name.setText(coach.getName());
		// The pass rate is shown as a percent, so 95 becomes "学员通过率：95%".
		viewHolder.passrate.setText("学员通过率：" + coach.getPass_rate() + "%");
		viewHolder.rating.setRating(coach.getRating());
		// Rewritten on every bind so that a recycled row opens the coach it shows now, not the one
		// it was first made for.
		viewHolder.position = position;
		return convertView;
	}

	private class ViewHolder {
		public CircularImageView img;
		public TextView name;
		public TextView passrate;
		public RatingBar rating;
		/** Row shown by this view now, read by the click listener. */
		public int position;
	}

	/**
	 * Opens CoachDetailActivity with the same string extras the other coach lists send.
	 */
	private class CoachListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			Coach coach = getItem(((ViewHolder) view.getTag()).position);
			Intent intent = new Intent(mcontext, CoachDetailActivity.class);
			// Each value is turned into text by concatenation, so a coach id of 12 is sent as
			// "12".
			intent.putExtra("name", "" + coach.getName());
			intent.putExtra("photoUrl", "" + coach.getPhoto_url());
			intent.putExtra("passrate", "" + coach.getPass_rate());
			intent.putExtra("coachId", "" + coach.getId());
			mcontext.startActivity(intent);
		}
	}
}
