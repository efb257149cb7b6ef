/*
 * Lists Message records kept in the local xUtils database, filtered by a type chosen with a radio
 * group. The query orders them by datetime with the descending flag set. Button one selects type
 * 1, button two selects type 2 and any other button selects type 0. Each change runs the query
 * again, and no network request is made.
 */
package com.solrino.menuactivity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.solrino.DrivingApplication;
import com.solrino.HttpConnect.Message;
import com.solrino.base.BaseActivity;
import com.solrino.member.R;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

public class CheckInformation_Activity extends BaseActivity {
	private ListView mListViews;
	private ImageView mBackView;
	private SystemNotificationAdapter mAdapter;
	private RadioGroup mRadioGroup;
	/**
	 * Starts at 1 to match button one, which onCreate checks.
	 */
	private int type = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.checkinformation);
		mBackView = (ImageView) findViewById(R.id.back);
		mListViews = (ListView) findViewById(R.id.list);
		mAdapter = new SystemNotificationAdapter(this);
		mBackView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mListViews.setAdapter(mAdapter);
		mRadioGroup = (RadioGroup) findViewById(R.id.group);
		// Checked before the listener is attached, so no callback fires. The explicit
		// getNotification call at the end of onCreate does the first load.
		mRadioGroup.check(R.id.one);
		mRadioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkId) {
						if (checkId == R.id.one) {
							type = 1;
						} else if (checkId == R.id.two) {
							type = 2;
						} else {
							type = 0;
						}
						getNotification();
					}
				});
		getNotification();
	}

	private void getNotification() {

		try {
			// Runs synchronously on the calling thread. On a DbException the stack trace is
			// printed and the adapter keeps its previous messages.
			List<Message> messages = DrivingApplication
					.getDbUtils(CheckInformation_Activity.this).findAll(
							Selector.from(Message.class).where("type", "=", type).orderBy("datetime",true));
			mAdapter.setmMessages(messages);
			mAdapter.notifyDataSetChanged();
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
