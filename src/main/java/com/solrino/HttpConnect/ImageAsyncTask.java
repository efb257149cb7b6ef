/*
 * Fetches one bitmap off the main thread and then sets it on the given view. The background step
 * rewrites the address with RequestManager.rewriteUrl, accepts only http or https, downloads with
 * five-second timeouts and decodes the body. Any failure yields null, and the view is then left
 * unchanged.
 */
package com.solrino.HttpConnect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.solrino.http.RequestManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads an image in the background and shows it in an image view. The parameter is the image's
 * address; the view keeps its picture when the address is not a web address or the load fails.
 */
public class ImageAsyncTask extends AsyncTask<String, Void, Bitmap> {

	private final Context mContext;
	private final ImageView mImageView;

	public ImageAsyncTask(Context context, ImageView imageView) {
		mContext = context.getApplicationContext();
		mImageView = imageView;
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		// With no address there is nothing to load, so the view keeps its picture.
		if (params.length == 0 || params[0] == null) {
			return null;
		}
		String url = RequestManager.rewriteUrl(mContext, params[0]);
		if (!url.startsWith("http://") && !url.startsWith("https://")) {
			return null;
		}
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			// Any status other than 200 counts as failure, so an error body is never decoded.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			try {
				// decodeStream returns null for data it cannot decode, which also leaves the view
				// unchanged.
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			// Timeouts are IOExceptions too, so a slow server ends up here.
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (bitmap != null) {
			mImageView.setImageBitmap(bitmap);
		}
	}
}
