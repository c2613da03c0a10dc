/*
 * Holds the share data that WebViewShareListener receives from a page. On click, it passes that
 * data and the owner's WebViewActivity to ShareHelper's Weixin share, with null as the first
 * argument.
 */
package com.nortetra.platform.act.base;

import android.view.View;

import com.nortetra.platform.common.ShareHelper;

class ShareClickListener implements View.OnClickListener {

	/**
	 * Supplies the WebViewActivity that is passed to the share call.
	 */
	final WebViewShareListener owner;
	final String shareImage;
	final String shareTitle;
	final String shareContent;
	final String shareUrl;

	/**
	 * Takes title, content, url and image in the same order onClick passes them on, whereas
	 * doShare receives them as image, url, title, content.
	 */
	ShareClickListener(WebViewShareListener owner, String shareTitle, String shareContent,
			String shareUrl, String shareImage) {
		super();
		this.owner = owner;
		this.shareTitle = shareTitle;
		this.shareContent = shareContent;
		this.shareUrl = shareUrl;
		this.shareImage = shareImage;
	}

	@Override
	public void onClick(View v) {
		ShareHelper.getInstance().shareToWeixin(null, owner.activity, shareTitle, shareContent,
				shareUrl, shareImage);
	}
}
