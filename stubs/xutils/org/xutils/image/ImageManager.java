// Stand-in for xUtils3's image loader (x.image()), written for this app: fetches http(s), file and
// assets:// URLs off the main thread, decodes them with BitmapFactory and sets or delivers the result on
// the main thread (bind, loadDrawable); loadFile keeps the fetched bytes in a file of the cache.
package org.xutils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import org.xutils.common.Callback;
import org.xutils.x;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageManager {

	private static final ImageOptions DEFAULT_OPTIONS = new ImageOptions();
	private final ExecutorService executor = Executors.newCachedThreadPool();
	private final Map<ImageView, String> boundUrls = new WeakHashMap<>();

	public void bind(ImageView view, String url) {
		bind(view, url, null, null);
	}

	public void bind(ImageView view, String url, ImageOptions options) {
		bind(view, url, options, null);
	}

	public void bind(ImageView view, String url, Callback.CommonCallback<Drawable> callback) {
		bind(view, url, null, callback);
	}

	/**
	 * Unlike xUtils3, which serves repeated loads from its memory and disk caches, this stub
	 * fetches and decodes the URL again on every bind. A view rebound to another URL is not
	 * cancelled either; the older result is just not applied, so onCancelled is never called.
	 */
	public void bind(final ImageView view, final String url, ImageOptions options,
			final Callback.CommonCallback<Drawable> callback) {
		final ImageOptions opts = options == null ? DEFAULT_OPTIONS : options;
		synchronized (boundUrls) {
			boundUrls.put(view, url);
		}
		load(url, opts, new Callback.CommonCallback<Drawable>() {
			@Override
			public void onSuccess(Drawable result) {
				if (isStillBound(view, url)) {
					if (opts.scaleType != null) {
						view.setScaleType(opts.scaleType);
					}
					view.setImageDrawable(result);
				}
				if (callback != null) {
					callback.onSuccess(result);
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				if (opts.failureDrawableId != 0 && isStillBound(view, url)) {
					view.setImageResource(opts.failureDrawableId);
				}
				if (callback != null) {
					callback.onError(ex, isOnCallback);
				}
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
			}

			@Override
			public void onFinished() {
				if (callback != null) {
					callback.onFinished();
				}
			}
		});
	}

	public void loadDrawable(String url, ImageOptions options, Callback.CommonCallback<Drawable> callback) {
		load(url, options == null ? DEFAULT_OPTIONS : options, callback);
	}

	/**
	 * Unlike xUtils3, which answers from its disk cache, this stub fetches the bytes again on
	 * every call and overwrites the file named by the URL's MD5.
	 */
	public void loadFile(final String url, ImageOptions options, final Callback.CommonCallback<File> callback) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					byte[] data = fetch(url);
					File dir = new File(x.app().getCacheDir(), "xutils_img");
					dir.mkdirs();
					File file = new File(dir, md5(url));
					OutputStream out = new FileOutputStream(file);
					try {
						out.write(data);
					} finally {
						out.close();
					}
					deliver(callback, file, null);
				} catch (Exception ex) {
					deliver(callback, null, ex);
				}
			}
		});
	}

	private boolean isStillBound(ImageView view, String url) {
		synchronized (boundUrls) {
			String current = boundUrls.get(view);
			return current == null ? url == null : current.equals(url);
		}
	}

	private void load(final String url, final ImageOptions options,
			final Callback.CommonCallback<Drawable> callback) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					Bitmap bitmap = decode(fetch(url), options);
					deliver(callback, new BitmapDrawable(x.app().getResources(), bitmap), null);
				} catch (Exception ex) {
					deliver(callback, null, ex);
				}
			}
		});
	}

	private static <T> void deliver(final Callback.CommonCallback<T> callback, final T result, final Throwable error) {
		if (error != null && x.isDebug()) {
			Log.w("xutils", "image load failed", error);
		}
		if (callback == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				try {
					if (error == null) {
						try {
							callback.onSuccess(result);
						} catch (Throwable ex) {
							callback.onError(ex, true);
						}
					} else {
						callback.onError(error, false);
					}
				} finally {
					callback.onFinished();
				}
			}
		});
	}

	private static Bitmap decode(byte[] data, ImageOptions options) throws IOException {
		BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
		decodeOptions.inPreferredConfig = options.config;
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, decodeOptions);
		if (bitmap == null) {
			throw new IOException("cannot decode image");
		}
		return bitmap;
	}

	private static byte[] fetch(String url) throws IOException {
		if (url == null || url.length() == 0) {
			throw new IOException("empty image url");
		}
		InputStream in;
		HttpURLConnection connection = null;
		if (url.startsWith("assets://")) {
			in = x.app().getAssets().open(url.substring("assets://".length()));
		} else if (url.startsWith("file://")) {
			in = new FileInputStream(url.substring("file://".length()));
		} else if (url.startsWith("/")) {
			in = new FileInputStream(url);
		} else {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			int code = connection.getResponseCode();
			if (code < 200 || code >= 300) {
				connection.disconnect();
				throw new IOException("HTTP " + code + " for " + url);
			}
			in = connection.getInputStream();
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private static String md5(String text) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
		return String.format("%032x", new BigInteger(1, digest));
	}
}
