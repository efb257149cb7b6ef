/*
 * Shows the member's balance and a list of account detail records filtered by the type picked in a
 * spinner, with buttons that open the add-balance and take-balance screens. The balance is first
 * drawn from the user cached in DrivingApplication. On every onResume it is refreshed by
 * getMyInfo, which also replaces that cached user. The list comes from APIControl.getDetail with
 * the spinner position as type and is handed to a MoneyHistoryAdapter; each new selection fetches
 * it again.
 */
package com.solrino.menuactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.solrino.APIControl;
import com.solrino.DataResponseListener;
import com.solrino.DrivingApplication;
import com.solrino.HttpConnect.AccountDetailData;
import com.solrino.HttpConnect.CheckPersonalInfo;
import com.solrino.HttpConnect.UserData;
import com.solrino.base.BaseActivity;
import com.solrino.member.R;
import com.solrino.views.ToastView;

public class CheckAccount_Activity extends BaseActivity {

	private ImageView mBackView;
	private ListView accountlist;
	private TextView addbalance, takebalance, myaccount_allbalance;
	private CheckPersonalInfo check_personal_info_result;
	private Spinner mTypeSpinner;
	/**
	 * Spinner position passed to getDetail. It is 0 until a selection callback sets it, which
	 * matches the setSelection(0) call.
	 */
	private int type;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.checkaccount);
		mBackView = (ImageView) findViewById(R.id.back);
		accountlist = (ListView) findViewById(R.id.listview);
		addbalance = (TextView) findViewById(R.id.myaccount_addbalance);
		takebalance = (TextView) findViewById(R.id.myaccount_takebalance);
		myaccount_allbalance = (TextView) findViewById(R.id.myaccount_allbalance);

		mTypeSpinner = (Spinner) findViewById(R.id.type);
		mTypeSpinner.setSelection(0);
		// Android usually delivers onItemSelected for the initial selection once the spinner is
		// laid out. The list is then requested from here as well as by the call at the end of
		// onCreate.
		mTypeSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				type = mTypeSpinner.getSelectedItemPosition();
				getDetail();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// A cached user exists only when logged in. Showing its balance here fills the label at
		// once, before getUserInfo's response arrives.
		if (DrivingApplication.isLogin()) {
			myaccount_allbalance.setText(""
					+ DrivingApplication.getmUser().getBalance());
		}
		mBackView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		addbalance.setOnClickListener(new OnClickListener() { // 添加余额按钮

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(CheckAccount_Activity.this,
								AddBalanceandPay_Activity.class);
						startActivity(intent);
					}
				});

		takebalance.setOnClickListener(new OnClickListener() { // 提取余额按钮

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(CheckAccount_Activity.this,
								TakeBalance_Activity.class);
						startActivity(intent);

					}
				});

		// The adapter is built before the first getDetail call, because every response writes into
		// it.
		mAdapter = new MoneyHistoryAdapter(this);
		accountlist.setAdapter(mAdapter);
		getDetail();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs after onCreate and again whenever the user comes back from the add or take balance
		// screens, so the balance reflects changes made there.
		getUserInfo();
	}

	private void getUserInfo() {
		loadingDialog.show();
		APIControl.getInstance().getMyInfo(CheckAccount_Activity.this,
				new DataResponseListener<UserData>() {
					@Override
					public void onResponse(UserData userData) {
						loadingDialog.dismiss();
						// A null payload leaves both the cached user and the label as they were.
						if (userData.getData() != null) {
							DrivingApplication.setUser(userData.getData());
							myaccount_allbalance.setText(""
									+ DrivingApplication.getmUser()
											.getBalance());
						}
					}
				}, errorListener());
	}

	/**
	 * Built in onCreate and filled by each getDetail response.
	 */
	private MoneyHistoryAdapter mAdapter;

	private void getDetail() {
		// The fixed arguments 0 and 100 are sent on every call. Each response replaces the
		// adapter's whole list, and its message is shown whatever the result code.
		APIControl.getInstance().getDetail(CheckAccount_Activity.this, type,
				0, 100, new DataResponseListener<AccountDetailData>() {

					@Override
					public void onResponse(AccountDetailData commonData) {
						mAdapter.setmDetails(commonData.getData());
						mAdapter.notifyDataSetChanged();
						new ToastView(CheckAccount_Activity.this,
								commonData.getMsg()).show();
					}
				}, errorListener());
	}

}
