/*
 * Routes events from the paged investment list on DdbAccountActivity back to that activity, which
 * it keeps for its whole life. A tapped row opens that investment's project screen for a result,
 * using the row bean's id and request code 4096.
 */
package com.nortetra.platform.ddb;

import android.view.View;
import android.widget.AdapterView;

import com.nortetra.platform.bean.DdbInvestingBean;
import com.nortetra.platform.utils.Navigator;
import com.nortetra.platform.utils.PaginatedListHelper;

/**
 * 投资列表的加载与点击处理
 */

class AccountListListener implements PaginatedListHelper.LoadListener {

    final DdbAccountActivity activity;

    AccountListListener(DdbAccountActivity activity) {
        this.activity = activity;
    }

    /**
     * Refresh and load more both call loadInvestments. Retry does nothing.
     */
    @Override public void onRefresh() {
        activity.loadInvestments();
    }

    @Override public void onLoadRetry() {

    }

    @Override public void onLoadMore() {
        activity.loadInvestments();
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast assumes every clickable item in the adapter is a DdbInvestingBean.
        DdbInvestingBean bean = (DdbInvestingBean) parent.getItemAtPosition(position);
        Navigator.openDdbProjectForResult(activity, bean.id, 4096);
    }
}
