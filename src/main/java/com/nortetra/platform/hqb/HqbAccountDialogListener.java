/*
 * Handles the buttons of the account screen's dialog. Confirm opens the main screen at sub-tab
 * index 2 through Navigator, and cancel does nothing.
 */
package com.nortetra.platform.hqb;

import com.nortetra.platform.views.CommonDialogFragment;
import com.nortetra.platform.utils.Navigator;

class HqbAccountDialogListener implements CommonDialogFragment.DialogClickListener {

    final HqbAccountActivity accountActivity;

    HqbAccountDialogListener(HqbAccountActivity activity) {
        this.accountActivity = activity;
    }

    @Override
    public void confirm() {
        Navigator.openMainSubTab(accountActivity, 2);
    }

    @Override
    public void cancel() {
        //Nothing.
    }
}
