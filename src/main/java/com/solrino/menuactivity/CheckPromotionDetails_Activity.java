/*
 * Displays the static promotion details layout without loading any data. The only behaviour is
 * that tapping the back image finishes the activity. It extends plain Activity rather than
 * BaseActivity.
 */
package com.solrino.menuactivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.solrino.member.R;

public class CheckPromotionDetails_Activity extends Activity
{
	// 查看推广详情界面
	private ImageView back_imageview;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.checkpromotiondetails);
		back_imageview=(ImageView) findViewById((R.id.back));
		back_imageview.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
	}
}
