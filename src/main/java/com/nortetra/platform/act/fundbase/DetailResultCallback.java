/*
 * Receives the parsed detail response and stores it as the activity's fundBean. It shows the share
 * button only when the bean carries share data, then lets the subclass bind the detail.
 */
package com.nortetra.platform.act.fundbase;

import android.view.View;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.R;
import com.nortetra.platform.bean.fundbase.FundBaseBean;

class DetailResultCallback implements ResultListener<FundBaseBean> {
    final FundBaseActivity activity;

    DetailResultCallback(FundBaseActivity fundBaseActivity) {
        this.activity = fundBaseActivity;
    }

    @Override
    public void onResult(FundBaseBean data, Object[] params) {
        // A null result leaves the previous bean, the share button and the bound views untouched.
        if (data != null) {
            activity.fundBean = data;
            if(activity.fundBean.share == null){
            	activity.titleBar.findViewById(R.id.btnRight1).setVisibility(View.GONE);
            }else{
            	activity.titleBar.findViewById(R.id.btnRight1).setVisibility(View.VISIBLE);
            }
            activity.bindDetail();
        }
    }
}
