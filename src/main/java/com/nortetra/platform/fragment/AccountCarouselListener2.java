/*
 * A second set of account page carousel callbacks, also with empty bodies: item creation binds
 * nothing and item taps are ignored.
 */
package com.nortetra.platform.fragment;

import android.view.View;

import com.nortetra.platform.views.CarouselView;

/**
 * Carousel listener that ignores all events
 *
 */
class AccountCarouselListener2 implements CarouselView.HandleViewListener {

    final AccountFragment accountFragment;

    AccountCarouselListener2(AccountFragment accountFragment) {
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
