package com.nortetra.platform.fragment;

import android.content.Intent;
import android.view.View;

import com.nortetra.platform.account.AccountEarningsActivity;
import com.nortetra.platform.views.CarouselView;

/**
 * The income carousel's listener: a tap opens the earnings on the tab of the figure tapped
 *
 */
class AccountCarouselListener implements CarouselView.HandleViewListener {

    final AccountFragment accountFragment;

    AccountCarouselListener(AccountFragment accountFragment) {
        this.accountFragment = accountFragment;
    }

    /**
     * No image is bound, so carousel pages show only what their views already hold.
     */
    @Override
    public void onInstantiateItem(View imgView,
            int posistion) {
    }

    @Override
    public void onViewClick(View view,
            int position) {
        // Pages alternate today's income (even) and the total (odd), as the earnings tabs do.
        Intent intent = new Intent(accountFragment.getContext(), AccountEarningsActivity.class);
        intent.putExtra("bean", accountFragment.accountIndex);
        intent.putExtra("index", position % 2);
        accountFragment.startActivity(intent);
    }
}
