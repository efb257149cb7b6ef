/*
 * Shows a two-button dialog in the app's dialog style and wires each button to a listener supplied
 * by the caller. The constructor only stores the listeners; onCreate attaches them once the layout
 * exists.
 */
package com.solrino.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.solrino.member.R;

/**
 * Asks where a new photo comes from: the 相册 button calls the first listener, the 拍照 button the
 * second. The listeners dismiss the dialog themselves.
 */
public class CameraDialog extends Dialog {

	private final View.OnClickListener mAlbumListener;
	private final View.OnClickListener mCameraListener;

	public CameraDialog(Context context, View.OnClickListener albumListener, View.OnClickListener cameraListener) {
		super(context, R.style.dialog);
		mAlbumListener = albumListener;
		mCameraListener = cameraListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before findViewById, or both lookups return null and the
		// setOnClickListener calls throw.
		setContentView(R.layout.camera_dialog);
		findViewById(R.id.photo).setOnClickListener(mAlbumListener);
		findViewById(R.id.camera).setOnClickListener(mCameraListener);
	}
}
