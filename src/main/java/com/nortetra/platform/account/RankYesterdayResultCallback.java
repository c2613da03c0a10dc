/*
 * Appends a non-empty page of ranks to the fragment's helper and passes the first extra result to
 * the host as the user's rank.
 */
package com.nortetra.platform.account;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.bean.RankBean;

import java.util.ArrayList;

class RankYesterdayResultCallback implements ResultListener<ArrayList<RankBean>> {
    final RankYesterdayFragment fragment;

    RankYesterdayResultCallback(RankYesterdayFragment rankYesterdayFragment) {
        this.fragment = rankYesterdayFragment;
    }

    @Override
    public void onResult(ArrayList<RankBean> obj, Object[] objArr) {
        handleResult(obj,  objArr);
    }

    public void handleResult(ArrayList<RankBean> ranks,  Object... objects) {
        if (!(ranks == null || ranks.isEmpty())) {
            this.fragment.helper.appendData(ranks);
        }
        try {
            // An empty extras array or a non-RankBean extra throws and is only printed, so the
            // host is not told; a null extra is passed on as null.
            this.fragment.selectRank((RankBean) objects[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
