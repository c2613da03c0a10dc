// Stand-in for xUtils3 (org.xutils.common.Callback), written for this app: the callback types its
// requests and image loads deliver to, and the Cancelable a request hands back.
package org.xutils.common;

public interface Callback {

	interface CommonCallback<ResultType> extends Callback {
		void onSuccess(ResultType result);

		void onError(Throwable ex, boolean isOnCallback);

		void onCancelled(CancelledException cex);

		void onFinished();
	}

	interface Cancelable {
		void cancel();

		boolean isCancelled();
	}

	class CancelledException extends RuntimeException {
		public CancelledException(String detailMessage) {
			super(detailMessage);
		}
	}
}
