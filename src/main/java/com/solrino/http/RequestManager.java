/*
 * Keeps one static Volley queue tied to the application context and sends every request through
 * it. The queue's HurlStack passes each URL through rewriteUrl just before opening the connection,
 * so a server address saved in preferences also applies to requests that were built before it was
 * saved.
 */
package com.solrino.http;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

/**
 * Queues the requests on the application's one Volley queue.
 * <p>
 * The app's URLs name the default server address. When the preferences "server" hold a non-empty
 * "url", that address replaces the default one in every request, read each time a request is
 * sent.
 */
public class RequestManager {

	/** The server address written in the app's URLs. */
	private static final String DEFAULT_SERVER = "http://203.0.113.10";

	private static RequestQueue mRequestQueue;
	/**
	 * The application context the queue was made for; a different one forces a new queue.
	 */
	private static Context mQueueContext;

	private RequestManager() {
	}

	public static void addRequest(Request<?> request, Context context) {
		getRequestQueue(context).add(request);
	}

	/**
	 * The queue of the running application; a new application (as in a new test) gets a new
	 * queue.
	 */
	private static synchronized RequestQueue getRequestQueue(Context context) {
		// Using the application context keeps the static queue from holding on to an activity.
		final Context appContext = context.getApplicationContext();
		if (mRequestQueue == null || mQueueContext != appContext) {
			if (mRequestQueue != null) {
				// The old queue is stopped before it is replaced, so its dispatcher threads end.
				mRequestQueue.stop();
			}
			mQueueContext = appContext;
			mRequestQueue = Volley.newRequestQueue(appContext, new HurlStack(new HurlStack.UrlRewriter() {
				@Override
				public String rewriteUrl(String originalUrl) {
					return RequestManager.rewriteUrl(appContext, originalUrl);
				}
			}));
		}
		return mRequestQueue;
	}

	/**
	 * Replaces a leading default server address with the "url" of the preferences "server", when
	 * that is set; other URLs are kept.
	 */
	public static String rewriteUrl(Context context, String url) {
		if (url == null || !url.startsWith(DEFAULT_SERVER)) {
			return url;
		}
		String rest = url.substring(DEFAULT_SERVER.length());
		// Read on every request, so a changed preference applies without a restart.
		String server = context.getSharedPreferences("server", Context.MODE_PRIVATE).getString("url", "");
		if (TextUtils.isEmpty(server)) {
			return url;
		}
		// A trailing slash is cut because rest keeps everything that followed the default address,
		// including its leading slash; keeping both would give a double slash.
		if (server.endsWith("/")) {
			server = server.substring(0, server.length() - 1);
		}
		return server + rest;
	}
}
