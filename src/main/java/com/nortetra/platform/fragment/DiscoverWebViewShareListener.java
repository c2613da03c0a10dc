/*
 * Receives share requests from the discover page's web view and shows or hides the fragment's
 * first right-hand title button to match.
 */
package com.nortetra.platform.fragment;

import android.text.TextUtils;
import android.view.View;

import com.nortetra.platform.views.InterfaceWebView;

/**
 * Share current web info
 *
 */
class DiscoverWebViewShareListener implements InterfaceWebView.WebViewActionListenter {
    final DiscoverFragment discoverFragment;

    DiscoverWebViewShareListener(DiscoverFragment discoverFragment) {
        this.discoverFragment = discoverFragment;
    }

    @Override
    public void doShare(final String iconUrl, final String bodyText, final String title, final String actUrl) {
        // A null or empty actUrl hides the button. A non-empty one shows it with the share label
        // and attaches a new listener holding this request's values, replacing the old one.
        if (!TextUtils.isEmpty(actUrl)) {
            discoverFragment.rightButton1.setVisibility(View.VISIBLE);
            discoverFragment.rightButton1.setText("分享");
            // Values are passed in the click listener's order: title, actUrl, bodyText, iconUrl.
            discoverFragment.rightButton1.setOnClickListener(new DiscoverWebViewShareClickListener(this, title, actUrl, bodyText, iconUrl));
        } else {
            discoverFragment.rightButton1.setVisibility(View.GONE);
        }
    }
}
