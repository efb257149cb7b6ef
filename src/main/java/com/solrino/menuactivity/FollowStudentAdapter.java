/*
 * Same pattern as the coach list, but the rows react to no clicks. The caller passes the list
 * through setmStudents; getView inflates a row only when no recycled view is offered. Otherwise it
 * reuses the views cached in the tag's holder and binds the student at the position.
 */
package com.solrino.menuactivity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrino.DrivingApplication;
import com.solrino.HttpConnect.User;
import com.solrino.member.R;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.util.List;

/**
 * The students the user follows: photo, name, school and signature. A null or empty list shows no
 * rows; the setter does not refresh the view.
 */
public class FollowStudentAdapter extends BaseAdapter {

	private Context mcontext;
	private LayoutInflater mInflater;
	private List<User> mStudents;

	public FollowStudentAdapter(Context context) {
		mcontext = context;
		mInflater = LayoutInflater.from(context);
	}

	public void setmStudents(List<User> mStudents) {
		this.mStudents = mStudents;
	}

	@Override
	public int getCount() {
		// A null list, before setmStudents is called, counts as empty.
		return (mStudents != null && !mStudents.isEmpty()) ? mStudents.size() : 0;
	}

	@Override
	public User getItem(int position) {
		// Valid only for positions below getCount(); a null list throws.
		return mStudents.get(position);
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
			convertView = mInflater.inflate(R.layout.follow_student_item, parent, false);
			viewHolder.img = (CircularImageView) convertView.findViewById(R.id.cover);
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.school = (TextView) convertView.findViewById(R.id.school);
			viewHolder.signature = (TextView) convertView.findViewById(R.id.signatrue);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		User student = mStudents.get(position);
		// A student without a photo gets the default head image, so a recycled row does not keep
		// the previous student's picture.
		if (student.getPhoto_url() != null) {
			DrivingApplication.getBitmapUtils(mcontext).display(viewHolder.img, student.getPhoto_url());
		} else {
			viewHolder.img.setImageResource(R.drawable.ic_head_photo);
		}
		viewHolder.name.setText(student.getName());
		// Missing school or signature text is set to empty rather than skipped, which clears
		// whatever a recycled row showed before.
		viewHolder.school.setText(student.getSchool_name() != null ? student.getSchool_name() : "");
		viewHolder.signature.setText(student.getSignature() != null ? student.getSignature() : "");
		return convertView;
	}

	private class ViewHolder {
		public CircularImageView img;
		public TextView name;
		public TextView school;
		public TextView signature;
	}
}
