/*
 * Callback that receives a request's response already parsed into type T.
 */
package com.solrino;

/**
 * Receives the parsed response of a request made through APIControl.
 *
 * @param <T> the response class
 */
public interface DataResponseListener<T> {

	void onResponse(T response);
}
