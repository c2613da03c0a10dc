/*
 * Generic callback that delivers a typed result plus optional extra arguments.
 */
package com.nortetra.a.b.callback;

public interface ResultListener<M> {
	public void onResult(M response, Object... args);
}
