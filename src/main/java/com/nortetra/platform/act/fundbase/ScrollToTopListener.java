/*
 * On a tab change, brings FundBaseFragment's list back to its first row and reloads it. This
 * happens only when the list exists and is scrolled away from the top.
 */
package com.nortetra.platform.act.fundbase;

import com.nortetra.platform.act.MainActivity;

class ScrollToTopListener implements MainActivity.TabCallback {

    final FundBaseFragment fragment;

    ScrollToTopListener(FundBaseFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 切换Tab页
     */
    @Override
    public void onTabChanged() {
        // 切换tab时，如果列表不在顶部，则滚动到顶部
        if (null != fragment.listView
                && fragment.listView.getFirstVisiblePosition() != 0) {
            fragment.listView.setSelection(0);
            fragment.reloadList();
        }
    }

}
