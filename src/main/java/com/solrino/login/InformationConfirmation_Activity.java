/*
 * Final step of registration: shows the details gathered by the previous screen, then sends them
 * to the server and moves on to fee payment. onCreate copies the Intent extras both into the
 * display labels and into fields that register later passes to APIControl, so the starting Intent
 * must carry them. After a successful registration it starts PayFee_Activity but does not finish
 * itself. Instead, the receiver registered in onCreate closes it when the
 * "com.solrino.pay.success" broadcast arrives, so the user does not return here after paying.
 */
package com.solrino.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrino.APIControl;
import com.solrino.DataResponseListener;
import com.solrino.HttpConnect.CommonData;
import com.solrino.base.BaseActivity;
import com.solrino.member.R;
import com.solrino.views.ToastView;

public class InformationConfirmation_Activity extends BaseActivity {

	private TextView confirmname, confirmaddress, confirmphone, confirmID,
			confirmrecomendcode, serviceprotocol;
	private Button confirmregister;

	private String phone, password, password0, name, pid, district_id, address,
			invite_code, sms;

	private CheckBox checkboxagreement;
	private ImageView mBackView;

	private MyBrooadCast mMyBroadCast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.informationconfirm);

		mBackView = (ImageView) findViewById(R.id.back);

		confirmname = (TextView) this.findViewById(R.id.confirmname);
		confirmaddress = (TextView) this.findViewById(R.id.confirmaddress);
		confirmphone = (TextView) this.findViewById(R.id.confirmphone);
		confirmID = (TextView) this.findViewById(R.id.confirmID);
		confirmrecomendcode = (TextView) this
				.findViewById(R.id.confirmrecommendcode);

		serviceprotocol = (TextView) this.findViewById(R.id.serviceprotocol);

		confirmregister = (Button) this.findViewById(R.id.confirmregister);

		// The address label shows the district_name extra, while the request sends the separate
		// district_id and address extras. What is displayed and what is submitted can therefore
		// differ.
		confirmname.setText(this.getIntent().getStringExtra("name"));
		confirmaddress.setText(this.getIntent().getStringExtra("district_name"));
		confirmphone.setText(this.getIntent().getStringExtra("phone"));
		confirmID.setText(this.getIntent().getStringExtra("pid"));
		confirmrecomendcode.setText(this.getIntent()
				.getStringExtra("invite_code"));

		// password and password0 are never displayed. They are held only so register can pass them
		// on. A missing extra leaves its field null.
		phone = this.getIntent().getStringExtra("phone");
		password = this.getIntent().getStringExtra("password");
		password0 = this.getIntent().getStringExtra("password0");
		name = this.getIntent().getStringExtra("name");
		pid = this.getIntent().getStringExtra("pid");
		district_id = this.getIntent().getStringExtra("district_id");
		address = this.getIntent().getStringExtra("address");
		invite_code = this.getIntent().getStringExtra("invite_code");
		sms = this.getIntent().getStringExtra("sms");

		serviceprotocol.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(InformationConfirmation_Activity.this,ServiceProtocol_Activity.class);
				InformationConfirmation_Activity.this.startActivity(intent);
				 
			}
		});

		// No local checks happen before the request, because every value comes from the previous
		// screen. Each tap sends a new registration request.
		confirmregister.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				register();
			}
		});

		mBackView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InformationConfirmation_Activity.this.finish();
			}
		});

		registerBroadCast();

	}

	private void register() {
		loadingDialog.show();
		APIControl
				.getInstance()
				.register(this, phone, password, password0, name, pid,
						district_id, address, invite_code, sms,
						new DataResponseListener<CommonData>() {
							@Override
							public void onResponse(CommonData user) {
								loadingDialog.dismiss();
								// The server's message is shown whether or not registration
								// succeeded.
								ToastView toast = new ToastView(
										InformationConfirmation_Activity.this,
										user.getMsg());
								toast.show();
								// Only code 1 moves on to payment. This screen stays open beneath
								// PayFee_Activity until the payment broadcast closes it.
								if (user.getCode() == 1) {

									Intent intent = new Intent(InformationConfirmation_Activity.this,PayFee_Activity.class);
									InformationConfirmation_Activity.this.startActivity(intent);

									 
								}
							}

						}, errorListener());
	}

	private void registerBroadCast() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.solrino.pay.success");
		mMyBroadCast = new MyBrooadCast();
		this.registerReceiver(mMyBroadCast, filter);
	}

	@Override
	protected void onDestroy() {
		// This is paired with registerBroadCast in onCreate. Unregistering without that
		// registration would throw IllegalArgumentException.
		unregisterReceiver(mMyBroadCast);
		super.onDestroy();
	}

	private class MyBrooadCast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			if ("com.solrino.pay.success".equals(intent.getAction())) {
				// Only this activity closes. Other screens registered for the same action react on
				// their own.
				InformationConfirmation_Activity.this.finish();
			}

		}

	}
}
