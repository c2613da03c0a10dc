/*
 * Retry handler for BaseFragment: each tap calls retry, the same action BaseReloadClickListener
 * performs.
 */
package com.nortetra.platform.fragment;

import android.view.View;

class BaseRetryClickListener implements View.OnClickListener {
    final BaseFragment baseFragment;

    BaseRetryClickListener(BaseFragment baseFragment) {
        this.baseFragment = baseFragment;
    }

    @Override
    public void onClick(View v) {
        baseFragment.retry();
    }
}
