/*
 * Receives a request failure as request id, numeric code and message.
 */
package com.nortetra.a.b.callback;

public interface ErrorListener {
	public void onError(int requestId, int code, String message);
}
