/*
 * Lists the exams that can be booked for the coming week and books one after the user confirms.
 * onCreate starts the list request and attaches a BookExamAdapter. The response hands the exam
 * list to the adapter and refreshes it. Tapping a row's book button calls dialog with that exam's
 * id, and only the confirm button sends the booking through appointTest.
 */
package com.solrino.menuactivity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.solrino.APIControl;
import com.solrino.DataResponseListener;
import com.solrino.HttpConnect.BookExam;
import com.solrino.HttpConnect.CommonData;
import com.solrino.base.BaseActivity;
import com.solrino.member.R;
import com.solrino.views.ToastView;

public class BookExam_Activity extends BaseActivity {

	private ImageView mBackView;
	private ListView mListView;
	private BookExamAdapter mAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bookexam);
		mBackView=(ImageView) findViewById(R.id.back);
		mListView=(ListView) findViewById(R.id.listview);
		appointTestList();
		mAdapter = new BookExamAdapter(this);
		mListView.setAdapter(mAdapter);
		mBackView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	/**
	 * 下周可预约考试列表
	 */
	private void appointTestList(){
		APIControl.getInstance().getNextWeekTestList(BookExam_Activity.this, new DataResponseListener<BookExam>() {
					@Override
					public void onResponse(BookExam commonData) {
						// The server's list replaces the adapter's data without checking the
						// response code; a null list shows as no rows.
						mAdapter.setmExams(commonData.getData());
						mAdapter.notifyDataSetChanged();
						new ToastView(BookExam_Activity.this, commonData.getMsg()).show();
					}
				}, errorListener());
	}
	/**
	 * 下周预约考试
	 */
	private void appointTest(String schedule_id){
		APIControl.getInstance().appointNextWeekTestList(BookExam_Activity.this,
				schedule_id,
				new DataResponseListener<CommonData>() {
					@Override
					public void onResponse(CommonData commonData) {
						// The server's message is shown whatever the outcome, and the list is not
						// reloaded after booking.
						new ToastView(BookExam_Activity.this, commonData.getMsg()).show();
					}
				}, errorListener());
	}
	/**
	 * Public so BookExamAdapter can call it from a row's book button. schedule_id is the exam id
	 * the adapter stored as that button's tag.
	 */
	public void dialog(final String schedule_id){
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		builder.setMessage("确认预约吗？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
						// The booking request is sent first, then the dialog is closed; cancelling
						// only closes it.
						appointTest(schedule_id);
						dialog.dismiss();
			}
		});

		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
			}
		});
		builder.create().show();
	}
}
