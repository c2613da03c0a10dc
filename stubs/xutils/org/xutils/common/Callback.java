// Stand-in for xUtils3 (org.xutils.common.Callback), written for this app: the callback types its
// requests and image loads deliver to, under the names the app calls (Cancelable.a() = cancel,
// b() = isCancelled).
package org.xutils.common;

public interface Callback {

	interface CommonCallback<ResultType> extends Callback {
		void onSuccess(ResultType result);

		void onError(Throwable ex, boolean isOnCallback);

		void onCancelled(CancelledException cex);

		void onFinished();
	}

	interface Cancelable {
		void a();

		boolean b();
	}

	class CancelledException extends RuntimeException {
		public CancelledException(String detailMessage) {
			super(detailMessage);
		}
	}
}
