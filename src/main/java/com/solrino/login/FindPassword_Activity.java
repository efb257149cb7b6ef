/*
 * Lets a user reset their password. They enter a phone number, request an SMS code, then submit
 * the code with a new password typed twice. getSms and forgetPassword each check the fields
 * locally, show the shared loadingDialog and call APIControl with a DataResponseListener. The
 * dialog is dismissed inside that listener, and failures go to the listener returned by
 * errorListener(). A response code of 1 means success, and any other code shows the server's
 * message as a toast. The screen closes itself only after a successful reset.
 */
package com.solrino.login;

import android.content.Intent;
import android.os.Bundle;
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

import java.util.regex.Pattern;

/**
 * 找回密码
 *
 */

public class FindPassword_Activity extends BaseActivity {
	private EditText phonenumber, newpassword,
			secondnewpassword, sms;
	private ImageView mBackView;
	private TextView mHelpView;
	private Button get_verification_button, commit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.findpassword);

		mHelpView = (TextView) findViewById(R.id.help);
		mBackView = (ImageView) findViewById(R.id.back);

		mBackView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				FindPassword_Activity.this.finish();
			}
		});

		mHelpView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FindPassword_Activity.this,
						HelpActivity.class);
				startActivity(intent);

			}
		});

		newpassword = (EditText) this.findViewById(R.id.changepassword_newedit);
		secondnewpassword = (EditText) this
				.findViewById(R.id.changepassword_re_newedit);

		phonenumber = (EditText) this.findViewById(R.id.phonenumber);
		sms = (EditText) this.findViewById(R.id.verification_edit);
		get_verification_button = (Button) this.findViewById(R.id.get_sms);

		commit = (Button) this.findViewById(R.id.commit);

		commit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				forgetPassword();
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
		// The empty check runs first, so the regex only sees non-empty input. This method is the
		// only place the phone format is checked against Constant.MOBILE_REG.
		if (phonenumber.getText().toString().isEmpty()) {
			ToastView toast = new ToastView(FindPassword_Activity.this,
					"手机号为空");
			toast.show();
		} else {
			Pattern pattern = Pattern.compile(Constant.MOBILE_REG);
			boolean flag = pattern
					.matcher(phonenumber.getText().toString()).matches();
			// A number that fails the pattern sends no request and only shows the wrong-number
			// toast.
			if (flag) {
				loadingDialog.show();
				APIControl.getInstance().getSms(this,phonenumber.getText().toString(),
						new DataResponseListener<CommonData>() {
							@Override
							public void onResponse(CommonData user) {
								loadingDialog.dismiss();
								// Code 1 confirms the SMS was sent. Any other code shows the
								// message returned by the server, for both outcomes after the
								// dialog is gone.
								if (user.getCode() == 1) {
									ToastView toast = new ToastView(
											FindPassword_Activity.this,
											"验证码已发送");
									toast.show();
								} else {
									ToastView toast = new ToastView(
											FindPassword_Activity.this,
											user.getMsg());
									toast.show();
								}
							}

						}, errorListener());

			} else {
				ToastView toast = new ToastView(FindPassword_Activity.this,
						"手机号码错误");
				toast.show();
			}
		}

	}

	private void forgetPassword() {
		// Checks run in order: phone, new password, then code. Only the first empty field's
		// message is shown. The phone number is only tested for emptiness here, not for format.
		if (TextUtils.isEmpty(phonenumber.getText().toString())) {
			ToastView toast = new ToastView(FindPassword_Activity.this,
					"手机号不能为空");
			toast.show();
		} else if (TextUtils.isEmpty(newpassword.getText().toString())) {
			ToastView toast = new ToastView(FindPassword_Activity.this,
					"密码不能为空");
			toast.show();
		} else if (TextUtils.isEmpty(sms.getText().toString())) {
			ToastView toast = new ToastView(FindPassword_Activity.this,
					"验证码不能为空");
			toast.show();
		} else {
			// The confirmation field has no separate empty check, because this comparison covers
			// it. For example, "abc123" against "abc12" or against an empty field shows the
			// mismatch toast and returns before the dialog is shown or any request is sent.
			if (!newpassword.getText().toString()
					.equals(secondnewpassword.getText().toString())) {
				ToastView toast = new ToastView(FindPassword_Activity.this,
						"两次密码不一致");
				toast.show();
				return;
			}

			loadingDialog.show();

			// The phone, password and code are read from the fields at the moment of submission,
			// so whatever is in the fields now is what gets sent.
			APIControl
					.getInstance()
					.forgetPassword(this,
							phonenumber.getText().toString(),
							newpassword.getText().toString(),
							sms.getText().toString(),
							new DataResponseListener<CommonData>() {

								@Override
								public void onResponse(CommonData commonData) {
									loadingDialog.dismiss();
									if (commonData.getCode() == 1) {
										ToastView toast = new ToastView(
												FindPassword_Activity.this,
												"已找回密码");
										toast.show();
										// Closing returns to the screen that opened this one, such
										// as Login_Activity, only when the reset succeeded. On
										// failure the user stays here with their input intact.
										finish();
									} else {
										ToastView toast = new ToastView(
												FindPassword_Activity.this,
												commonData.getMsg());
										toast.show();
									}
								}

							}, errorListener());
		}

	}

}
