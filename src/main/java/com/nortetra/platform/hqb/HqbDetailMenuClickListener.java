/*
 * Handles taps on the detail popup menu. The contract item opens the contract link, and the email
 * item shows the email dialog. Every tap, including one from an unknown id, then closes the popup.
 */
package com.nortetra.platform.hqb;

import android.view.View;

import com.nortetra.platform.R;
import com.nortetra.platform.utils.Navigator;
import com.nortetra.platform.views.CFCAEmailDialogFragment;
import com.nortetra.platform.views.PopupWindow;

/**
 * 菜单项的点击监听器。
 */
class HqbDetailMenuClickListener implements View.OnClickListener {

    final HqbDetailActivity detailActivity;
    final PopupWindow popupWindow;

    HqbDetailMenuClickListener(HqbDetailActivity activity, PopupWindow popupWindow) {
        this.detailActivity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_checkcontract: {

                // A missing contract link is replaced with a fixed site address, which is written
                // back to the state so later taps reuse it.
                if (detailActivity.state.contract_link == null) {
                    detailActivity.state.contract_link = "https://www.finance.example/";
                }
                Navigator.dispatchUrl(detailActivity, detailActivity.state.contract_link);
            }
            break;
            case R.id.menu_sendemail: {
                // The dialog listener keeps a reference to this menu listener so it can read the
                // activity's pdf_id on confirm.
                CFCAEmailDialogFragment.getInstance(new CfcaEmailDialogListener(this))
                        .show(detailActivity.getSupportFragmentManager(), "cfcaemail");
            }
            break;
            default:
                break;
        }
        // The popup is dismissed after the switch, so every menu tap closes it.
        popupWindow.dismiss();
    }
}
