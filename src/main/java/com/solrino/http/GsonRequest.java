/*
 * Lets a call site name the target class, optional headers and form params, and get a parsed
 * object back. Volley calls getHeaders and getParams while building the HTTP request, then
 * parseNetworkResponse on its worker thread to turn the body into T, then deliverResponse on the
 * main thread to pass the result to the listener. One Gson instance is shared by all requests.
 */
package com.solrino.http;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * A Volley request whose UTF-8 JSON answer is parsed by Gson into clazz. The params go as the
 * form-encoded POST body, the headers (AccessToken) as request headers.
 *
 * @param <T> the response class
 */
public class GsonRequest<T> extends Request<T> {

	private static final Gson GSON = new Gson();

	private final Class<T> mClazz;
	private final Map<String, String> mHeaders;
	private final Map<String, String> mParams;
	private final Response.Listener<T> mListener;

	public GsonRequest(int method, String url, Class<T> clazz,
			Map<String, String> headers, Map<String, String> params,
			Response.Listener<T> listener, Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		mClazz = clazz;
		mHeaders = headers;
		mParams = params;
		mListener = listener;
	}

	/**
	 * A header without a value (no token yet) is not sent.
	 */
	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		if (mHeaders == null) {
			// Without a header map, Volley's default headers apply.
			return super.getHeaders();
		}
		// Builds a new map, so dropping the null values never changes the caller's map.
		Map<String, String> headers = new HashMap<String, String>();
		for (Map.Entry<String, String> entry : mHeaders.entrySet()) {
			if (entry.getValue() != null) {
				headers.put(entry.getKey(), entry.getValue());
			}
		}
		return headers;
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		// Volley form-encodes these into the POST body; a null map sends no body.
		return mParams;
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		try {
			// The body is always decoded as UTF-8, whatever charset the response headers name.
			String json = new String(response.data, "UTF-8");
			// The result carries cache entries built from the response headers; a body of JSON
			// null gives a null T, which is still delivered as a success.
			return Response.success(GSON.fromJson(json, mClazz),
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		} catch (JsonSyntaxException e) {
			return Response.error(new ParseError(e));
		}
	}

	@Override
	protected void deliverResponse(T response) {
		mListener.onResponse(response);
	}
}
