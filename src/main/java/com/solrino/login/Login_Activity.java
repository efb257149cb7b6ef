/*
 * Signs the user in with a phone number and password. login checks that both fields are non-empty,
 * then calls APIControl. On a response code of 1 it broadcasts "com.solrino.login" and stores the
 * login flag, user and token on DrivingApplication. It then saves the entered credentials through
 * APIControl and closes. The toggle switches the password field between plain and masked text, and
 * the links open password reset and registration. A receiver registered in onCreate closes this
 * screen on "com.solrino.pay.success", so a user who registers from here and then pays is not
 * returned to the login form.
 */
package com.solrino.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.solrino.APIControl;
import com.solrino.DataResponseListener;
import com.solrino.DrivingApplication;
import com.solrino.HttpConnect.Result;
import com.solrino.HttpConnect.User;
import com.solrino.HttpConnect.UserData;
import com.solrino.base.BaseActivity;
import com.solrino.member.R;
import com.solrino.views.ToastView;

public class Login_Activity extends BaseActivity {

	private EditText phoneNumberEdit, userPasswordEdit;
	private ToggleButton mTogBtn;

	private Button loginButton;

	private TextView textforgetpassword, textregister;

	private Result login_result;

	private User user;
	private ImageView loginback;

	private MyBrooadCast mMyBroadCast;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		phoneNumberEdit = (EditText) this.findViewById(R.id.phone_number);
		userPasswordEdit = (EditText) this.findViewById(R.id.userPassword);
		loginButton = (Button) this.findViewById(R.id.login);
		textforgetpassword = (TextView) this
				.findViewById(R.id.forget_password);
		textregister = (TextView) this.findViewById(R.id.register);
		loginback = (ImageView) this.findViewById(R.id.login_back);

		mTogBtn = (ToggleButton) findViewById(R.id.mTogBtn);
		mTogBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Checked shows the characters through HideReturnsTransformationMethod, and
				// unchecked masks them again. The state before the first toggle comes from the
				// layout.
				if (isChecked) {
					userPasswordEdit
							.setTransformationMethod(HideReturnsTransformationMethod
									.getInstance());
				} else {
					userPasswordEdit
							.setTransformationMethod(PasswordTransformationMethod
									.getInstance());
				}
			}
		});

		loginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login();
			}
		});

		textforgetpassword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Login_Activity.this,
						FindPassword_Activity.class);
				startActivity(intent);
			}
		});

		textregister.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Login_Activity.this,
						Register_Activity.class);
				startActivity(intent);

			}
		});
		loginback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Login_Activity.this.finish();
			}
		});
		registerBroadCast();

	}

	public void login() {
		// Only emptiness is checked. The phone format and any password rules are left to the
		// server's response.
		if (TextUtils.isEmpty(phoneNumberEdit.getText().toString())) {
			new ToastView(Login_Activity.this, "手机号不能为空").show();
		} else if (TextUtils.isEmpty(userPasswordEdit.getText().toString())) {
			new ToastView(Login_Activity.this, "密码不能为空").show();
		} else {
			// The dialog is dismissed as the first step of onResponse, for both success and
			// failure.
			loadingDialog.show();
			APIControl
					.getInstance()
					.login(this,
							phoneNumberEdit.getText().toString(),
							userPasswordEdit.getText().toString(),
							new DataResponseListener<UserData>() {

								@Override
								public void onResponse(UserData user) {
									loadingDialog.dismiss();
									if (user.getCode() == 1) {
										new ToastView(Login_Activity.this,
												user.getMsg()).show();
										// sendBroadcast is asynchronous, so receivers run after
										// this callback returns. By then the flag, user and token
										// set below are already in place.
										sendBroadcast(new Intent(
												"com.solrino.login"));
										// EnrollActivity's onResume reads this flag and user when
										// the user returns to it, which is how its status label
										// reflects the new login.
										DrivingApplication.setIsLogin(true);
										DrivingApplication.setUser(user
												.getData());
										DrivingApplication.saveAccessToken(user
												.getData().getToken());
										// The credentials saved here are read from the edit fields
										// again when the response arrives.
										APIControl.getInstance().saveLoginInfo(
												Login_Activity.this,
												phoneNumberEdit.getText()
														.toString(),
												userPasswordEdit.getText()
														.toString());
										// Closing returns to the screen that opened login, such as
										// EnrollActivity. On failure only the server's message is
										// shown and the form stays filled.
										Login_Activity.this.finish();
									} else {
										new ToastView(Login_Activity.this,
												user.getMsg()).show();
									}
								}

							}, errorListener());
		}

	}

	private void registerBroadCast() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.solrino.pay.success");
		mMyBroadCast = new MyBrooadCast();
		this.registerReceiver(mMyBroadCast, filter);
	}

	@Override
	protected void onDestroy() {
		// This is paired with registerBroadCast in onCreate. Removing either call alone either
		// leaks the receiver or throws IllegalArgumentException here.
		unregisterReceiver(mMyBroadCast);
		super.onDestroy();
	}

	private class MyBrooadCast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			if ("com.solrino.pay.success".equals(intent.getAction())) {
				// A successful payment anywhere in the app closes the login screen if it is still
				// open.
				Login_Activity.this.finish();
			}

		}

	}

}
