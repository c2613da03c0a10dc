// Stand-in for xUtils3, written for this app: the obfuscated name of ImageOptions (org.xutils.a.o) with
// its builder o.a as the app calls it: a(Bitmap.Config), b(ImageView.ScaleType), c(failure drawable id),
// b() = build().
package org.xutils.a;

import android.graphics.Bitmap;
import android.widget.ImageView;

import org.xutils.image.ImageOptions;

public class o extends ImageOptions {

	public static class a extends ImageOptions.Builder {
		private final o options;

		public a() {
			this(new o());
		}

		private a(o options) {
			super(options);
			this.options = options;
		}

		public a a(Bitmap.Config config) {
			setConfig(config);
			return this;
		}

		public a b(ImageView.ScaleType scaleType) {
			setImageScaleType(scaleType);
			return this;
		}

		public a c(int failureDrawableId) {
			options.failureDrawableId = failureDrawableId;
			return this;
		}

		public o b() {
			return options;
		}
	}
}
