/*
 * Handles the contract popup menu shared by both holding detail screens. One item opens the
 * contract link and the other opens an email dialog, whose confirm sends the contract PDF.
 * projectState picks the state bean from whichever activity type owns the menu, and the popup
 * closes after any click.
 */
package com.nortetra.platform.ddb;

import android.view.View;

import com.nortetra.platform.R;
import com.nortetra.platform.act.base.BaseSecurityActivity;
import com.nortetra.platform.bean.DdbStateBean;
import com.nortetra.platform.utils.Navigator;
import com.nortetra.platform.views.CFCAEmailDialogFragment;
import com.nortetra.platform.views.PopupWindow;

/**
 * 合同菜单点击处理
 */

class ContractMenuClickListener implements View.OnClickListener {

    final BaseSecurityActivity activity;
    final PopupWindow menuWindow;

    ContractMenuClickListener(BaseSecurityActivity activity, PopupWindow menuWindow) {
        this.activity = activity;
        this.menuWindow = menuWindow;
    }

    /**
     * The holding's state as the screen (either version) last loaded it.
     */
    DdbStateBean projectState() {
        if (activity instanceof DdbProjectDetailActivity) {
            return ((DdbProjectDetailActivity) activity).projectState;
        }
        // Any activity that is not a DdbProjectDetailActivity is cast to
        // DdbInvestmentDetailActivity, so this listener must be built with one of those two.
        return ((DdbInvestmentDetailActivity) activity).state;
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_checkcontract:
                Navigator.dispatchUrl(activity, projectState().contract_link);
                break;
            case R.id.menu_sendemail:
                // The dialog gets a ContractEmailListener that points back here, so the state is
                // read again when the user confirms rather than now.
                CFCAEmailDialogFragment.getInstance(new ContractEmailListener(this)).show(activity.getSupportFragmentManager(), "cfcaemail");
                break;
            default:
                break;
        }
        // This runs after every branch, including unknown ids, so the menu closes whichever item
        // was tapped.
        menuWindow.dismiss();
    }
}
