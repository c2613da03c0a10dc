package com.nortetra.platform.ddb;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.bean.DdbInvestingBean;

import java.util.ArrayList;

class AccountResultCallback implements ResultListener<ArrayList<DdbInvestingBean>> {

    final DdbAccountActivity activity;

    AccountResultCallback(DdbAccountActivity activity) {
        this.activity = activity;
    }

    @Override public void onResult(ArrayList<DdbInvestingBean> ddbInvestingBeans, Object[] objects) {
        handleResult(ddbInvestingBeans, objects);
    }

    public void handleResult(ArrayList<DdbInvestingBean> list, Object... tag) {
        // Rows are appended first, so the list updates even if the tag parsing below fails.
        activity.listLoader.appendData(list);
        // tag[1..3] must be Strings for updateSummary. Any cast or index error is caught and only
        // printed, and the header is left as it was.
        try {
            int page = tag[0] == null ? 1 : ((Integer) tag[0]);
            activity.updateSummary((String) tag[1], (String) tag[2], (String) tag[3]);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
