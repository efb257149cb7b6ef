/*
 * Shows a titled pay-password dialog. The constructor only stores the title and the confirm
 * listener; onCreate inflates password_custom_dialog and binds the title, the input field and both
 * buttons. A confirm click runs the caller's listener first and dismisses the dialog afterwards,
 * so the listener can still read the typed text.
 */
package com.gridpasswordview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solrino.member.R;

/**
 * Asks for the pay password under a title. 确定 calls the listener, which reads the password with
 * getPasswodViewString(), then closes the dialog; 取消 just closes it.
 */
public class PasswordDialog extends Dialog {

	private final String mTitle;
	private final View.OnClickListener mOkListener;
	private EditText mPasswordView;

	public PasswordDialog(Context context, String title, View.OnClickListener okListener) {
		super(context, R.style.dialog);
		mTitle = title;
		mOkListener = okListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.password_custom_dialog);
		((TextView) findViewById(R.id.title)).setText(mTitle);
		// Null until onCreate runs, so getPasswodViewString() works only after the dialog has been
		// shown.
		mPasswordView = (EditText) findViewById(R.id.inputView);
		findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mOkListener.onClick(v);
				dismiss();
			}
		});
		findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/** The password typed so far. */
	public String getPasswodViewString() {
		return mPasswordView.getText().toString();
	}
}
