/*
 * Every field is filled from the intent in onCreate; for a top-up, the pay click overwrites money
 * with the typed amount. The click then calls createOrder, which sends the fields to the server. A
 * good answer passes the order string to pay, which runs the Alipay client on a worker thread and
 * hands its result string back to onPayResult on the main thread. The loading dialog from
 * BaseActivity is shown before each request and dismissed in the listener. Failed requests go to
 * errorListener() instead of that listener.
 */
package com.solrino.menuactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.solrino.APIControl;
import com.solrino.DataResponseListener;
import com.solrino.HttpConnect.AlipayData;
import com.solrino.base.BaseActivity;
import com.solrino.login.PayFee_Activity;
import com.solrino.member.R;
import com.solrino.views.ToastView;

/**
 * Pays what AddBalanceandPay_Activity asked for, by the intent's "purpose": 1 the subject one
 * fee ("money"), 5 lessons of "subject" 2 or 3 ("count" lessons for "money"), 6 a top-up of the
 * balance, whose amount the user types here. It creates the order on the server and hands it to
 * the Alipay client; a paid answer sends the "com.solrino.pay.success" broadcast and closes.
 */
public class AddBalance_Activity extends BaseActivity {

	/**
	 * These values are sent to the server as text by createOrder. Any other purpose shows the
	 * price with no title and takes the plain order path.
	 */
	static final int PURPOSE_SUBJECT1 = 1;
	static final int PURPOSE_LESSONS = 5;
	static final int PURPOSE_TOPUP = 6;
	/** Payment platform of Alipay, as the withdraw screen numbers them. */
	private static final int PLATFORM_ALIPAY = 0;

	private ImageView mBackView;
	private TextView mSubjectView, mPriceView;
	private EditText mMoneyEdit;
	private Button mPayButton;
	/**
	 * Read once in onCreate; only money changes afterwards, when a top-up amount is typed.
	 */
	private int purpose;
	private int money;
	private int subject;
	private int count;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addbalance);
		// With no extras at all the screen opens as a top-up form, and money, subject and count
		// are 0.
		purpose = getIntent().getIntExtra("purpose", PURPOSE_TOPUP);
		money = getIntent().getIntExtra("money", 0);
		subject = getIntent().getIntExtra("subject", 0);
		count = getIntent().getIntExtra("count", 0);

		mBackView = (ImageView) findViewById(R.id.back);
		mSubjectView = (TextView) findViewById(R.id.product_subject);
		mPriceView = (TextView) findViewById(R.id.product_price);
		mMoneyEdit = (EditText) findViewById(R.id.myaccount_chooseedit);
		mPayButton = (Button) findViewById(R.id.pay);
		mBackView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// A top-up has no amount yet, so it shows the input instead of a price.
		if (purpose == PURPOSE_TOPUP) {
			mSubjectView.setText("账户充值");
			mPriceView.setVisibility(View.GONE);
			mMoneyEdit.setVisibility(View.VISIBLE);
		} else {
			if (purpose == PURPOSE_SUBJECT1) {
				mSubjectView.setText("科目一考试费");
			} else if (purpose == PURPOSE_LESSONS) {
				// Any subject other than 3, including the default 0, is labelled as subject two;
				// for example, subject 3 and count 4 give the subject-three label followed by " ×
				// 4".
				mSubjectView.setText((subject == 3 ? "科目三" : "科目二") + "课时费 × " + count);
			}
			// The amount is whole yuan, so money 200 shows as "200元".
			mPriceView.setText(money + "元");
			mPriceView.setVisibility(View.VISIBLE);
			mMoneyEdit.setVisibility(View.GONE);
		}
		mPayButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (purpose == PURPOSE_TOPUP) {
					// Blank text, decimals such as "12.5", and numbers too large for an int all
					// throw here and become 0, which the check below rejects along with negative
					// amounts.
					int amount = 0;
					try {
						amount = Integer.parseInt(mMoneyEdit.getText().toString().trim());
					} catch (NumberFormatException e) {
						amount = 0;
					}
					if (amount <= 0) {
						new ToastView(AddBalance_Activity.this, "请输入充值金额").show();
						return;
					}
					// Stored in the field because createOrder reads money, not the text box.
					money = amount;
				}
				createOrder();
			}
		});
	}

	/**
	 * Lesson payments send their subject and count with the order; the others send only the
	 * purpose and money.
	 */
	private void createOrder() {
		DataResponseListener<AlipayData> listener = new DataResponseListener<AlipayData>() {

			@Override
			public void onResponse(AlipayData alipayData) {
				// The dialog is dismissed before the code is checked, so it closes on both a good
				// and a refused answer.
				loadingDialog.dismiss();
				// Only code 1 with data carries an order; otherwise the server's message is shown
				// and nothing is paid.
				if (alipayData.getCode() == 1 && alipayData.getData() != null) {
					pay(alipayData.getData().getOrder_info());
				} else {
					new ToastView(AddBalance_Activity.this, alipayData.getMsg()).show();
				}
			}
		};
		loadingDialog.show();
		// Only lesson orders use the overload that takes subject and count; both send the amounts
		// as text, for example money 300 as "300".
		if (purpose == PURPOSE_LESSONS) {
			APIControl.getInstance().createOrder(this, "" + purpose, "" + money, subject, count,
					PLATFORM_ALIPAY, listener, errorListener());
		} else {
			APIControl.getInstance().createOrder(this, "" + purpose, "" + money, PLATFORM_ALIPAY,
					listener, errorListener());
		}
	}

	/**
	 * The payment client blocks while the user pays, so it runs on its own thread and the answer
	 * is handled back on the main thread.
	 */
	private void pay(final String orderInfo) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				final String result = new PayTask(AddBalance_Activity.this).pay(orderInfo);
				// The toasts, the broadcast and finish() in onPayResult touch the UI, so they must
				// run on the main thread.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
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
		// The status is read with the same parser the fee screen uses, so both screens read the
		// Alipay result string the same way.
		String status = PayFee_Activity.getResultStatus(result);
		if ("9000".equals(status)) {
			new ToastView(this, "支付成功").show();
			// The broadcast carries no extras, so a listener learns only that some payment
			// succeeded.
			sendBroadcast(new Intent("com.solrino.pay.success"));
			finish();
		} else if ("6001".equals(status)) {
			new ToastView(this, "支付已取消").show();
		} else {
			new ToastView(this, "支付失败").show();
		}
	}
}
