/*
 * Input filter for the add-bank screen that lets every edit through unchanged.
 */
package com.nortetra.platform.act;

import android.text.InputFilter;
import android.text.Spanned;

class AddBankInputFilter
  implements InputFilter
{
  final AddBankActivity activity;

  AddBankInputFilter(AddBankActivity paramAddBankActivity)
  {
    this.activity = paramAddBankActivity;
  }

  public CharSequence filter(CharSequence paramCharSequence, int paramInt1, int paramInt2, Spanned paramSpanned, int paramInt3, int paramInt4)
  {
    // A null return keeps the proposed text as it is, with no replacement.
    return null;
  }
}
