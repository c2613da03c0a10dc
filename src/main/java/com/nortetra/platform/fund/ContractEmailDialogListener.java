/*
 * Answers the email dialog opened from a fund project detail screen: confirm passes the dialog's
 * string and the current regularBean's pdf_id to CFCAEmailDialogFragment.sendEmail, and cancel
 * does nothing.
 */
package com.nortetra.platform.fund;

import com.nortetra.platform.views.CFCAEmailDialogFragment;

class ContractEmailDialogListener
    implements CFCAEmailDialogFragment.DialogClickListener
{

    final FundProjectDetailActivity projectActivity;

    ContractEmailDialogListener(FundProjectDetailActivity fundprojectdetailactivity)
    {
        projectActivity = fundprojectdetailactivity;
    }

    @Override
    public void confirm(String s)
    {
        CFCAEmailDialogFragment.sendEmail(projectActivity, s, projectActivity.regularBean.pdf_id);
    }

    @Override
    public void cancel()
    {
    }
}
