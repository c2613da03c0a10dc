/*
 * Click handler that calls the owning BaseFragment's retry method on every tap, whatever view was
 * clicked.
 */
package com.nortetra.platform.fragment;

import android.view.View;

class BaseReloadClickListener implements View.OnClickListener {
    final BaseFragment baseFragment;

    BaseReloadClickListener(BaseFragment baseFragment) {
        this.baseFragment = baseFragment;
    }

    @Override
    public void onClick(View v) {
        baseFragment.retry();
    }
}
