/*
 * Screen for editing a text signature. The save action sends the input text through signature; a
 * result code of 1 closes the screen, and any other code shows the server message and stays open.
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

public class SignatureActivity extends BaseActivity{
	private ImageView mBackView;
	private TextView mSaveView;
	private EditText mInput;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sinature_layout);

		mInput = (EditText) findViewById(R.id.input);
		mBackView = (ImageView) findViewById(R.id.back);
		mBackView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		mSaveView = (TextView) findViewById(R.id.save);
		mSaveView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Each tap sends a new request with the text as typed, an empty string included.
				APIControl.getInstance().signature(SignatureActivity.this,mInput.getText().toString(), new DataResponseListener<CommonData>() {
					@Override
					public void onResponse(CommonData commonData) {
						// On success no toast is shown; the screen just closes.
						if (commonData.getCode() == 1) {
							finish();
						} else {
							new ToastView(SignatureActivity.this, commonData.getMsg()).show();
						}
					}
				},errorListener());
			}
		});
	}
}
