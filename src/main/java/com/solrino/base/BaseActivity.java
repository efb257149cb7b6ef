/*
 * Gives every screen a loading dialog, created in onCreate and dismissed in onDestroy. It also
 * supplies a factory for error listeners that close that dialog and show a failure toast.
 * Subclasses must call super.onCreate before using loadingDialog or errorListener, because the
 * dialog does not exist until then.
 */
package com.solrino.base;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.solrino.member.R;
import com.solrino.views.ToastView;

/**
 * Base of the screens: a loading dialog the screens show while a request runs, and the error
 * listener of their requests.
 */
public class BaseActivity extends Activity {

	/** Shown by the screens while a request runs; dismissed by the response or the error. */
	protected Dialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadingDialog = new Dialog(this, R.style.DialogLoading);
		loadingDialog.setContentView(R.layout.loading_dialog);
		// Only a touch outside is blocked; the back key can still cancel the dialog.
		loadingDialog.setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onDestroy() {
		// A dialog left showing would leak this screen's window.
		loadingDialog.dismiss();
		super.onDestroy();
	}

	/**
	 * Error listener of a request: closes the loading dialog and tells the user the request
	 * failed.
	 */
	protected Response.ErrorListener errorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Dismissing a dialog that is not showing does nothing, so this works even if the
				// screen never showed it.
				loadingDialog.dismiss();
				new ToastView(BaseActivity.this, "网络请求失败，请稍后重试").show();
			}
		};
	}
}
