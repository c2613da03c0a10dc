/*
 * Turns share requests from the about page's web view into the state of the fragment's first
 * right-hand title button.
 */
package com.nortetra.platform.fragment;

import android.text.TextUtils;
import android.view.View;

import com.nortetra.platform.views.InterfaceWebView;

/**
 * Share about information
 *
 */
class AboutShareListener implements InterfaceWebView.WebViewActionListenter {

    final AboutFragment aboutFragment;

    AboutShareListener(AboutFragment aboutFragment) {
        this.aboutFragment = aboutFragment;
    }

    @Override
    public void doShare(final String iconUrl, final String bodyText, final String title, final String actUrl) {
        // A null or empty actUrl hides the button. Otherwise the button is shown with the share
        // label, and a new click listener holding this call's values replaces any earlier one.
        if (!TextUtils.isEmpty(actUrl)) {
            aboutFragment.rightButton1.setVisibility(View.VISIBLE);
            aboutFragment.rightButton1.setText("分享");
            // The arguments are reordered to match the constructor, which takes title, actUrl,
            // bodyText, iconUrl rather than doShare's order.
            aboutFragment.rightButton1.setOnClickListener(new AboutShareClickListener(this, title, actUrl, bodyText, iconUrl));
        } else {
            aboutFragment.rightButton1.setVisibility(View.GONE);
        }
    }
}
