/*
 * Drives the bank picker's list: refresh and load-more both fetch banks again, and a tap returns
 * the chosen bank to the caller.
 */
package com.nortetra.platform.act;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nortetra.platform.utils.PaginatedListHelper;

class BankListSelectionListener
  implements PaginatedListHelper.LoadListener
{
  final BankListActivity activity;

  BankListSelectionListener(BankListActivity paramBankListActivity)
  {
    this.activity = paramBankListActivity;
  }

  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // ListView positions count header views, so they are subtracted; with one header, position 3
    // maps to adapter item 2.
    int i = paramInt - this.activity.listView.getHeaderViewsCount();
    Intent localIntent = new Intent();
    localIntent.putExtra("bank", this.activity.adapter.getItem(i));
    // -1 is Activity.RESULT_OK, and the chosen bank travels in the "bank" extra.
    this.activity.setResult(-1, localIntent);
    this.activity.finish();
  }

  @Override
  public void onLoadMore()
  {
    this.activity.loadBankList();
  }

  @Override
  public void onLoadRetry()
  {
  }

  @Override
  public void onRefresh()
  {
    this.activity.loadBankList();
  }
}
