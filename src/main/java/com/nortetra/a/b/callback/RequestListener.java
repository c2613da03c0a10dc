/*
 * Lifecycle callbacks keyed by request id, covering start, finish, error and failure, plus the
 * listener's Context.
 */
package com.nortetra.a.b.callback;

import android.content.Context;

public interface RequestListener {
	void onRequestStart(int requestId);

	void onRequestFinish(int requestId);

	void onRequestError(int requestId, int code, String message);

	void onRequestFailed(int requestId, String message);


	Context getContext();
}
