/*
 * Callback taking a request id, a code and a message, set on BaseRequest via
 * setUnexpectedResultListener.
 */
package com.nortetra.a.b.callback;

public interface UnexpectedResultListener {
	void onUnExpectResult(int requestId, int code, String message);
}
