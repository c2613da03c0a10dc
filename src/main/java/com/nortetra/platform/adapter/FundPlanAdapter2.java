/*
 * Binds each FundPlanBean row into three text views, str1 to str3, holding payment_date, type_name
 * and money in that order, with no formatting applied here.
 */
package com.nortetra.platform.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nortetra.platform.R;
import com.nortetra.platform.bean.FundPlanBean;

public class FundPlanAdapter2 extends BaseItemAdapter<FundPlanBean> {

    public long startTime;

    private int pageSize;
    private int pageIndex;

    public FundPlanAdapter2(Context context, int layoutResource) {
        super(context, layoutResource);
    }


    @Override
    public void bindView(int position, View view, ViewHolderHelper.ViewHolder holder) {
        TextView str1 = holder.getTextView(R.id.str1);
        TextView str2 = holder.getTextView(R.id.str2);
        TextView str3 = holder.getTextView(R.id.str3);
        str1.setText((getItem(position).payment_date));
        str2.setText((getItem(position).type_name));
        str3.setText((getItem(position).money));
    }


}
