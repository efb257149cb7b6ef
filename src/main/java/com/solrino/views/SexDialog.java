/*
 * Shows a two-button choice dialog in the app's dialog style. It hands each button to a listener
 * supplied by the caller; the constructor stores the listeners and onCreate attaches them.
 */
package com.solrino.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.solrino.member.R;

/**
 * Asks for the gender: the 男 button calls the first listener, the 女 button the second. The
 * listeners dismiss the dialog themselves.
 */
public class SexDialog extends Dialog {

	private final View.OnClickListener mManListener;
	private final View.OnClickListener mGirlListener;

	public SexDialog(Context context, View.OnClickListener manListener, View.OnClickListener girlListener) {
		super(context, R.style.dialog);
		mManListener = manListener;
		mGirlListener = girlListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set before the lookups because both buttons exist only after inflation; a
		// missing id would make the setOnClickListener call throw.
		setContentView(R.layout.choose_sex_dialog);
		findViewById(R.id.man).setOnClickListener(mManListener);
		findViewById(R.id.girl).setOnClickListener(mGirlListener);
	}
}
