/*
 * Shows the static training_guide page; its only behaviour is the back icon, which finishes the
 * activity and returns to the screen below it.
 */
package com.solrino.functionactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.solrino.base.BaseActivity;
import com.solrino.member.R;

/**
 * Shows the training guide page opened by the home screen's guide tile. The back icon closes the
 * screen.
 */
public class DrivingTrainingGuide_Activity extends BaseActivity {

	private ImageView mBackView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.training_guide);
		mBackView = (ImageView) findViewById(R.id.back);
		mBackView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
