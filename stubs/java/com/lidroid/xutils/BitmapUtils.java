/*
 * A small working replacement for xUtils 2's com.lidroid.xutils.BitmapUtils (xUtils is not
 * available here), handing on to Volley's ImageLoader: one RequestQueue of its own (made with
 * Volley.newRequestQueue) and a small in-memory LruCache, shared by every BitmapUtils of the
 * application. display() shows the image at a URL in an ImageView once it has loaded; a later
 * display() on the same view replaces an earlier one that has not finished.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.Volley;

import java.util.Map;
import java.util.WeakHashMap;

public class BitmapUtils {

	private static final String TAG = "BitmapUtils";
	/** Bytes of decoded bitmaps kept in memory. */
	private static final int CACHE_BYTES = 4 * 1024 * 1024;

	private static Context sAppContext;
	private static RequestQueue sQueue;
	private static ImageLoader sImageLoader;
	/** The request each view waits for; weak keys, so a view that is gone is dropped. */
	private static final Map<ImageView, ImageContainer> sPending = new WeakHashMap<ImageView, ImageContainer>();
	/** The URL each view should show, the last one given to display(). */
	private static final Map<ImageView, String> sWanted = new WeakHashMap<ImageView, String>();

	private final ImageLoader mImageLoader;

	public BitmapUtils(Context context) {
		mImageLoader = loader(context.getApplicationContext());
	}

	private static synchronized ImageLoader loader(Context appContext) {
		if (sImageLoader == null || sAppContext != appContext) {
			if (sQueue != null) {
				sQueue.stop(); // the queue of an application that is gone (as in an earlier test)
			}
			// Memory only: xUtils's BitmapUtils also keeps images in a disk cache, which this
			// lacks.
			final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(CACHE_BYTES) {
				@Override
				protected int sizeOf(String key, Bitmap value) {
					return value.getByteCount();
				}
			};
			sQueue = Volley.newRequestQueue(appContext);
			sImageLoader = new ImageLoader(sQueue, new ImageLoader.ImageCache() {
				@Override
				public Bitmap getBitmap(String url) {
					return cache.get(url);
				}

				@Override
				public void putBitmap(String url, Bitmap bitmap) {
					cache.put(url, bitmap);
				}
			});
			// Each image is shown as soon as it is there, not batched with others 100 ms later.
			sImageLoader.setBatchedResponseDelay(0);
			sAppContext = appContext;
		}
		return sImageLoader;
	}

	/** Loads the image at url (from memory when it is there) and shows it in view. Main thread only. */
	public void display(final ImageView view, final String url) {
		ImageContainer previous = sPending.remove(view);
		if (previous != null) {
			previous.cancelRequest();
		}
		sWanted.put(view, url);
		// Unlike xUtils, display here takes only an ImageView and shows no configured loading or
		// load-failed image; on an error the view keeps what it had.
		ImageContainer container = mImageLoader.get(url, new ImageLoader.ImageListener() {
			@Override
			public void onResponse(ImageContainer response, boolean isImmediate) {
				// Called at once with no bitmap while the image still has to be fetched.
				if (response.getBitmap() != null && url.equals(sWanted.get(view))) {
					view.setImageBitmap(response.getBitmap());
					sPending.remove(view);
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				Log.w(TAG, "cannot load " + url, error);
				if (url.equals(sWanted.get(view))) {
					sPending.remove(view);
				}
			}
		});
		if (container.getBitmap() == null) {
			sPending.put(view, container);
		}
	}
}
