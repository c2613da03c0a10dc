/*
 * Called with a page's share data. When the content is non-empty, it turns rightButton1 into a
 * visible share button in the link colour, whose click shares that data. Otherwise it hides the
 * button.
 */
package com.nortetra.platform.act.base;

import android.text.TextUtils;
import android.view.View;

import com.nortetra.platform.R;
import com.nortetra.platform.views.InterfaceWebView;

class WebViewShareListener implements InterfaceWebView.WebViewActionListenter {

	final WebViewActivity activity;

	WebViewShareListener(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void doShare(String shareImage, String shareUrl, String shareTitle,
			String shareContent) {
		// Only shareContent decides visibility, so an empty title, url or image still shows the
		// button. The arguments are reordered when passed to ShareClickListener.
		if (!TextUtils.isEmpty(shareContent)) {
			activity.rightButton1.setVisibility(View.VISIBLE);
			activity.rightButton1.setText("分享");
			activity.rightButton1.setTextColor(activity.getResources().getColor(
					R.color.text_color_link));
			activity.rightButton1.setOnClickListener(new ShareClickListener(this, shareTitle,
					shareContent, shareUrl, shareImage));
		} else {
			activity.rightButton1.setVisibility(View.GONE);
		}
	}
}
