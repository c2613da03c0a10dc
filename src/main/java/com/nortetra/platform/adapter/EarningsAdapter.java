/*
 * Binds DdbEarningsBean rows. Each bean's time and earnings strings go straight into the date and
 * earnings TextViews, with no formatting or unit added.
 */
package com.nortetra.platform.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nortetra.platform.R;
import com.nortetra.platform.adapter.ViewHolderHelper.ViewHolder;
import com.nortetra.platform.bean.DdbEarningsBean;

public class EarningsAdapter extends BaseItemAdapter<DdbEarningsBean> {

    public EarningsAdapter(Context ctx, int layoutId) {
        super(ctx, layoutId);
    }

    @Override
    public void bindView(int position, View convertView, ViewHolder holder) {
        TextView date = holder.getTextView(R.id.date);
        TextView earnings = holder.getTextView(R.id.earnings);

        DdbEarningsBean bean = getItem(position);
        date.setText(bean.time);
        earnings.setText(bean.earnings);


    }
}
