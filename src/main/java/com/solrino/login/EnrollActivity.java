/*
 * Shows the user's enrollment and fee state and sends them on to login, fee payment or the
 * materials screen. onCreate binds the views and registers a receiver for the
 * "com.solrino.pay.success" action. Each time the screen comes to the front, onResume reads the
 * login flag and user held by DrivingApplication and rewrites the first status label. While the
 * screen exists, the receiver sets that same label to the paid text when a payment succeeds.
 * onDestroy unregisters the receiver, so it must stay paired with the registration in onCreate.
 */
package com.solrino.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrino.DrivingApplication;
import com.solrino.base.BaseActivity;
import com.solrino.member.MaterialActivity;
import com.solrino.member.R;

public class EnrollActivity extends BaseActivity implements View.OnClickListener {

	private ImageView mBackView;
	private TextView mStatus1, mStatus2;
	private ImageView mStartView;

	private MyBrooadCast mMyBroadCast;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.enroll_start);

		init();
		// The receiver is registered here rather than in onResume so it stays active while paused,
		// which is when a payment screen started from this one is on top.
		registerBroadCast();
	}

	private void init() {
		mBackView = (ImageView) findViewById(R.id.back);

		mStartView = (ImageView) findViewById(R.id.start);

		mStatus1 = (TextView) findViewById(R.id.status1);
		mStatus2 = (TextView) findViewById(R.id.status2);

		mBackView.setOnClickListener(this);

		mStartView.setOnClickListener(this);

		mStatus2.setOnClickListener(this);

	}

	

	@Override
	protected void onResume() {
		super.onResume();
		// The label is rewritten on every resume, so returning from login or payment shows the
		// current state. For status 1 with fee 1 it shows the enrolled text, status 0 with fee 0
		// shows unpaid, and status 0 with fee 1 shows paid. Any other combination, or a null user
		// while logged in, leaves the label as it was.
		if (DrivingApplication.isLogin()) {
			if (DrivingApplication.getmUser() != null) {
				if (DrivingApplication.getmUser().getStatus() == 1) {
					if (DrivingApplication.getmUser().getStatus_fee() == 1) {
						mStatus1.setText("报名成功");
					}
				} else {
					if (DrivingApplication.getmUser().getStatus() == 0) {
						if (DrivingApplication.getmUser().getStatus_fee() == 0) {
							mStatus1.setText("未缴费");

						} else {

							if (DrivingApplication.getmUser().getStatus_fee() == 1) {
								mStatus1.setText("已缴费");

							}

						}
					}

				}
			}
		} else {
			mStatus1.setText("未登录");
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.start:
			// Payment opens only for a logged-in user whose fee status is 0. With fee 1 or a null
			// user the tap does nothing, and a logged-out user is sent to Login_Activity.
			if (DrivingApplication.isLogin()) {
				if (DrivingApplication.getmUser() != null
						&& DrivingApplication.getmUser().getStatus_fee() == 0) {
					intent.setClass(EnrollActivity.this,
							PayFee_Activity.class);

					startActivity(intent);
				}

			} else {
				Intent intent1 = new Intent(EnrollActivity.this,
						Login_Activity.class);
				startActivity(intent1);
			}

			break;
		case R.id.status2:
			Intent intent2 = new Intent(EnrollActivity.this,
					MaterialActivity.class);
			startActivity(intent2);
			break;

		}
	}

	private void registerBroadCast() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.solrino.pay.success");
		mMyBroadCast = new MyBrooadCast();
		registerReceiver(mMyBroadCast, filter);
	}

	@Override
	protected void onDestroy() {
		// Unregistering a receiver that was never registered throws IllegalArgumentException, so
		// this call depends on registerBroadCast having run in onCreate.
		unregisterReceiver(mMyBroadCast);
		super.onDestroy();
	}

	private class MyBrooadCast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the label changes here. The fee status of the user held by DrivingApplication
			// is not updated, so the next onResume shows whatever that stored user says.
			if ("com.solrino.pay.success".equals(intent.getAction())) {
				mStatus1.setText("已缴费");
			}

		}

	}
}
