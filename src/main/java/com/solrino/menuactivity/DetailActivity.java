/*
 * Shows exam details by loading the bundled page detail.htm into a WebView. It reuses the
 * help_layout screen, sets its own title text in code, and the back icon closes it.
 */
package com.solrino.menuactivity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrino.base.BaseActivity;
import com.solrino.member.R;

/**
 * 查看考试详情
 * 
 */
public class DetailActivity extends BaseActivity {

	private TextView titleView;
	private ImageView mBackView;
	private WebView mWebView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_layout);
		mBackView = (ImageView) this.findViewById(R.id.back);
		mWebView = (WebView) this.findViewById(R.id.helpview);
		titleView = (TextView)this.findViewById(R.id.title);
		titleView.setText("考试详情");
		mBackView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DetailActivity.this.finish();
			}
		});
		// The page comes from the app's assets, so no network is needed to show it.
		mWebView.loadUrl("file:///android_asset/detail.htm");
	}


}
