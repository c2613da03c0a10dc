/*
 * Wraps one xUtils POST call whose answer comes back to the object itself, because it is its own
 * callback. Callers set the url, parameters and files, then call send(). The HTTP body goes from
 * onSuccess to handleResult and then to the subclass's parseResponse. On an error, a cached answer
 * is tried first; if there is none, a failure is reported. The listener gets start, failure and
 * finish events keyed by requestId. The cache is only read after setCacheEnabled has opened the
 * database.
 */
package com.nortetra.a.b.callback;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.ex.DbException;

import com.nortetra.cache.CacheEntity;
import com.nortetra.a.log.LogUtil;

public abstract class BaseRequest implements Callback.CommonCallback {

	public int requestId;
	/**
	 * Gates onRequestFailed in handleResult and onRequestFinish in onFinished, but not
	 * onRequestStart or the failure reports made by onError.
	 */
	public boolean callbackEnabled = true;
	public RequestListener listener = null;
	protected String url;
	protected String tag;
	protected DbManager dbManager;
	protected boolean cacheEnabled = false;
	/**
	 * Sent as body parameters and written to the log; the "method" and "app_v" entries also form
	 * the cache lookup key in loadFromCache.
	 */
	protected HashMap<String, String> params = new HashMap<>();
	protected HashMap<String, File> files = new HashMap<>();
	protected ErrorListener errorListener = null;
	protected UnexpectedResultListener unexpectedResultListener = null;
	Callback.Cancelable cancelable;
	String logTag;
	private static SSLSocketFactory sslSocketFactory = null;

	@Override
	public void onSuccess(Object result) {
		// The raw callback hands over an Object; anything other than a String throws
		// ClassCastException here.
		this.handleResult((String) result);
	}

	public void setRequestId(int requestId) {
		this.requestId = requestId;
	}


	public void setErrorListener(ErrorListener errorListener) {
		this.errorListener = errorListener;
	}

	public void setUnexpectedResultListener(
			UnexpectedResultListener unexpectedResultListener) {
		this.unexpectedResultListener = unexpectedResultListener;
	}

	public void setLogTag(String logTag) {
		this.logTag = logTag;
	}


	public void send() {
		this.doRequest();
	}

	public void resend() {
		// Rebuilds the request from the current params, so a "sign" added by the first send stays
		// and onBeforeRequest is skipped.
		this.doRequest();
	}

	public void setCacheEnabled(boolean cacheEnabled) {
		this.cacheEnabled = cacheEnabled;
		// Opens the default xUtils database, and loadFromCache returns false until this has set
		// dbManager.
		dbManager = org.xutils.x.getDb(new DbManager.DaoConfig());
	}


	private void doRequest() {
		if (listener != null) {
			listener.onRequestStart(requestId);
		}
		// Subclasses add the signature when it is not set yet
		if (this.params != null && !this.params.containsKey("sign")) {
			this.onBeforeRequest();
		}
		org.xutils.http.RequestParams request = new org.xutils.http.RequestParams(this.url);
		for (Map.Entry<String, String> entry : this.params.entrySet()) {
			request.addBodyParameter(entry.getKey(), entry.getValue());
		}
		if (this.files != null) {
			for (Map.Entry<String, File> entry : this.files.entrySet()) {
				String key = entry.getKey();
				File file = entry.getValue();
				request.addBodyParameter(key, file, org.xutils.http.body.FileBody.getFileContentType(file), file.getName());
			}
		}
		// The post runs asynchronously with this object as callback; the handle is kept so
		// cancel() can stop it.
		this.cancelable = org.xutils.x.http().post(request, this);
		this.logRequest();
	}

	protected void onBeforeRequest() {

	}

	/**
	 * Builds the TLS factory lazily and once, shared by all instances through the static field.
	 */
	private static SSLSocketFactory getSslSocketFactory() {
		if (sslSocketFactory == null) {
			SSLContext sslContext = null;
			try {
				sslContext = SSLContext.getInstance("TLS");
				sslContext.init(null, null, null);

			} catch (Exception e) {
				e.printStackTrace();
			}
			sslSocketFactory = sslContext.getSocketFactory();
		}
		return sslSocketFactory;
	}

	private void logRequest() {
		// Logs only when both a tag is set and LogUtil is enabled. For url "u" and params {a=1},
		// it logs "u?a=1&", in HashMap order and with a trailing "&".
		if (this.logTag != null && LogUtil.enabled) {
			String paramStr = this.url + "?";
			for (Map.Entry entry : this.params.entrySet()) {
				paramStr = paramStr + (String) entry.getKey() + "=" + entry.getValue() + "&";
			}
			LogUtil.error(this.logTag + " " + paramStr);
		}


	}

	public void addParam(String key, String value) {
		// A null value is dropped, so the key is not sent at all.
		if (value != null) {
			this.params.put(key, "" + value);
		}

	}

	public void addParam(String key, int value) {
		this.params.put(key, String.valueOf(value));

	}

	public void addFile(String key, File value) {
		try {
			if (this.files != null) {
				this.files.put(key, value);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void cancel() {
		// Does nothing before send() or after an earlier cancel.
		if (cancelable != null && !cancelable.isCancelled()) {
			cancelable.cancel();
		}

	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	/**
	 * Also receives cached results from loadFromCache, so cached and live answers share one parse
	 * path.
	 */
	public void handleResult(String string) {
		LogUtil.info("onSuccess");
		LogUtil.error(string);
		if (!TextUtils.isEmpty(logTag)) {
			LogUtil.error(logTag + " " + string);
		}
		// A null or empty body is reported as a failure instead of being parsed.
		if (TextUtils.isEmpty(string)) {
			if (this.listener != null && callbackEnabled) {
				this.listener.onRequestFailed(this.requestId, "没有请求到数据");
			}
		} else {
			parseResponse(string);

		}
	}

	public abstract void parseResponse(String string);

	public abstract void bindContext(Context context);

	public void onError(Throwable throwable, boolean b) {
		// A cache hit replaces the error report. Otherwise errorListener takes priority over
		// listener, always with code 0 and a fixed message.
		if (!loadFromCache()) {
			if (this.errorListener != null) {
				this.errorListener.onError(this.requestId, 0, "网络不太给力，稍后刷新再试吧");
			} else {
				if (this.listener != null) {
					this.listener.onRequestFailed(this.requestId, "网络不太给力，稍后刷新再试吧");
				}
			}
		}

	}

	/**
	 * Cancellation is only reported as a finish, not as a failure.
	 */
	public void onCancelled(Callback.CancelledException e) {
		this.onFinished();
	}

	public void onFinished() {
		LogUtil.info("onFinished");
		if (this.callbackEnabled && this.listener != null) {
			this.listener.onRequestFinish(this.requestId);
		}

	}


	/**
	 * Returns true only if a row matches both the "method" and "app_v" params and was passed to
	 * handleResult. It returns false when caching is off, there is no database, no row is found,
	 * or a DbException occurs.
	 */
	public boolean loadFromCache() {
		if (cacheEnabled && dbManager != null) {
			try {
				String method = params.get("method");
				String version = params.get("app_v");
				CacheEntity cache = dbManager.selector(CacheEntity.class)
						.where(org.xutils.db.sqlite.WhereBuilder.b("method", "=", method).and("version", "=", version))
						.findFirst();
				if (cache != null) {
					LogUtil.info("读取缓存数据.--onCache");
					onCacheHit();
					handleResult(cache.result);
					return true;
				}
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * Hook run just before a cached result is parsed.
	 */
	public void onCacheHit() {

	}
}
