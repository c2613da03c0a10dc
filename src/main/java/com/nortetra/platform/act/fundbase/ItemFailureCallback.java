/*
 * Failure handler bound to one row of FundBaseFragment's list. It marks the bean at the captured
 * position with status 2, notifies the adapter so the row redraws, and toasts the message.
 */
package com.nortetra.platform.act.fundbase;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.bean.fundbase.FundBaseBean;

class ItemFailureCallback implements ResultListener {

    final FundBaseFragment fragment;

    /**
     * Adapter index fixed when the callback is built. handleItemFailure uses it as is.
     */
    final int position;

    ItemFailureCallback(FundBaseFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onResult(Object result, Object[] extras) {
        handleItemFailure((String) result, extras);
    }

    public void handleItemFailure(String result, Object... extras) {
        FundBaseBean bean = (FundBaseBean) fragment.listHelper.getAdapter()
                .getItem(position);
        bean.status = 2;
        fragment.listHelper.getAdapter().notifyDataSetChanged();
        fragment.showToast(result);

    }

}
