/*
 * Shows a one-button information dialog in the app's dialog style. The button does nothing but
 * dismiss it.
 */
package com.solrino.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.solrino.member.R;

/**
 * Explains how the invitation code is used. Its button closes it.
 */
public class PromotionDialog extends Dialog {

	public PromotionDialog(Context context) {
		super(context, R.style.dialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content must be set first so that the ok button exists for the lookup below;
		// otherwise findViewById returns null.
		setContentView(R.layout.promotion_dialog);
		findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
