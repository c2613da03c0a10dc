/*
 * Loads the province and city list for the bank card payment form and shows the names at the
 * currently selected indices.
 */
package com.nortetra.platform.act;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.bean.CityBean;

import java.util.ArrayList;

class CityListCallback
  implements ResultListener
{
  final PayBankCardActivity activity;

  CityListCallback(PayBankCardActivity paramPayBankCardActivity)
  {
    this.activity = paramPayBankCardActivity;
  }

  public void onResult(Object paramObject, Object[] paramArrayOfObject)
  {
    showCities((ArrayList)paramObject, paramArrayOfObject);
  }

  public void showCities(ArrayList<CityBean> paramArrayList, Object... paramArrayOfObject)
  {
    // A null or empty list is ignored, keeping any earlier provinces.
    if ((paramArrayList != null) && (!paramArrayList.isEmpty()))
    {
      this.activity.provinces = paramArrayList;
      // selectedProvince and selectedCity must be valid indices into the new list and that
      // province's cities, or get throws.
      this.activity.provinceText.setText(this.activity.provinces.get(this.activity.selectedProvince).name);
      this.activity.cityText.setText(this.activity.provinces.get(this.activity.selectedProvince).city.get(this.activity.selectedCity).name);
    }
  }
}
