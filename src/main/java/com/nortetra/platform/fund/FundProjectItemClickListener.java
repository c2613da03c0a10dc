/*
 * Connects FundProjectFragment's paginated list to loading and navigation. Refresh and load-more
 * both call the fragment's tryLoadContent, retry does nothing, and a tapped row opens the fund
 * project detail for the adapter item's id.
 */
package com.nortetra.platform.fund;

import android.view.View;
import android.widget.AdapterView;

import com.nortetra.platform.utils.Navigator;
import com.nortetra.platform.utils.PaginatedListHelper;

class FundProjectItemClickListener
    implements PaginatedListHelper.LoadListener
{

    final FundProjectFragment fragment;

    FundProjectItemClickListener(FundProjectFragment fundprojectfragment)
    {
        fragment = fundprojectfragment;
    }

    @Override
    public void onRefresh()
    {
        fragment.tryLoadContent();
    }

    @Override
    public void onLoadRetry()
    {
    }

    @Override
    public void onLoadMore()
    {
        fragment.tryLoadContent();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        // list positions include the header views
        i -= fragment.listView.getHeaderViewsCount();
        // Example: with one header view, a tap at position 3 maps to adapter item 2.
        Navigator.openFundProjectDetail(fragment.getActivity(), fragment.adapter.getItem(i).id);
    }
}
