/*
 * Shows the fees for subjects one to three and lets the user pick lesson counts for subjects two
 * and three. Each payment or balance top-up is handed to AddBalance_Activity through intent
 * extras. onCreate binds the views and listeners, then asks the server for the fee schedule. The
 * response fills oneTotal, twoTotal and threeTotal, and every later total and payment amount is
 * built from them. Until a response with code 1 arrives, the three fees stay 0, so totals and the
 * money extra are 0. The steppers and pay buttons all read counts from the two edit fields through
 * getCount.
 */
package com.solrino.menuactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrino.APIControl;
import com.solrino.DataResponseListener;
import com.solrino.DrivingApplication;
import com.solrino.HttpConnect.AccountFeeData;
import com.solrino.base.BaseActivity;
import com.solrino.member.R;
import com.solrino.views.ToastView;

public class AddBalanceandPay_Activity extends BaseActivity {
	private TextView myaccount_addbalance;
	private TextView mBalanceView;
	private ImageView mBackView;
	//支付
	private TextView course1trainingpay;
	private TextView course2trainingpay;
	private TextView course3trainingpay;
	//科二
	private TextView course2trainingadd;
	private TextView course2trainingsub;
	private EditText course2trainingedt;
	//科三
	private TextView course3trainingadd;
	private TextView course3trainingsub;
	private EditText course3trainingedt;
	private TextView subject1,subject2total,subject3total;
	/**
	 * Fee per item from the server: subject one's test fee, and the per-lesson fees of subjects
	 * two and three. All three are 0 until getAccountFee succeeds.
	 */
	private int oneTotal,twoTotal,threeTotal;
	/**
	 * Shared by the subject two and subject three steppers. Each pay button first sets it from its
	 * own subject's field, so it sends the count shown there.
	 */
	private int count=1;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addbalanceandpay);
		//科目一
		subject1=(TextView) findViewById(R.id.subject1);
		//科目二
		subject2total=(TextView) findViewById(R.id.subject2total);
		//科目三
		subject3total=(TextView) findViewById(R.id.subject3total);

		mBackView = (ImageView) findViewById(R.id.back);
		mBackView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mBalanceView = (TextView) findViewById(R.id.myaccount_allbalance);
		myaccount_addbalance=(TextView) findViewById(R.id.myaccount_addbalance);
		//科目二增加课程，按钮
		course2trainingadd=(TextView) findViewById(R.id.course2trainingadd);
		//科目二减少课程，按钮
		course2trainingsub=(TextView) findViewById(R.id.course2trainingsub);
		//科目二课程门数，输入框
		course2trainingedt=(EditText) findViewById(R.id.course2trainingedt);
		//科目三增加课程，按钮
		course3trainingadd=(TextView) findViewById(R.id.course3trainingadd);
		//科目三减少课程，按钮
		course3trainingsub=(TextView) findViewById(R.id.course3trainingsub);
		//科目三课程门数，输入框
		course3trainingedt=(EditText) findViewById(R.id.course3trainingedt);
		//科一支付
		course1trainingpay=(TextView) findViewById(R.id.course1trainingpay);
		//科二支付
		course2trainingpay=(TextView) findViewById(R.id.course2trainingpay);
		//科三支付
		course3trainingpay=(TextView) findViewById(R.id.course3trainingpay);

		// The balance label is only filled for a logged-in user; otherwise it keeps the layout's
		// text.
		if(DrivingApplication.isLogin()) {
			mBalanceView.setText(""+DrivingApplication.getmUser().getBalance());
		}
		/**
		 * 充余额
		 */
		myaccount_addbalance.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(AddBalanceandPay_Activity.this,
					AddBalance_Activity.class);
				//6：充余额，支付
				intent.putExtra("purpose",AddBalance_Activity.PURPOSE_TOPUP);
				startActivity(intent);
			}
		});
		/**
		 * 科目二增加
		 */
		course2trainingadd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty field counts as 0.
				int i=getCount(course2trainingedt);
				// A blank field becomes 1 and "3" becomes 4. The total shown is twoTotal times the
				// new count, e.g. 150 × 4 = 600.
				i++;
				count=i;
				subject2total.setText("总计："+Integer.toString(twoTotal*i)+"元");
				course2trainingedt.setText(Integer.toString(i));
			}
		});
		/**
		 * 科目二减少
		 */
		course2trainingsub.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int i=getCount(course2trainingedt);
				// The count never goes below 0. A field holding 0, or text that getCount reads as
				// 0, stays at 0 and shows a total of 0.
				if(i>0){
					i--;
				}
				count=i;
				subject2total.setText("总计："+Integer.toString(twoTotal*i)+"元");
				course2trainingedt.setText(Integer.toString(i));
			}
		});
		/**
		 * 科目三增加
		 */
		course3trainingadd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int i=getCount(course3trainingedt);
				i++;
				count=i;
				subject3total.setText("总计："+Integer.toString(threeTotal*i)+"元");
				course3trainingedt.setText(Integer.toString(i));
			}
		});
		/**
		 * 科目三减少
		 */
		course3trainingsub.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int i=getCount(course3trainingedt);
				if(i>0){
					i--;
				}
				count=i;
				subject3total.setText("总计："+Integer.toString(threeTotal*i)+"元");
				course3trainingedt.setText(Integer.toString(i));
			}
		});
		/**
		 * 科一支付
		 */
		course1trainingpay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(AddBalanceandPay_Activity.this,
					AddBalance_Activity.class);
				//1：科目一支付
				intent.putExtra("purpose",AddBalance_Activity.PURPOSE_SUBJECT1);
				// Subject one is a single fixed fee, so no count or subject extra is sent.
				intent.putExtra("money",oneTotal);
				startActivity(intent);
			}
		});
		/**
		 * 科二支付
		 */
		course2trainingpay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(AddBalanceandPay_Activity.this,
					AddBalance_Activity.class);
				//5：科二科三支付
				intent.putExtra("purpose",AddBalance_Activity.PURPOSE_LESSONS);
				//2表示科二，3表示科三支付
				intent.putExtra("subject",2);
				// Re-reading the field here, rather than using count, ensures a hand-typed number
				// is used. It also keeps a count left by the subject three stepper from being sent
				// for subject two.
				count=getCount(course2trainingedt);
				//总课程门数
				intent.putExtra("count",count);
				// Money is the lesson fee times subject two's count, e.g. 200 × 2 = 400.
				intent.putExtra("money",twoTotal*count);
				startActivity(intent);
			}
		});
		/**
		 * 科三支付
		 */
		course3trainingpay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(AddBalanceandPay_Activity.this,
					AddBalance_Activity.class);
				//5：科二科三支付
				intent.putExtra("purpose",AddBalance_Activity.PURPOSE_LESSONS);
				//2表示科二，3表示科三支付
				intent.putExtra("subject",3);
				count=getCount(course3trainingedt);
				//总课程门数
				intent.putExtra("count",count);
				// Built the same way as for subject two, e.g. a fee of 180 with a count of 3 sends
				// 540.
				intent.putExtra("money",threeTotal*count);
				startActivity(intent);
			}
		});
		getAccountFee();
	}
	/** The lesson count typed in the field; an empty field or one that is not a count gives 0. */
	private int getCount(EditText edt) {
		try {
			// A number too large for an int also throws NumberFormatException, so it yields 0 as
			// well. A negative entry such as "-2" parses and is returned as is.
			return Integer.parseInt(edt.getText().toString());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
	private void getAccountFee() {
		APIControl.getInstance().getAccountFeeDetail(this, new DataResponseListener<AccountFeeData>() {
			@Override
			public void onResponse(AccountFeeData accountFeeData) {
				// Fees and labels are only updated when the response code is 1; the toast with the
				// server's message shows in every case.
				if(accountFeeData.getCode()==1) {
					subject1.setText(accountFeeData.getData().getTest_fee_1()+"元");
					oneTotal=accountFeeData.getData().getTest_fee_1();
					twoTotal=accountFeeData.getData().getLesson_fee_2();
					threeTotal= accountFeeData.getData().getLesson_fee_3();
					// Both totals are reset to one lesson's fee, whatever counts are already in
					// the fields.
					subject2total.setText(
						"总计："+accountFeeData.getData().getLesson_fee_2()+"元");
					subject3total.setText(
						"总计："+accountFeeData.getData().getLesson_fee_3()+"元");
				}
				new ToastView(AddBalanceandPay_Activity.this, accountFeeData.getMsg()).show();
			}
		}, errorListener());
	}
}
