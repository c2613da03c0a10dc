/*
 * Handles taps in the fund project detail's popup menu: the contract item passes the bean's
 * contract_link to Navigator.dispatchUrl, and the email item opens the contract email dialog.
 */
package com.nortetra.platform.fund;

import android.view.View;

import com.nortetra.platform.R;
import com.nortetra.platform.utils.Navigator;
import com.nortetra.platform.views.PopupWindow;

class MenuItemClickListener implements android.view.View.OnClickListener
{

    final FundProjectDetailActivity projectActivity;
    final PopupWindow popupWindow;

    MenuItemClickListener(FundProjectDetailActivity fundprojectdetailactivity, PopupWindow popupwindow)
    {
        projectActivity = fundprojectdetailactivity;
        popupWindow = popupwindow;
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
        case R.id.menu_checkcontract: 
            Navigator.dispatchUrl(projectActivity, projectActivity.regularBean.contract_link);
            break;
        case R.id.menu_sendemail: 
            projectActivity.showContractEmailDialog();
            break;
        }
        // Dismissal sits outside the switch, so the popup closes after any click, including ids
        // that match neither case.
        popupWindow.dismiss();
    }
}
