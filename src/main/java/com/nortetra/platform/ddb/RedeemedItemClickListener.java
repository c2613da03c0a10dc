/*
 * Acts as the PaginatedListHelper listener for DdbRedeemedListActivity. Refresh and load more both
 * call loadRedeemedList, which reads the page from pageHelper. A tapped row opens that
 * redemption's project through Navigator.openDdbProjectType1 with the bean's id, and retry does
 * nothing.
 */
package com.nortetra.platform.ddb;

import android.view.View;
import android.widget.AdapterView;

import com.nortetra.platform.bean.DdbRedemedBean;
import com.nortetra.platform.utils.Navigator;
import com.nortetra.platform.utils.PaginatedListHelper;

/**
 * 抽回记录列表的加载与点击处理
 *
 */

class RedeemedItemClickListener implements PaginatedListHelper.LoadListener {

    final DdbRedeemedListActivity activity;

    RedeemedItemClickListener(DdbRedeemedListActivity activity) {
        this.activity = activity;
    }

    @Override public void onRefresh() {
        activity.loadRedeemedList();
    }

    @Override public void onLoadRetry() {

    }

    @Override public void onLoadMore() {
        activity.loadRedeemedList();
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast assumes every clickable item in the adapter is a DdbRedemedBean.
        DdbRedemedBean bean = (DdbRedemedBean) parent.getItemAtPosition(position);
        Navigator.openDdbProjectType1(activity, bean.id);
    }
}
