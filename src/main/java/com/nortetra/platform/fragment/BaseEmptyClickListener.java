/*
 * Click handler for BaseFragment views with an empty body; taps on a view given it have no effect.
 */
package com.nortetra.platform.fragment;

import android.view.View;

class BaseEmptyClickListener implements View.OnClickListener {
    final BaseFragment baseFragment;

    BaseEmptyClickListener(BaseFragment baseFragment) {
        this.baseFragment = baseFragment;
    }

    @Override
    public void onClick(View v) {
        //do nothing
    }
}
