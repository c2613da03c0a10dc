/*
 * Handles the email dialog for a transfer contract. Confirm sends the document named by the
 * activity's pdfId to the entered address through CFCAEmailDialogFragment.sendEmail. Cancel does
 * nothing.
 */
package com.nortetra.platform.act;

import com.nortetra.platform.views.CFCAEmailDialogFragment;

class TransferContractDialogListener implements CFCAEmailDialogFragment.DialogClickListener {
    final TransferContractActivity activity;

    TransferContractDialogListener(TransferContractActivity activity) {
        this.activity = activity;
    }

    @Override
    public void cancel() {

    }

    @Override
    public void confirm(String email) {
        CFCAEmailDialogFragment.sendEmail(activity, email, activity.pdfId);
    }
}
