/*
 * Shows the static finace_layout page; its only behaviour is the back icon, which finishes the
 * activity and returns to the screen below it.
 */
package com.solrino.functionactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.solrino.base.BaseActivity;
import com.solrino.member.R;

/**
 * Shows the driving-finance page opened by the home screen's money tile. The back icon closes the
 * screen.
 */
public class DriverFinace_Activity extends BaseActivity {

	private ImageView mBackView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finace_layout);
		mBackView = (ImageView) findViewById(R.id.back);
		mBackView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
