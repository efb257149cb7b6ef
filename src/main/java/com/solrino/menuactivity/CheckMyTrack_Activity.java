/*
 * Shows two histories in one ListView: learning appointments from getMyAppList through
 * LearnTrackAdapter, and exam records from getTestList through TestTrackAdapter. The radio group
 * picks which one to request. A response with code 1 swaps the matching adapter into the list.
 * dialog(id) asks for confirmation and then calls cancel(id), which sends cancelLearnApp for that
 * appointment and shows the server's reply.
 */
package com.solrino.menuactivity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.solrino.APIControl;
import com.solrino.DataResponseListener;
import com.solrino.HttpConnect.CheckExamHistory;
import com.solrino.HttpConnect.CheckTrainingHistory;
import com.solrino.HttpConnect.CommonData;
import com.solrino.base.BaseActivity;
import com.solrino.member.R;
import com.solrino.views.ToastView;

public class CheckMyTrack_Activity extends BaseActivity {

	private ListView mListView;
	private RadioGroup mRadioGroup;
	private LearnTrackAdapter mAdapter;
	private TestTrackAdapter mTestAdapter;
	private ImageView mBackView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.track_layout);
		mBackView = (ImageView) findViewById(R.id.back);
		mRadioGroup = (RadioGroup) findViewById(R.id.group);
		mListView = (ListView) findViewById(R.id.list);
		mBackView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Checked before the listener is attached, so no callback fires and the first learning
		// request is made explicitly.
		mRadioGroup.check(R.id.one);
		getHistory();
		mRadioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkId) {
						// Any other checked id requests nothing.
						if (checkId == R.id.one) {
							getHistory();
						} else if (checkId == R.id.two) {
							getTest();
						}
					}
				});
		mAdapter = new LearnTrackAdapter(this);
		mTestAdapter = new TestTrackAdapter(this);
		// The learning adapter is the default, matching button one. getTest swaps in mTestAdapter
		// when its data arrives.
		mListView.setAdapter(mAdapter);
	}

	private void getHistory() {
		loadingDialog.show();
		APIControl.getInstance().getMyAppList(CheckMyTrack_Activity.this,
				new DataResponseListener<CheckTrainingHistory>() {

					@Override
					public void onResponse(CheckTrainingHistory commonData) {

						loadingDialog.dismiss();

						if (commonData.getCode() == 1) {
							// On a code other than 1, the list keeps whatever adapter and data it
							// showed before.
							mAdapter.setmHistorys(commonData.getData());
							// setAdapter is called again so the list switches back from the exam
							// adapter and redraws with the new data.
							mListView.setAdapter(mAdapter);
						}
						// The server message is shown for every code, success or not.
						new ToastView(CheckMyTrack_Activity.this, commonData.getMsg())
								.show();
					}
				}, errorListener());
	}

	private void getTest() {
		loadingDialog.show();
		APIControl.getInstance().getTestList(CheckMyTrack_Activity.this,
				new DataResponseListener<CheckExamHistory>() {

					@Override
					public void onResponse(CheckExamHistory commonData) {

						loadingDialog.dismiss();

						if (commonData.getCode() == 1) {
							mTestAdapter.setmHistorys(commonData.getData());
							mListView.setAdapter(mTestAdapter);
						}
						new ToastView(CheckMyTrack_Activity.this, commonData.getMsg())
								.show();
					}
				}, errorListener());
	}

	/**
	 * The int id is sent to the API as a string.
	 */
	private void cancel(int appointId) {
		APIControl.getInstance().cancelLearnApp(CheckMyTrack_Activity.this,
				appointId + "", new DataResponseListener<CommonData>() {

					@Override
					public void onResponse(CommonData commonData) {
						// Only the message is shown; the displayed history stays as it was until
						// it is requested again.
						new ToastView(CheckMyTrack_Activity.this, commonData.getMsg())
								.show();
					}
				}, errorListener());
	}

	/**
	 * Builds a confirm/cancel dialog. Only the confirm button sends the cancellation for the given
	 * appointment id.
	 */
	public void dialog(final int id) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确认取消预约吗？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认",
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The request is sent and the dialog closes right away, without waiting
						// for the server's answer.
						cancel(id);
						dialog.dismiss();
					}
				});
		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();

	}

}
