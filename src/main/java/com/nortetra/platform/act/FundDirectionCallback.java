/*
 * Delivers a page of fund-direction records to the fragment's paginated loader, with an amount and
 * an empty-list message in the extras.
 */
package com.nortetra.platform.act;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.bean.FundDirection;

import java.util.ArrayList;

class FundDirectionCallback
  implements ResultListener
{
  final FundDirectionFragment fragment;

  FundDirectionCallback(FundDirectionFragment paramFundDirectionFragment)
  {
    this.fragment = paramFundDirectionFragment;
  }

  public void onResult(Object paramObject, Object[] paramArrayOfObject)
  {
    showFundDirections((ArrayList)paramObject, paramArrayOfObject);
  }

  public void showFundDirections(ArrayList<FundDirection> paramArrayList, Object... paramArrayOfObject)
  {
    // The list goes to appendData before the extras are checked, whether or not it is null.
    this.fragment.listLoader.appendData(paramArrayList);
    if (paramArrayOfObject != null)
    {
      try
{
        // Extra 0 is the amount string and extra 1 the empty message; a missing or wrongly typed
        // extra is caught and printed, and a failure on the first skips the second.
        this.fragment.amountView.setMoney((String)paramArrayOfObject[0]);
        this.fragment.showEmptyMessage((String)paramArrayOfObject[1]);
      }
      catch (Exception localException)
{
        localException.printStackTrace();
      }
    }
  }
}
