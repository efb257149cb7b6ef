/*
 * A single onCreate builds the whole screen: the layout must be set before the two findViewById
 * calls, or they would find nothing. The page is read from the APK's assets folder, so it shows
 * without a network, and it is the only content the WebView ever loads.
 */
package com.solrino.member;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.solrino.base.BaseActivity;

/**
 * Shows the bundled help page. The back icon closes the screen.
 */
public class HelpActivity extends BaseActivity {

	private ImageView mBackView;
	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_layout);
		mBackView = (ImageView) findViewById(R.id.back);
		mWebView = (WebView) findViewById(R.id.helpview);
		mBackView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mWebView.loadUrl("file:///android_asset/help.htm");
	}
}
