package com.nortetra.platform.fund;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.bean.FundRegularBean;

class FundProjectDetailResultCallback
    implements ResultListener<FundRegularBean>
{

    final FundProjectDetailActivity projectActivity;

    FundProjectDetailResultCallback(FundProjectDetailActivity fundprojectdetailactivity)
    {
        projectActivity = fundprojectdetailactivity;
    }

    @Override
    public void onResult(FundRegularBean rb, Object... aobj)
    {
        applyBean(rb, aobj);
    }

    public void applyBean(FundRegularBean fundregularbean, Object... aobj)
    {
        // A null result keeps the previous bean and skips rebinding, so showProjectDetail never
        // runs with a null bean.
        if (fundregularbean != null)
        {
            projectActivity.regularBean = fundregularbean;
            projectActivity.showProjectDetail();
        }
    }
}
