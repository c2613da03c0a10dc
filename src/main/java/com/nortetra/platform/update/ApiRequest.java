package com.nortetra.platform.update;

import android.content.Context;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.util.TypeUtils;
import com.android.volley.VolleyError;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UmengUpdateAgent;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import com.nortetra.a.b.callback.BaseRequest;
import com.nortetra.a.b.callback.RequestListener;
import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.cache.CacheEntity;
import com.nortetra.core.net.callback.ResponseCallback;
import com.nortetra.platform.utils.AppConfig;
import com.nortetra.platform.utils.UrlUtils;
import com.nortetra.platform.views.CommonDialogFragment;

/**
 * A call of the platform's API: posts "method" with its params, the common params and the sign,
 * reads the answer {"code", "message", "data"} and hands it to the result listener in the form the
 * request type asks for (2: data as the result class, 0 and 5: data as text, 1: the whole answer
 * text whatever the code, 6: the message text). The text types give text where the result class
 * is String, or where a successful answer holds no object or list for it; else they read as 2.
 */
public class ApiRequest extends BaseRequest {

	public RequestListener host;
	public boolean showErrorToast = true;
	ResultListener resultListener;
	Class<?> resultClass;
	int requestType = 2;
	String signType;
	LinkedHashMap<String, Class<?>> resultFields = new LinkedHashMap<>();

	public ApiRequest(RequestListener host, ResultListener<?> resultListener, Class<?> resultClass, String method) {
		this.host = host;
		this.listener = host;
		this.resultListener = resultListener;
		this.resultClass = resultClass;
		this.url = AppConfig.API_HOST_HTTP;
		addParam("method", method);
	}

	public ApiRequest(RequestListener host, ResultListener<?> resultListener, String method) {
		this(host, resultListener, String.class, method);
	}

	/**
	 * Declares a field of "data": the first declared field is the result, the others follow as
	 * args in the order they were declared.
	 */
	public void addResultField(String name, Class<?> type) {
		resultFields.put(name, type);
	}

	public void setRequestType(int requestType) {
		this.requestType = requestType;
	}

	public void setSignType(String signType) {
		this.signType = signType;
	}

	/**
	 * Adds the params of a query string such as "a=1&b=2".
	 */
	public void setParams(String query) {
		for (String pair : query.split("&")) {
			int index = pair.indexOf('=');
			if (index > 0) {
				addParam(pair.substring(0, index), pair.substring(index + 1));
			}
		}
	}

	/**
	 * Hands the update service's answers to this request's host (UpdateResponseListener), and the
	 * downloaded update to the installer (DownloadListener).
	 */
	public void listenForUpdate() {
		UmengUpdateAgent.setUpdateListener(new UpdateResponseListener(this));
		UmengUpdateAgent.setDownloadListener(new DownloadListener(this));
	}

	/**
	 * Asks the user first; the confirm button starts the download (UpdateClickListener).
	 */
	public void handleUpdateResponse(UpdateResponse response) {
		final UpdateClickListener update = new UpdateClickListener(this, response);
		CommonDialogFragment.getInstance("发现新版本", "最新版本：" + response.version, "立即更新", "以后再说",
				new CommonDialogFragment.DialogClickListener() {
					@Override
					public void confirm() {
						update.onClick(null);
					}

					@Override
					public void cancel() {
					}
				}).show(((FragmentActivity) host).getSupportFragmentManager(), "update");
	}

	@Override
	public void bindContext(Context context) {
	}

	@Override
	protected void onBeforeRequest() {
		addParam("sign_type", signType);
		Uri.Builder builder = Uri.parse(url).buildUpon();
		for (Map.Entry<String, String> param : params.entrySet()) {
			builder.appendQueryParameter(param.getKey(), param.getValue());
		}
		Uri signed = Uri.parse(UrlUtils.buildSignedUrl(host.getContext(), builder.build().toString()));
		for (String name : signed.getQueryParameterNames()) {
			params.put(name, signed.getQueryParameter(name));
		}
	}

	@Override
	public void parseResponse(String text) {
		JSONObject response;
		try {
			response = JSON.parseObject(text);
		} catch (RuntimeException e) {
			response = null;
		}
		if (response == null) {
			notifyFailure("服务器异常");
			if (errorListener != null) {
				errorListener.onError(-1, -1, "服务器异常");
			} else if (listener != null) {
				listener.onRequestFailed(requestId, "服务器异常");
			}
			return;
		}
		int code = response.getIntValue("code");
		String message = response.getString("message");
		Object data = response.get("data");
		boolean asText = resultClass == String.class || code == 0 && !(data instanceof JSON);
		if (requestType == 1 && asText) {
			deliver(text, new Object[0], message, code);
			return;
		}
		if (code != 0) {
			notifyFailure(message);
			if (!showErrorToast) {
				return;
			}
			if (unexpectedResultListener != null) {
				unexpectedResultListener.onUnExpectResult(requestId, code, message);
			} else if (listener != null) {
				listener.onRequestError(requestId, code, message);
			}
			return;
		}
		Object result;
		Object[] args = new Object[0];
		if (requestType == 6) {
			result = message;
		} else if (!resultFields.isEmpty()) {
			JSONObject fields = data instanceof JSONObject ? (JSONObject) data : new JSONObject();
			args = new Object[resultFields.size() - 1];
			result = null;
			int index = -1;
			for (Map.Entry<String, Class<?>> field : resultFields.entrySet()) {
				Object value = convert(fields.get(field.getKey()), field.getValue());
				if (index < 0) {
					result = value;
				} else {
					args[index] = value;
				}
				index++;
			}
		} else if ((requestType == 0 || requestType == 5) && asText) {
			result = convert(data, String.class);
		} else {
			result = convert(data, resultClass);
		}
		saveCache(text);
		deliver(result, args, message, code);
	}

	private void deliver(Object result, Object[] args, String message, int code) {
		if (resultListener instanceof ResponseCallback) {
			((ResponseCallback) resultListener).onSuccess(requestId, result, params, message, code);
		} else if (resultListener != null) {
			resultListener.onResult(result, args);
		}
	}

	private void notifyFailure(String message) {
		if (resultListener instanceof ResponseCallback) {
			((ResponseCallback<?>) resultListener).onFailure(new VolleyError(message));
		}
	}

	private static Object convert(Object value, Class<?> type) {
		if (value == null) {
			return null;
		}
		if (type == String.class) {
			return value instanceof String ? value : JSON.toJSONString(value);
		}
		if (value instanceof JSONArray) {
			return new ArrayList<>(((JSONArray) value).toJavaList(type));
		}
		return TypeUtils.castToJavaBean(value, type);
	}

	/**
	 * Keeps the answer as the cache row of this method and app version, the row loadFromCache reads.
	 */
	private void saveCache(String text) {
		if (!cacheEnabled || dbManager == null) {
			return;
		}
		try {
			String method = params.get("method");
			String version = params.get("app_v");
			CacheEntity cache = dbManager.selector(CacheEntity.class)
					.where(WhereBuilder.b("method", "=", method).and("version", "=", version))
					.findFirst();
			if (cache == null) {
				cache = new CacheEntity();
			}
			cache.method = method;
			cache.version = version;
			cache.date = System.currentTimeMillis();
			cache.result = text;
			cache.param = JSON.toJSONString(params);
			dbManager.saveOrUpdate(cache);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
}
