/*
 * Wires the fund-direction fragment's paginated list back to the fragment, so list events trigger
 * a fresh load.
 */
package com.nortetra.platform.act;

import android.view.View;
import android.widget.AdapterView;

import com.nortetra.platform.utils.PaginatedListHelper;

/**
 * Both load-more and refresh call loadFundDirections; item clicks and retry do nothing.
 */
class FundDirectionSelectionListener
  implements PaginatedListHelper.LoadListener
{
  final FundDirectionFragment fragment;

  FundDirectionSelectionListener(FundDirectionFragment paramFundDirectionFragment)
  {
    this.fragment = paramFundDirectionFragment;
  }

  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
  }

  @Override
  public void onLoadMore()
  {
    this.fragment.loadFundDirections();
  }

  @Override
  public void onLoadRetry()
  {
  }

  @Override
  public void onRefresh()
  {
    this.fragment.loadFundDirections();
  }
}
