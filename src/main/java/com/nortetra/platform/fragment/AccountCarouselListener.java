/*
 * Carousel callbacks for the account page with empty handlers, so creating an item binds no
 * content and tapping an item does nothing.
 */
package com.nortetra.platform.fragment;

import android.view.View;

import com.nortetra.platform.views.CarouselView;

/**
 * Carousel listener that ignores all events
 *
 */
class AccountCarouselListener implements CarouselView.HandleViewListener {

    final AccountFragment accountFragment;

    AccountCarouselListener(AccountFragment accountFragment) {
        this.accountFragment = accountFragment;
    }

    @Override
    public void onInstantiateItem(View imgView,
            int posistion) {
    }

    @Override
    public void onViewClick(View view,
            int position) {
    }
}
