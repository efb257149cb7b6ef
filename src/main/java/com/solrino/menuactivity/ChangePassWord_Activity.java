/*
 * Collects the old password, the new password typed twice and an SMS verification code, checks
 * them on the device and sends them with APIControl.changePassword, closing the screen when the
 * server answers with code 1 and otherwise showing the server's message. A separate button asks
 * APIControl.getSms for a code. When that request succeeds, a 60-second TimeCount disables the
 * button and shows the seconds left until it becomes clickable again. The timer lives in a field
 * so it is built once, restarted on later requests and cancelled in onDestroy.
 */
package com.solrino.menuactivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrino.APIControl;
import com.solrino.DataResponseListener;
import com.solrino.HttpConnect.CommonData;
import com.solrino.base.BaseActivity;
import com.solrino.member.HelpActivity;
import com.solrino.member.R;
import com.solrino.views.ToastView;

public class ChangePassWord_Activity extends BaseActivity {
	private EditText phone, oldpassword, newpassword, newagainpassword, sms;
	private Button changepassword_surebt, get_verification_button;
	private ImageView back_imageview;
	private TextView mHelpView;
	/**
	 * Null until the first successful SMS request creates it. It is then reused for later
	 * requests, and onDestroy checks it for null before cancelling.
	 */
	private TimeCount time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.changepassword);
		phone = (EditText) findViewById(R.id.phone);
		oldpassword = (EditText) findViewById(R.id.changepassword_oldedit);
		newpassword = (EditText) findViewById(R.id.changepassword_newedit);
		newagainpassword = (EditText) findViewById(R.id.changepassword_againedit);
		mHelpView = (TextView) findViewById(R.id.help);
		mHelpView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ChangePassWord_Activity.this,
						HelpActivity.class);
				startActivity(intent);
			}
		});
		back_imageview = (ImageView) findViewById(R.id.changepassword_back);
		sms = (EditText) findViewById(R.id.verification_edit);
		get_verification_button = (Button) findViewById(R.id.get_verification_button);
		changepassword_surebt = (Button) findViewById(R.id.changepassword_surebt);
		back_imageview.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		changepassword_surebt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the old and new password fields are required before submitting, and the new
				// one must be typed the same twice; the SMS code is passed on exactly as typed.
				if (TextUtils.isEmpty(oldpassword.getText().toString())) {
					new ToastView(ChangePassWord_Activity.this, "旧密码不能为空")
							.show();
				} else if (TextUtils.isEmpty(newpassword.getText().toString())) {
					new ToastView(ChangePassWord_Activity.this, "新密码密码不能为空")
							.show();
				} else if (!newpassword.getText().toString()
						.equals(newagainpassword.getText().toString())) {
					new ToastView(ChangePassWord_Activity.this, "两次密码不一致")
							.show();
				} else {
					// Transport-level failures go to the inherited errorListener() and not to
					// onResponse.
					APIControl.getInstance().changePassword(
							ChangePassWord_Activity.this,
							oldpassword.getText().toString(),
							newpassword.getText().toString(),
							sms.getText().toString(),
							new DataResponseListener<CommonData>() {

								@Override
								public void onResponse(CommonData commonData) {
									// Code 1 is the only success value. Any other code keeps the
									// screen open with what the user typed and shows the server's
									// own message.
									if (commonData.getCode() == 1) {
										finish();
									} else {
										new ToastView(
												ChangePassWord_Activity.this,
												commonData.getMsg()).show();
									}
								}
							}, errorListener());
				}
			}
		});
		get_verification_button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) { // 获取验证码
				getSms();
			}
		});

	}

	private void getSms() {
		// loadingDialog comes from BaseActivity and is dismissed at the start of onResponse,
		// before the result code is looked at.
		loadingDialog.show();
		APIControl.getInstance().getSms(ChangePassWord_Activity.this,
				new DataResponseListener<CommonData>() {

					@Override
					public void onResponse(CommonData user) {
						loadingDialog.dismiss();
						if (user.getCode() == 1) {
							// Created on the first success only. Later successes call start()
							// again on the same instance, which begins a fresh 60-second run.
							if (time == null) {
								// 60000 ms in total with a tick roughly every 1000 ms, so the
								// label counts down about once a second.
								time = new TimeCount(60000, 1000);
							}
							time.start();
							new ToastView(ChangePassWord_Activity.this, user
									.getMsg()).show();
						} else {
							new ToastView(ChangePassWord_Activity.this, "获取失败，请重新获取")
									.show();
						}
					}
				}, errorListener());
	}

	@Override
	protected void onDestroy() {
		// A countdown still running stops with the screen.
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
	}

	/**
	 * Inner class, so its callbacks can reach the outer activity's verification button directly.
	 */
	class TimeCount extends CountDownTimer { // 定义个计时器
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() { // 结束后运行的方法
			get_verification_button.setText("重新获取");
			get_verification_button.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) { // 在执行过程中运行的方法
			// Setting the button unclickable on every tick keeps it locked for the whole run. Only
			// onFinish makes it clickable again and changes its label.
			get_verification_button.setClickable(false);
			// Integer division drops the fraction: 59500 ms left shows "59s", and 999 ms left
			// shows "0s".
			get_verification_button.setText(millisUntilFinished / 1000 + "s");
		}
	}
}
