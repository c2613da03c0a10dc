/*
 * Binds each FundInvestBean row into three text views, str1 to str3, holding name, money and
 * create_time in that order; the item is looked up once per field.
 */
package com.nortetra.platform.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nortetra.platform.R;
import com.nortetra.platform.bean.FundInvestBean;

public class FundInvestAdapter extends BaseItemAdapter<FundInvestBean> {


    public FundInvestAdapter(Context context, int layoutResource) {
        super(context, layoutResource);
    }

    @Override
    public void bindView(int position, View view, ViewHolderHelper.ViewHolder holder) {
        TextView str1 = holder.getTextView(R.id.str1);
        TextView str2 = holder.getTextView(R.id.str2);
        TextView str3 = holder.getTextView(R.id.str3);
        str1.setText(getItem(position).name);
        str2.setText(getItem(position).money);
        str3.setText(getItem(position).create_time);
    }
}
