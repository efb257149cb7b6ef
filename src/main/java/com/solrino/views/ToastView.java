/*
 * Wraps one short Toast whose view is inflated from the app's toast layout, with the message
 * placed in its message TextView. Build it once, then call show().
 */
package com.solrino.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.solrino.member.R;

/**
 * A short toast showing a message in the app's own toast layout (R.layout.toast).
 */
public class ToastView {

	private final Toast mToast;

	public ToastView(Context context, String text) {
		View view = LayoutInflater.from(context).inflate(R.layout.toast, null);
		((TextView) view.findViewById(R.id.message)).setText(text);
		// makeText supplies the context and the short duration. setView then replaces the default
		// view with the inflated one, so the custom layout is what appears.
		mToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		mToast.setView(view);
	}

	public void show() {
		mToast.show();
	}
}
