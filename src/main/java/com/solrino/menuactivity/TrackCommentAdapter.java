/*
 * setmComments provides the list; getView binds the student's photo and name when the comment has
 * a student, and always binds the rating, date and text. Every branch sets each view, so a
 * recycled row never shows the previous comment's data.
 */
package com.solrino.menuactivity;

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

/**
 * Other students' comments on one class: photo, name, rating, date and comment. A null or empty
 * list shows no rows; the setter does not refresh the view.
 */
public class TrackCommentAdapter extends BaseAdapter {

	private Context mcontext;
	private LayoutInflater mInflater;
	private List<Comment> mComments;

	public TrackCommentAdapter(Context context) {
		mcontext = context;
		mInflater = LayoutInflater.from(context);
	}

	public void setmComments(List<Comment> mComments) {
		this.mComments = mComments;
	}

	@Override
	public int getCount() {
		// A list not yet set counts as empty.
		return (mComments != null && !mComments.isEmpty()) ? mComments.size() : 0;
	}

	@Override
	public Comment getItem(int position) {
		// Valid only for positions below getCount().
		return mComments.get(position);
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
			convertView = mInflater.inflate(R.layout.other_comment_item, parent, false);
			viewHolder.img = (ImageView) convertView.findViewById(R.id.cover);
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.rating = (RatingBar) convertView.findViewById(R.id.rating);
			viewHolder.date = (TextView) convertView.findViewById(R.id.date);
			viewHolder.comment = (TextView) convertView.findViewById(R.id.comment);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Comment comment = mComments.get(position);
		// A comment without its student still shows its rating, date and text.
		if (comment.getStudent() != null) {
			// The default image in this branch and in the else branch resets a recycled row's
			// photo.
			if (comment.getStudent().getPhoto_url() != null) {
				DrivingApplication.getBitmapUtils(mcontext).display(viewHolder.img,
						comment.getStudent().getPhoto_url());
			} else {
				viewHolder.img.setImageResource(R.drawable.ic_head_photo);
			}
			viewHolder.name.setText(comment.getStudent().getName());
		} else {
			viewHolder.img.setImageResource(R.drawable.ic_head_photo);
			// Cleared so the row does not keep the name of the student it showed before.
			viewHolder.name.setText("");
		}
		// The rating is the student's own rating, from getStudent_rating.
		viewHolder.rating.setRating(comment.getStudent_rating());
		viewHolder.date.setText(TimeUtils.getTime(comment.getDate()));
		// A missing comment text becomes empty rather than "null".
		viewHolder.comment.setText(comment.getStudent_comment() != null ? comment.getStudent_comment() : "");
		return convertView;
	}

	private class ViewHolder {
		public ImageView img;
		public TextView name;
		public RatingBar rating;
		public TextView date;
		public TextView comment;
	}
}
