// Stand-in for xUtils3's http manager (x.http()), written for this app: post sends the request over
// HttpURLConnection on a background thread (urlencoded form, or multipart/form-data when files are
// attached, UTF-8) and delivers the body text, the error or the cancellation on the main thread. A non-2xx
// answer is an error.
package org.xutils.http;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.xutils.common.Callback;
import org.xutils.http.d.b;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpManager {

	private final ExecutorService executor = Executors.newCachedThreadPool();

	@SuppressWarnings("unchecked")
	public Callback.Cancelable post(RequestParams params, Callback.CommonCallback<?> callback) {
		// The body always reaches onSuccess as the response String, whatever result type the
		// callback declares. This differs from xUtils3, which converts the answer to that type,
		// for example a JSONObject or a File.
		PostTask task = new PostTask(params, (Callback.CommonCallback<Object>) callback);
		executor.execute(task);
		return task;
	}

	private static class PostTask implements Runnable, Callback.Cancelable {
		private final RequestParams params;
		private final Callback.CommonCallback<Object> callback;
		private volatile boolean cancelled;
		private volatile HttpURLConnection connection;

		PostTask(RequestParams params, Callback.CommonCallback<Object> callback) {
			this.params = params;
			this.callback = callback;
		}

		@Override
		public void cancel() {
			cancelled = true;
			HttpURLConnection c = connection;
			if (c != null) {
				c.disconnect();
			}
		}

		@Override
		public boolean isCancelled() {
			return cancelled;
		}

		@Override
		public void run() {
			String result = null;
			Throwable error = null;
			try {
				if (!cancelled) {
					result = post();
				}
			} catch (Throwable ex) {
				error = ex;
				if (b.a) {
					Log.w("xutils", "request failed: " + params.url, ex);
				}
			}
			final String body = result;
			final Throwable failure = error;
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					try {
						if (cancelled) {
							callback.onCancelled(new Callback.CancelledException("cancelled by user"));
						} else if (failure != null) {
							callback.onError(failure, false);
						} else {
							try {
								callback.onSuccess(body);
							} catch (Throwable ex) {
								callback.onError(ex, true);
							}
						}
					} finally {
						callback.onFinished();
					}
				}
			});
		}

		private String post() throws IOException {
			HttpURLConnection c = (HttpURLConnection) new URL(params.url).openConnection();
			connection = c;
			try {
				c.setConnectTimeout(15000);
				c.setReadTimeout(15000);
				c.setRequestMethod("POST");
				c.setDoOutput(true);
				byte[] body;
				if (params.files.isEmpty()) {
					c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
					body = formBody();
				} else {
					String boundary = UUID.randomUUID().toString();
					c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
					body = multipartBody(boundary);
				}
				c.setFixedLengthStreamingMode(body.length);
				OutputStream out = c.getOutputStream();
				try {
					out.write(body);
				} finally {
					out.close();
				}
				int code = c.getResponseCode();
				if (code < 200 || code >= 300) {
					throw new IOException("HTTP " + code + " for " + params.url);
				}
				InputStream in = c.getInputStream();
				try {
					return new String(readAll(in), "UTF-8");
				} finally {
					in.close();
				}
			} finally {
				c.disconnect();
			}
		}

		private byte[] formBody() throws IOException {
			StringBuilder sb = new StringBuilder();
			for (Map.Entry<String, String> entry : params.params.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=');
				if (entry.getValue() != null) {
					sb.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
				}
			}
			return sb.toString().getBytes("UTF-8");
		}

		private byte[] multipartBody(String boundary) throws IOException {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			for (Map.Entry<String, String> entry : params.params.entrySet()) {
				write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
						+ "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n");
				write(out, entry.getValue() == null ? "" : entry.getValue());
				write(out, "\r\n");
			}
			for (RequestParams.FilePart part : params.files) {
				write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + part.name
						+ "\"; filename=\"" + part.fileName + "\"\r\nContent-Type: " + part.contentType + "\r\n\r\n");
				InputStream in = new FileInputStream(part.file);
				try {
					out.write(readAll(in));
				} finally {
					in.close();
				}
				write(out, "\r\n");
			}
			write(out, "--" + boundary + "--\r\n");
			return out.toByteArray();
		}

		private static void write(ByteArrayOutputStream out, String text) throws IOException {
			out.write(text.getBytes("UTF-8"));
		}

		private static byte[] readAll(InputStream in) throws IOException {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		}
	}
}
