/*
 * Takes a loaded page of plans for FundProjectFragment and feeds it into the fragment's list
 * helper.
 */
package com.nortetra.platform.fund;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.bean.PlanBean;

import java.util.ArrayList;

class FundProjectPlanListener
    implements ResultListener<ArrayList<PlanBean>>
{

    final FundProjectFragment fragment;

    FundProjectPlanListener(FundProjectFragment fundprojectfragment)
    {
        fragment = fundprojectfragment;
    }

    @Override
    public void onResult(ArrayList<PlanBean> arraylist, Object... aobj)
    {
        applyPlans(arraylist, aobj);
    }

    public void applyPlans(ArrayList<PlanBean> arraylist, Object... aobj)
    {
        if (arraylist != null && !arraylist.isEmpty())
        {
            fragment.listHelper.appendData(arraylist);
        }
        // onLoadFinished runs on every result, including null or empty ones, so the helper leaves
        // its loading state even when nothing was appended.
        fragment.listHelper.onLoadFinished();
    }
}
