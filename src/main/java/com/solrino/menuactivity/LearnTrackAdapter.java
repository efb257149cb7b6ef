/*
 * Renders the user's training history with one row per TrainingHistory: coach photo and name,
 * place and subject, the coach's comment and rating, and the time. Each row's cancel, comment and
 * info views carry the appointment id as their tag. BookingListener routes their clicks by view
 * id: cancel goes to CheckMyTrack_Activity.dialog, comment opens CommentActivity and info opens
 * CommentListActivity, both with the appointId extra. Callers set the list through setmHistorys
 * and must then call notifyDataSetChanged themselves.
 */
package com.solrino.menuactivity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrino.DrivingApplication;
import com.solrino.HttpConnect.TrainingHistory;
import com.solrino.TimeUtils;
import com.solrino.member.R;

import java.util.List;

public class LearnTrackAdapter extends BaseAdapter {

	/**
	 * Used to load images and start activities. For cancel clicks it must be a
	 * CheckMyTrack_Activity, because BookingListener casts it.
	 */
	private Context mcontext;
	private LayoutInflater mInflater;
	private List<TrainingHistory> mHistorys;

	public LearnTrackAdapter(Context context) {
		mcontext = context;
		mInflater = LayoutInflater.from(context);
	}

	public List<TrainingHistory> getmHistorys() {
		return mHistorys;
	}

	public void setmHistorys(List<TrainingHistory> mHistorys) {
		this.mHistorys = mHistorys;
	}

	@Override
	public int getCount() {
		// A null list and an empty list both give 0 rows, so the list can be shown before any
		// history arrives.
		return mHistorys != null && !mHistorys.isEmpty() ? mHistorys.size() : 0;
	}

	@Override
	public TrainingHistory getItem(int position) {
		return mHistorys.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A row is inflated only when no recycled view is offered; its child views are looked up
		// once and cached in a ViewHolder stored as the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.learn_track_item, parent,
					false);
			viewHolder.img = (ImageView) convertView.findViewById(R.id.head);
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.place = (TextView) convertView.findViewById(R.id.place);
			viewHolder.comment = (TextView) convertView
					.findViewById(R.id.comment);
			viewHolder.time = (TextView) convertView.findViewById(R.id.time);
			viewHolder.type = (TextView) convertView.findViewById(R.id.type);
			viewHolder.cancel = (TextView) convertView.findViewById(R.id.cancel);
			viewHolder.info = (TextView) convertView.findViewById(R.id.info);
			viewHolder.commentBtn = (Button) convertView.findViewById(R.id.comment_btn);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The photo is loaded through the shared BitmapUtils only when a URL exists; with no URL,
		// the ImageView keeps what it last showed.
		if (mHistorys.get(position).getCoach().getPhoto_url() != null) {
			DrivingApplication.getBitmapUtils(mcontext).display(viewHolder.img,
					mHistorys.get(position).getCoach().getPhoto_url());
		}
		
		viewHolder.name.setText(mHistorys.get(position).getCoach().getName());
		// Subjects 2 and 3 append their own label after the school name; any other value leaves
		// the place text unchanged.
		if (mHistorys.get(position).getSubject()==2) {
			viewHolder.place.setText("场地："+mHistorys.get(position).getSchool_name()
					+ "科目二");
		} else if (mHistorys.get(position).getSubject() == 3) {
			viewHolder.place.setText("场地："+mHistorys.get(position).getSchool_name()
					+ "科目三");
		}
		
		// The comment view is set to GONE when there is no coach comment, so the row takes no
		// space for it.
		if(mHistorys.get(position).getCoach_comment() != null){
			viewHolder.comment.setVisibility(View.VISIBLE);
			viewHolder.comment.setText(mHistorys.get(position).getCoach_comment());
		}
		else{
			viewHolder.comment.setVisibility(View.GONE);
		}
	
		// Ratings 0, 1 and 3 map to three labels; any other value leaves the type text as it was.
		if(mHistorys.get(position).getCoach_rating() == 0){
			viewHolder.type.setText("教练对我的评价："+"未评论");
		}
		else if(mHistorys.get(position).getCoach_rating() == 1){
			viewHolder.type.setText("教练对我的评价："+"继续加油");
		}
		else if(mHistorys.get(position).getCoach_rating() == 3){
			viewHolder.type.setText("教练对我的评价："+"推荐考试");
		}
	
		
		viewHolder.time.setText("时间：" + TimeUtils.getTime(mHistorys.get(position).getDate()));
		// The appointment id is stored as the tag on all three clickable views; BookingListener
		// reads it back with an Integer cast.
		viewHolder.cancel.setTag(mHistorys.get(position).getId());
		viewHolder.cancel.setOnClickListener(new BookingListener());
		viewHolder.commentBtn.setTag(mHistorys.get(position).getId());
		viewHolder.commentBtn.setOnClickListener(new BookingListener());
		
		viewHolder.info.setTag(mHistorys.get(position).getId());
		viewHolder.info.setOnClickListener(new BookingListener());

		return convertView;
	}

	private class ViewHolder {
		public ImageView img;
		public TextView name;
		public TextView place;
		public TextView time;
		public TextView type;
		public TextView cancel;
		public TextView info;
		public Button commentBtn;
		public TextView comment;
	}

	/**
	 * One listener class serves all three views and dispatches on the clicked view's id. The
	 * comment and info branches check for a null tag before starting an activity, while cancel
	 * passes the tag straight to dialog.
	 */
	private class BookingListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			if(v.getId() == R.id.cancel){
				((CheckMyTrack_Activity)mcontext).dialog((Integer)v.getTag());
			}
			else if(v.getId() == R.id.comment_btn){
				if(v.getTag() != null){
					Intent intent = new Intent(mcontext, CommentActivity.class);
					intent.putExtra("appointId", (Integer)v.getTag());
					mcontext.startActivity(intent);
				}
			}
			else if(v.getId() == R.id.info){
				if(v.getTag() != null){
					Intent intent = new Intent(mcontext, CommentListActivity.class);
					intent.putExtra("appointId", (Integer)v.getTag());
					mcontext.startActivity(intent);
				}
			}
		}
		
	}

}
