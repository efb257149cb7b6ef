/*
 * The list given to setmHistorys is bound one exam per row. The subject number picks a label from
 * SUBJECTS, and the text fields go through nonNull, so recycled rows are always overwritten.
 */
package com.solrino.menuactivity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrino.HttpConnect.Exam;
import com.solrino.TimeUtils;
import com.solrino.member.R;

import java.util.List;

/**
 * Rows for exam history on the my-track screen: subject, time, school, place and contact. A null
 * or empty list shows no rows; the setter does not refresh the view.
 */
public class TestTrackAdapter extends BaseAdapter {

	/**
	 * Index 0 is an empty label so the subject number can be used directly as the index; for
	 * example, subject 2 picks "科目二".
	 */
	private static final String[] SUBJECTS = {"", "科目一", "科目二", "科目三", "科目四"};

	private LayoutInflater mInflater;
	private List<Exam> mHistorys;

	public TestTrackAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	public void setmHistorys(List<Exam> mHistorys) {
		this.mHistorys = mHistorys;
	}

	@Override
	public int getCount() {
		// An unset list counts as empty.
		return (mHistorys != null && !mHistorys.isEmpty()) ? mHistorys.size() : 0;
	}

	@Override
	public Exam getItem(int position) {
		return mHistorys.get(position);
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
			convertView = mInflater.inflate(R.layout.test_track_item, parent, false);
			viewHolder.subject = (TextView) convertView.findViewById(R.id.subject);
			viewHolder.time = (TextView) convertView.findViewById(R.id.time);
			viewHolder.school = (TextView) convertView.findViewById(R.id.school);
			viewHolder.address = (TextView) convertView.findViewById(R.id.address);
			viewHolder.phone = (TextView) convertView.findViewById(R.id.phone);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Exam exam = mHistorys.get(position);
		// Subjects outside 1 to 4 get no label.
		int subject = exam.getSubject();
		// The range test also keeps SUBJECTS from being indexed out of bounds; for example,
		// subject 0 or 5 gives an empty label instead of an exception.
		viewHolder.subject.setText(subject >= 1 && subject <= 4 ? SUBJECTS[subject] : "");
		viewHolder.time.setText("时间：" + TimeUtils.getTime(exam.getDate()));
		viewHolder.school.setText("考场：" + nonNull(exam.getSchool_name()));
		viewHolder.address.setText("地址：" + nonNull(exam.getAddress()));
		// Contact and phone are joined by two spaces; if both are missing, only the label and the
		// spaces remain.
		viewHolder.phone.setText("联系人：" + nonNull(exam.getContact()) + "  " + nonNull(exam.getPhone()));
		return convertView;
	}

	/**
	 * Turns a missing field into empty text, so the labels above never show "null".
	 */
	private static String nonNull(String text) {
		return text != null ? text : "";
	}

	private class ViewHolder {
		public TextView subject;
		public TextView time;
		public TextView school;
		public TextView address;
		public TextView phone;
	}
}
