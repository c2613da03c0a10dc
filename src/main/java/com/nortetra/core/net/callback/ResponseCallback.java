package com.nortetra.core.net.callback;

import com.android.volley.VolleyError;

import java.util.Map;

import com.nortetra.a.b.callback.ResultListener;

/**
 * Result listener whose subclasses take a success either with the request's id, params, message
 * and code, or with the result alone; onFailure gets a request that failed.
 */
public abstract class ResponseCallback<T> implements ResultListener<T> {

	@Override
	public void onResult(T response, Object... args) {
		onSuccess(response);
	}

	public void onSuccess(int requestId, T response, Map<String, String> params, String message, int code) {
		onSuccess(response);
	}

	public void onSuccess(T response) {
	}

	public void onFailure(VolleyError error) {
	}
}
