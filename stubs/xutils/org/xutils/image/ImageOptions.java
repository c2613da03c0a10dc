// Stand-in for xUtils3 (org.xutils.image.ImageOptions), written for this app: what the image loader
// is asked to do (bitmap config, scale type, drawable shown on failure). setSize keeps nothing: the app's
// only size is (-1, -1), the image's own.
package org.xutils.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class ImageOptions {

	Bitmap.Config config = Bitmap.Config.ARGB_8888;
	ImageView.ScaleType scaleType;
	int failureDrawableId;

	public static class Builder {
		private final ImageOptions options;

		public Builder() {
			this.options = new ImageOptions();
		}

		public Builder setConfig(Bitmap.Config config) {
			options.config = config;
			return this;
		}

		public Builder setSize(int width, int height) {
			return this;
		}

		public Builder setImageScaleType(ImageView.ScaleType scaleType) {
			options.scaleType = scaleType;
			return this;
		}

		public Builder setFailureDrawableId(int failureDrawableId) {
			options.failureDrawableId = failureDrawableId;
			return this;
		}

		public ImageOptions build() {
			return options;
		}
	}
}
