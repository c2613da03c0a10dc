/*
 * Handles the email dialog's buttons for the detail menu. Confirm sends the given address together
 * with the detail state's pdf_id, and cancel does nothing.
 */
package com.nortetra.platform.hqb;

import com.nortetra.platform.views.CFCAEmailDialogFragment;

class CfcaEmailDialogListener implements CFCAEmailDialogFragment.DialogClickListener {

    final HqbDetailMenuClickListener parent;

    CfcaEmailDialogListener(HqbDetailMenuClickListener requester) {
        this.parent = requester;
    }

    @Override
    public void confirm(String email) {
        // The pdf_id is read from the activity's state when confirm is tapped, not when the
        // listener is built.
        CFCAEmailDialogFragment.sendEmail(parent.detailActivity,
                email, parent.detailActivity.state.pdf_id);
    }

    @Override
    public void cancel() {
        //Nothing.
    }
}
