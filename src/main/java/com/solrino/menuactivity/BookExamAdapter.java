/*
 * Feeds BookExam_Activity's list with one row per exam that can be booked, filling each row from
 * an Exam and wiring its two clickable parts. Row views are reused through a ViewHolder stored as
 * the view's tag, so each field a row shows is rewritten on every getView call. The book button
 * carries the exam's id as its tag. BookingListener reads that tag back and asks the hosting
 * BookExam_Activity to confirm the booking, while the info text opens DetailActivity.
 */
package com.solrino.menuactivity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.solrino.HttpConnect.Exam;
import com.solrino.TimeUtils;
import com.solrino.member.R;

import java.util.List;

public class BookExamAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<Exam> mExams;
	private Context mcontext;

	/**
	 * The context must be a BookExam_Activity, because the book button's listener casts it to that
	 * class.
	 */
	public BookExamAdapter(Context context){
		mcontext=context;
		mInflater=LayoutInflater.from(context);
	}

	public List<Exam> getmExams() {
		return mExams;
	}

	public void setmExams(List<Exam> mExams) {
		this.mExams = mExams;
	}

	@Override
	public int getCount() {
		// A null or empty list both give 0 rows, so the list can be shown before setmExams is
		// called.
		return (mExams!=null&&!mExams.isEmpty())?mExams.size():0;
	}

	@Override
	public Exam getItem(int position) {
		// Unlike getCount, this does not guard against a null list.
		return mExams.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView==null){
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.exam_item, parent, false);
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.info = (TextView) convertView.findViewById(R.id.info);
			viewHolder.place = (TextView) convertView.findViewById(R.id.place);
			viewHolder.time = (TextView) convertView.findViewById(R.id.time);
			viewHolder.school  = (TextView) convertView.findViewById(R.id.school);
			viewHolder.teacher  = (TextView) convertView.findViewById(R.id.teacher);
			viewHolder.phone  = (TextView) convertView.findViewById(R.id.phone);
			viewHolder.book  = (Button) convertView.findViewById(R.id.book);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder)convertView.getTag();

		}
		// Subjects 1 to 4 get a name; any other value leaves whatever text a reused row last
		// showed.
		if(mExams.get(position).getSubject()==1){
			viewHolder.name.setText("科目一考试");
		}else if(mExams.get(position).getSubject()==2){

			viewHolder.name.setText("科目二考试");
		}else if(mExams.get(position).getSubject()==3){

			viewHolder.name.setText("科目三考试");
		}else if(mExams.get(position).getSubject()==4){

			viewHolder.name.setText("科目四考试");
		}
		viewHolder.place.setText("场地："+mExams.get(position).getAddress());
		viewHolder.info.setOnClickListener(new BookingListener());
		//开考时间
		viewHolder.time.setText("时间："+ TimeUtils.getTime(mExams.get(position).getDate()));

		viewHolder.book.setOnClickListener(new BookingListener());
		// The id travels as a string tag so BookingListener can recover it from the clicked view
		// alone.
		viewHolder.book.setTag(""+mExams.get(position).getId());
		viewHolder.school.setText("驾校："+mExams.get(position).getSchool_name());
		viewHolder.place.setText("场地："+mExams.get(position).getAddress());
		//负责人
		viewHolder.teacher.setText("负责人姓名："+mExams.get(position).getContact());
		viewHolder.phone.setText("电话："+mExams.get(position).getPhone());

		return convertView;
	}

	private class ViewHolder{
		public TextView name,info,place,time,teacher,phone,school;
		public Button book;
	}

	private class BookingListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// One listener class serves both clickable views and tells them apart by view id. A
			// book click with no tag does nothing.
			if(v.getId()==R.id.book){
				if(v.getTag()!=null){
					((BookExam_Activity)mcontext).dialog(v.getTag().toString());
				}
			}else if (v.getId() == R.id.info) {
				// No extras are passed, so DetailActivity is told nothing about which row was
				// tapped.
				mcontext.startActivity(new Intent(mcontext,DetailActivity.class));
			}
		}
	}
}
