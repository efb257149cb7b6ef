/*
 * Shows the service agreement from a bundled HTML asset in a WebView, with a back image that
 * closes the screen.
 */
package com.solrino.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.solrino.member.R;

/*
 * 服务协议加载
 */
public class ServiceProtocol_Activity extends Activity {

	private WebView mWebView;
	private ImageView mBackView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.serviceprotocol);
		mWebView = (WebView) findViewById(R.id.webview);
		mBackView = (ImageView) findViewById(R.id.back);
		mBackView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		// Loads the agreement from the app's assets folder, so the page needs no network
		// connection.
		mWebView.loadUrl("file:///android_asset/protocol.htm");

	}
}
