/*
 * A confirmation dialog listener for DdbDetailActivity. Both confirm and cancel are empty, so
 * neither button triggers any action here.
 */
package com.nortetra.platform.ddb;

import com.nortetra.platform.views.CommonDialogFragment;

class DetailDialogListener implements CommonDialogFragment.DialogClickListener {

    final DdbDetailActivity activity;

    DetailDialogListener(DdbDetailActivity activity) {
        this.activity = activity;
    }

    @Override public void confirm() {

    }

    @Override public void cancel() {

    }
}
