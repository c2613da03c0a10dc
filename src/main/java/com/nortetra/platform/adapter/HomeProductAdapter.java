/*
 * Binds home-page products. Each product's type field chooses both the row layout and whether the
 * yield shows as one value or as a range.
 */
package com.nortetra.platform.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nortetra.platform.R;
import com.nortetra.platform.adapter.ViewHolderHelper.ViewHolder;
import com.nortetra.platform.bean.HomeIndexBean;
import com.nortetra.platform.utils.TextSpanUtils;

public class HomeProductAdapter extends BaseItemAdapter<HomeIndexBean.Product> {

    public HomeProductAdapter(Context ctx, int layoutId) {
        super(ctx, layoutId);
    }

    @Override
    public void bindView(int position, View convertView, ViewHolder holder) {
        TextView name = holder.getTextView(R.id.name);
        TextView desc1 = holder.getTextView(R.id.desc1);
        TextView yieldTxt = holder.getTextView(R.id.yield);
        TextView desc2 = holder.getTextView(R.id.desc2);
        TextView buy = holder.getTextView(R.id.buy);

        name.setText(getItem(position).name);
        desc1.setText(getItem(position).des1);
        desc2.setText(getItem(position).des2);

        // Type 1 shows a range. For example, yield "5" and maxYield "8" become 5%-8%, with each
        // percent sign styled by TextSpanUtils. Any other type shows the single yield with one
        // percent sign.
        if (getItemViewType(position) == 1) {
            yieldTxt.setText(getItem(position).yield);
            TextSpanUtils.appendStyledText(yieldTxt, 0, 0.5f, "%");
            yieldTxt.append("-");
            yieldTxt.append(getItem(position).maxYield);
            TextSpanUtils.appendStyledText(yieldTxt, 0, 0.5f, "%");
        } else {
            yieldTxt.setText(getItem(position).yield);
            TextSpanUtils.appendStyledText(yieldTxt, 0, 0.5f, "%");
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Returns the bean's type unchecked. Android requires a value from 0 to getViewTypeCount()
        // - 1, and getView needs a layout registered with addViewType for each type used, such as
        // 1.
        return getItem(position).type;
    }
}
