/*
 * Binds an Alipay account to the logged-in member in two steps. getSms asks the server to text a
 * verification code to the phone stored on the current user. bindAlipay then sends the typed
 * Alipay account together with that code. Both show loadingDialog before the request and dismiss
 * it in the response handler.
 */
package com.solrino.menuactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.solrino.APIControl;
import com.solrino.DataResponseListener;
import com.solrino.DrivingApplication;
import com.solrino.HttpConnect.CommonData;
import com.solrino.base.BaseActivity;
import com.solrino.member.R;
import com.solrino.views.ToastView;

public class BindActivity extends BaseActivity {

	private ImageView mBackView;
	private EditText mPhone,mSms,mAlipay;
	private Button mSmsBtn,mCommitBtn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.binding_layout);
		mBackView=(ImageView) findViewById(R.id.back);
		mPhone=(EditText) findViewById(R.id.phone);
		mSms=(EditText)findViewById(R.id.sms);
		mAlipay=(EditText) findViewById(R.id.alipay);
		mSmsBtn=(Button) findViewById(R.id.sms_btn);
		mCommitBtn=(Button) findViewById(R.id.commit);
		mSmsBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getSms();
			}
		});
		mCommitBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				bindAlipay();
			}
		});
		mBackView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 获取验证码
	 */
	private void getSms(){
		loadingDialog.show();
		// No request is made without a logged-in user or a stored phone number. Each of these
		// cases dismisses the dialog at once and shows a toast instead.
		if(DrivingApplication.getmUser()==null){
			loadingDialog.dismiss();
			new ToastView(BindActivity.this, "请重新登录").show();
		}else{
			if(DrivingApplication.getmUser().getPhone().isEmpty()){
				loadingDialog.dismiss();
				new ToastView(BindActivity.this, "手机号为空").show();
			}else{
				// The phone sent is the one on the user record, not the text in mPhone.
				APIControl.getInstance().getSms(BindActivity.this, DrivingApplication.getmUser().getPhone(),
        			new DataResponseListener<CommonData>() {
						@Override
						public void onResponse(CommonData user) {
							loadingDialog.dismiss();
							// A code of 1 shows the server's message; any other code shows a
							// generic retry prompt.
							if(user.getCode()==1){
								new ToastView(BindActivity.this, user.getMsg()).show();
							}else{
								new ToastView(BindActivity.this, "获取失败，请重新获取").show();
							}

						}
					}, errorListener());
			}
		}
	}
	private void bindAlipay(){
		loadingDialog.show();
	// No local check is made on the account or the code, and the server's message is shown
	// whatever the result.
	APIControl.getInstance().bindAlipayAccount(BindActivity.this,
	mAlipay.getText().toString(),
	mSms.getText().toString(),
	new DataResponseListener<CommonData>() {
		@Override
		public void onResponse(CommonData commonData) {
			loadingDialog.dismiss();
			new ToastView(BindActivity.this, commonData.getMsg()).show();
		}
	},
	errorListener());
}
}
