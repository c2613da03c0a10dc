package com.nortetra.platform.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.nortetra.platform.bean.MoreBean;
import com.nortetra.platform.utils.Navigator;
import com.nortetra.platform.utils.PaginatedListHelper;

/**
 * Load events from the more page's paginated list. A refresh calls tryLoadContent, and an item tap
 * opens that row's MoreBean URL. Load-more and retry have empty bodies, so they do nothing.
 */
class MoreListActionListener implements PaginatedListHelper.LoadListener {

    final MoreFragment moreFragment;

    MoreListActionListener(MoreFragment moreFragment) {
        this.moreFragment = moreFragment;
    }

    @Override
    public void onRefresh() {
        moreFragment.tryLoadContent();
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onLoadRetry() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes moreAdapter directly, and the item there is cast to MoreBean to read
        // its url.
        Navigator.dispatchUrl(moreFragment.getBaseActivity(), ((MoreBean) moreFragment.moreAdapter.getItem(position)).url);
    }
}
