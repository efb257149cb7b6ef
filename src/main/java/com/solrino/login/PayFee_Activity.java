/*
 * Works in a fixed order. onCreate wires the views, keeps the pay button disabled and sends a
 * logged-out student to Login_Activity. onResume loads the fees once logged in, and a loaded total
 * enables the button. A tap creates an order through createOrder, whose order info goes to pay on
 * a background thread, and onPayResult then reads the client's status. The button's enabled state
 * doubles as the "fees loaded" flag, so resuming reloads the fees only while they are still
 * missing.
 */
package com.solrino.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.solrino.APIControl;
import com.solrino.DataResponseListener;
import com.solrino.DrivingApplication;
import com.solrino.HttpConnect.AccountFeeData;
import com.solrino.HttpConnect.AlipayData;
import com.solrino.base.BaseActivity;
import com.solrino.member.R;
import com.solrino.views.ToastView;

/**
 * Pays the enrolment fee: shows tuition, insurance, the invitation discount and the total from
 * the server, creates an order for the total and hands it to the Alipay client. A paid answer is
 * announced with the "com.solrino.pay.success" broadcast, which closes the login, register and
 * confirm screens and marks the enrol screen as paid.
 */
public class PayFee_Activity extends BaseActivity {

	/** Order purpose of the enrolment fee. */
	private static final String PURPOSE_ENROLL = "0";
	/** Payment platform of Alipay, as the withdraw screen numbers them. */
	private static final int PLATFORM_ALIPAY = 0;

	private ImageView mBackView;
	private TextView mTuitionView, mInsuranceView, mPromotionView, mTotalView;
	private Button mPayButton;
	/** Total to pay, known once the fees have loaded. */
	private int mEnrollFee;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payfee);
		mBackView = (ImageView) findViewById(R.id.back);
		mTuitionView = (TextView) findViewById(R.id.payfeefortution);
		mInsuranceView = (TextView) findViewById(R.id.payfeeforinsurance);
		mPromotionView = (TextView) findViewById(R.id.payfeeforpromotion);
		mTotalView = (TextView) findViewById(R.id.payfeeall);
		mPayButton = (Button) findViewById(R.id.pay);
		mBackView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Paying is possible only once the total is known.
		mPayButton.setEnabled(false);
		mPayButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				createOrder();
			}
		});
		// Fees and orders need a token: a student who is not logged in (just registered) logs in
		// first, as the enrol screen's start does; the fees load once logged in.
		if (!DrivingApplication.isLogin()) {
			// This screen stays on the stack below the login screen; when it resumes with a login,
			// onResume fetches the fees.
			startActivity(new Intent(this, Login_Activity.class));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A disabled button means the fees are still missing, so every resume retries until one
		// answer succeeds, and resumes after that send no request.
		if (DrivingApplication.isLogin() && !mPayButton.isEnabled()) {
			getAccountFee();
		}
	}

	private void getAccountFee() {
		loadingDialog.show();
		APIControl.getInstance().getAccountFeeDetail(this, new DataResponseListener<AccountFeeData>() {

			@Override
			public void onResponse(AccountFeeData accountFeeData) {
				loadingDialog.dismiss();
				// Any other answer leaves the button disabled, so the next resume fetches again.
				if (accountFeeData.getCode() == 1 && accountFeeData.getData() != null) {
					mTuitionView.setText(accountFeeData.getData().getTuition_fee() + "元");
					mInsuranceView.setText(accountFeeData.getData().getInsurance_fee() + "元");
					// The discount is shown negated, for example 200 as "-200元"; the total comes
					// from the server's enroll_fee, not from adding up the three lines here.
					mPromotionView.setText("-" + accountFeeData.getData().getPromotion_fee() + "元");
					mEnrollFee = accountFeeData.getData().getEnroll_fee();
					mTotalView.setText(mEnrollFee + "元");
					mPayButton.setEnabled(true);
				} else {
					new ToastView(PayFee_Activity.this, accountFeeData.getMsg()).show();
				}
			}
		}, errorListener());
	}

	/**
	 * Creates the enrolment order for the total on the server, then pays it.
	 */
	private void createOrder() {
		loadingDialog.show();
		// The total is sent as a decimal string, together with the enrolment purpose and the
		// Alipay platform number.
		APIControl.getInstance().createOrder(this, PURPOSE_ENROLL, "" + mEnrollFee, PLATFORM_ALIPAY,
				new DataResponseListener<AlipayData>() {

					@Override
					public void onResponse(AlipayData alipayData) {
						loadingDialog.dismiss();
						if (alipayData.getCode() == 1 && alipayData.getData() != null) {
							// Only the order info string from the server is handed to the payment
							// client.
							pay(alipayData.getData().getOrder_info());
						} else {
							new ToastView(PayFee_Activity.this, alipayData.getMsg()).show();
						}
					}
				}, errorListener());
	}

	/**
	 * The payment client blocks while the user pays, so it runs on its own thread and the answer
	 * is handled back on the main thread.
	 */
	private void pay(final String orderInfo) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// PayTask gets the activity and returns the client's result string once the user
				// finishes or leaves the payment.
				final String result = new PayTask(PayFee_Activity.this).pay(orderInfo);
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// Back on the main thread, because onPayResult shows toasts and finishes
						// the activity.
						onPayResult(result);
					}
				});
			}
		}).start();
	}

	/**
	 * resultStatus 9000 is paid: the broadcast goes out and the screen closes. 6001 means the user
	 * left the payment; anything else failed.
	 */
	private void onPayResult(String result) {
		String status = getResultStatus(result);
		if ("9000".equals(status)) {
			new ToastView(this, "支付成功").show();
			// The enrol screen reads the fee status from the cached user when it comes back.
			DrivingApplication.getmUser().setStatus_fee(1);
			sendBroadcast(new Intent("com.solrino.pay.success"));
			finish();
		} else if ("6001".equals(status)) {
			new ToastView(this, "支付已取消").show();
		} else {
			new ToastView(this, "支付失败").show();
		}
	}

	/**
	 * The value of resultStatus={...} in the payment client's answer, or null when it has none.
	 */
	public static String getResultStatus(String result) {
		String key = "resultStatus={";
		// Without the key there is no status, and onPayResult treats null as a failure.
		if (result == null || !result.contains(key)) {
			return null;
		}
		int start = result.indexOf(key) + key.length();
		// Searches for the closing brace only after the key, so braces earlier in the string do
		// not matter; "resultStatus={9000};memo={}" gives "9000".
		int end = result.indexOf("}", start);
		return end < 0 ? null : result.substring(start, end);
	}
}
