/*
 * Edits the member's address. The typed text is sent to the server when save is tapped, and the
 * screen closes only on success.
 */
package com.solrino.menuactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrino.APIControl;
import com.solrino.DataResponseListener;
import com.solrino.HttpConnect.CommonData;
import com.solrino.base.BaseActivity;
import com.solrino.member.R;
import com.solrino.views.ToastView;

public class ChangeAddressActivity extends BaseActivity {
	private EditText mInput;
	private ImageView mBackView;
	private TextView mSaveView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		// Reuses the change_phone layout; this screen only uses its input, back and save views.
		setContentView(R.layout.change_phone);
		mInput=(EditText) findViewById(R.id.input);
		mBackView=(ImageView) findViewById(R.id.back);
		mBackView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mSaveView = (TextView) findViewById(R.id.save);
		mSaveView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text is sent as typed, even when empty; no local check is made.
				APIControl.getInstance().address(ChangeAddressActivity.this,
						mInput.getText().toString(),
				new DataResponseListener<CommonData>() {
							@Override
							public void onResponse(CommonData commonData) {
								// Code 1 closes the screen without a message. Any other code keeps
								// the screen open and shows the server's message so the user can
								// try again.
								if(commonData.getCode() ==1){
									finish();
								}else {
									new ToastView(ChangeAddressActivity.this, commonData.getMsg()).show();
								}
							}
						},errorListener());
			}
		});
	}
}
