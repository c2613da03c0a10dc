/*
 * Takes the address entered in the contract email dialog and sends the contract's pdf_id to it.
 * The state is read from the menu listener at confirm time, so it matches what the screen last
 * loaded; cancel does nothing.
 */
package com.nortetra.platform.ddb;

import com.nortetra.platform.views.CFCAEmailDialogFragment;

/**
 * 合同发送邮箱回调
 */

class ContractEmailListener implements CFCAEmailDialogFragment.DialogClickListener {

    final ContractMenuClickListener menuListener;

    ContractEmailListener(ContractMenuClickListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override public void confirm(String email) {
        CFCAEmailDialogFragment.sendEmail(menuListener.activity, email, menuListener.projectState().pdf_id);
    }

    @Override public void cancel() {

    }
}
