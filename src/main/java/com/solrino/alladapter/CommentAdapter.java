/*
 * Binds a list of Comment items to comment_item rows, showing the reviewing student's photo, name
 * and school, plus the rating, comment text, date and exam subject. Rows are inflated once and
 * then reused through a ViewHolder kept in the row's tag. The list is supplied through
 * setmComments after construction, and until then getCount reports zero rows. Photos load through
 * the application's shared bitmap utility, and a bundled default head image is used when a student
 * has no photo URL.
 */
package com.solrino.alladapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solrino.DrivingApplication;
import com.solrino.HttpConnect.Comment;
import com.solrino.TimeUtils;
import com.solrino.member.R;

import java.util.List;

public class CommentAdapter extends BaseAdapter{

	private Context mcontext;
	private LayoutInflater mInflater;
	/**
	 * Null until setmComments is called; the caller's list is held by reference.
	 */
	private List<Comment> mComments;

	public CommentAdapter(Context context) {
		mcontext = context;
		mInflater = LayoutInflater.from(context);
	}
	
	public List<Comment> getmComments() {
		return mComments;
	}

	public void setmComments(List<Comment> mComments) {
		this.mComments = mComments;
	}

	@Override
	public int getCount() {
		return (mComments!=null && !mComments.isEmpty()) ? mComments.size() : 0;
	}

	@Override
	public Comment getItem(int position) {
		// Returns null when no list is set or it is empty; otherwise the position must lie inside
		// the list.
		return (mComments!=null && !mComments.isEmpty()) ? mComments.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Recycled rows reuse the ViewHolder stored as their tag, so the seven lookups run only
		// when a row is first inflated.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			
			convertView = mInflater.inflate(R.layout.comment_item, parent, false);
			viewHolder.img = (ImageView) convertView.findViewById(R.id.cover);
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.comment = (TextView) convertView.findViewById(R.id.comment);
			viewHolder.rating = (RatingBar) convertView.findViewById(R.id.rating);
			viewHolder.date = (TextView) convertView.findViewById(R.id.date);
			viewHolder.subject = (TextView) convertView.findViewById(R.id.subject);
		
			viewHolder.place = (TextView) convertView.findViewById(R.id.place);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		
		// Rows with a photo URL load the image; a student without one gets the default head.
		if (mComments.get(position).getStudent().getPhoto_url() != null) {
			DrivingApplication.getBitmapUtils(mcontext).display(viewHolder.img, mComments.get(position).getStudent().getPhoto_url());
		} else {
			viewHolder.img.setImageResource(R.drawable.ic_head_photo);
		}
	
		viewHolder.name.setText(mComments.get(position).getStudent().getName());
		// The raw date is formatted by TimeUtils.getTime before it is shown.
		viewHolder.date.setText(TimeUtils.getTime(mComments.get(position).getDate()));
		// The student's rating goes straight into the RatingBar, so a value of 4 fills four stars.
		viewHolder.rating.setRating(mComments.get(position).getStudent_rating());
		// Only subject values 2 and 3 set a label; any other value leaves the subject text as it
		// was.
		if (mComments.get(position).getSubject() == 2) {
			viewHolder.subject.setText("科目二");
		}else if (mComments.get(position).getSubject() == 3){
			viewHolder.subject.setText("科目三");
		}
		// A null comment shows an empty text.
		if (mComments.get(position).getStudent_comment() != null) {
			viewHolder.comment.setText(mComments.get(position).getStudent_comment());
		} else {
			viewHolder.comment.setText("");
		}
		// The place field shows the student's school name, read through getStudent, which must not
		// return null for any row.
		viewHolder.place.setText(mComments.get(position).getStudent().getSchool_name());

		return convertView;
	}
	private class ViewHolder {
		public ImageView img;
		public TextView name;
		public TextView comment;
		public RatingBar rating;
		public TextView date;
		public TextView subject;
		public TextView place;
	}
}
