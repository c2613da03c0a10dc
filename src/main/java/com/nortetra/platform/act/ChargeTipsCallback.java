/*
 * Shows charge-confirm tips sent by the server as a JSON array of strings, joined into a bulleted
 * text and revealed in the bank tip layout.
 */
package com.nortetra.platform.act;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;

import com.nortetra.a.b.callback.ResultListener;

class ChargeTipsCallback
  implements ResultListener
{
  final ChargeConfirmActivity activity;

  ChargeTipsCallback(ChargeConfirmActivity paramChargeConfirmActivity)
  {
    this.activity = paramChargeConfirmActivity;
  }

  public void onResult(Object paramObject, Object[] paramArrayOfObject)
  {
    showTips((String)paramObject, paramArrayOfObject);
  }

  public void showTips(String paramString, Object... paramArrayOfObject)
  {
    try
{
      JSONArray localJSONArray = new JSONArray(paramString);
      // With an empty array nothing is shown or hidden.
      if ((localJSONArray != null) && (localJSONArray.length() > 0))
      {
        StringBuffer localStringBuffer = new StringBuffer();
        // Each entry adds a bullet, its text, a newline and a space, so entries a and b give "·a",
        // newline, space, "·b", newline, space.
        for (int i = 0; i < localJSONArray.length(); i++)
        {
          localStringBuffer.append("·");
          localStringBuffer.append(localJSONArray.getString(i) + "\n ");
        }
        this.activity.tipContent.setText(localStringBuffer.toString());
        this.activity.bankTipLayout.setVisibility(View.VISIBLE);
      }
    }
    catch (JSONException localJSONException)
{
      // Parse errors are only printed; the tip view is not changed.
      localJSONException.printStackTrace();
    }
  }
}
