/*
 * Screen for changing the account's phone number. getSms requests a verification code, and on
 * success it starts a 60-second countdown that keeps the request button unclickable and shows the
 * seconds left. Submitting checks the new number against Constant.MOBILE_REG, then requires the
 * password and the code, and sends all three with resetPhone. The countdown timer is created once,
 * reused for later requests and cancelled in onDestroy.
 */
package com.solrino.menuactivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrino.APIControl;
import com.solrino.Constant;
import com.solrino.DataResponseListener;
import com.solrino.HttpConnect.CommonData;
import com.solrino.base.BaseActivity;
import com.solrino.member.HelpActivity;
import com.solrino.member.R;
import com.solrino.views.ToastView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneActivity extends BaseActivity{
	private Button get_verification_button;
	private Button changepassword_surebt;
	private ImageView back_imageview;
	private EditText phone,oldpassword,sms;
	private TextView mHelpView;
	/**
	 * Null until the first successful code request, then kept for the life of the screen; this
	 * single instance is the one onDestroy cancels.
	 */
	private TimeCount time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_layout);
		phone = (EditText) findViewById(R.id.phone);
		oldpassword = (EditText) findViewById(R.id.changepassword_oldedit);
		mHelpView = (TextView) findViewById(R.id.help);
		mHelpView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PhoneActivity.this,HelpActivity.class);
				startActivity(intent);
			}
		});
		back_imageview = (ImageView) findViewById(R.id.back);
		sms = (EditText) findViewById(R.id.verification_edit);
		get_verification_button = (Button) findViewById(R.id.get_verification_button);
		changepassword_surebt = (Button) findViewById(R.id.changepassword_surebt);
		back_imageview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		changepassword_surebt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The checks run in order and stop at the first failure, each with its own toast:
				// empty number, a number not matching the pattern, empty password, empty code.
				if(TextUtils.isEmpty(phone.getText().toString())){
					new ToastView(PhoneActivity.this,"手机号不能为空").show();
					return;
				}
				// matches() requires the whole input to fit the pattern, not just a part of it.
				Pattern p = Pattern.compile(Constant.MOBILE_REG);
				Matcher m = p.matcher(phone.getText().toString());
				if(!m.matches()){
					new ToastView(PhoneActivity.this,"手机号码错误").show();
					return;
				}
				if(TextUtils.isEmpty(oldpassword.getText().toString())){
					new ToastView(PhoneActivity.this,"密码不能为空").show();
					return;
				}
				if(TextUtils.isEmpty(sms.getText().toString())){
					new ToastView(PhoneActivity.this,"验证码不能为空").show();
					return;
				}
				APIControl.getInstance().resetPhone(PhoneActivity.this,phone.getText().toString(),oldpassword.getText().toString(), sms.getText().toString(),
						new DataResponseListener<CommonData>() {
							@Override
							public void onResponse(CommonData commonData) {
								// A code of 1 closes the screen; the server message is shown as a
								// toast in every case, including success.
								if (commonData.getCode() == 1) {
									finish();
								}
								new ToastView(PhoneActivity.this,commonData.getMsg()).show();

							}
						},errorListener());
			}
		});

		get_verification_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getSms();
			}
		});
	}

	private void getSms() {
		// The loading dialog is dismissed in the response callback, before the result code is
		// checked.
		loadingDialog.show();
		APIControl.getInstance().getSms(this,new DataResponseListener<CommonData>() {
			@Override
			public void onResponse(CommonData user) {
			loadingDialog.dismiss();
				if (user.getCode() == 1) {
					// The timer is built only when none exists yet, so later successful requests
					// start the same 60-second, one-second-step timer again.
					if(time==null)
						time = new TimeCount(60 * 1000, 1000);
					time.start();// 开始计时
					new ToastView(PhoneActivity.this, "验证码发送成功").show();
				}else{
					new ToastView(PhoneActivity.this, user.getMsg()).show();
				}
			}
		},errorListener());
	}

	@Override
	protected void onDestroy() {
		// A countdown still running stops with the screen.
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
	}

	/* 定义一个倒计时的内部类 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Once the 60 seconds run out, the button shows a retry label and can be tapped again.
			get_verification_button.setText("重新获取");
			get_verification_button.setClickable(true);
		}
		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Runs about once per second; for example, 59000 ms left shows "59s" because the
			// division truncates. Clickable is set false on every tick and restored only in
			// onFinish.
			get_verification_button.setClickable(false);
			get_verification_button.setText(millisUntilFinished / 1000 +"s");
		}
	}

}
