/*
 * Lists ranking entries with portrait, mobile, total amount with its 元 unit, and time.
 */
package com.nortetra.platform.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortetra.platform.R;
import com.nortetra.platform.adapter.ViewHolderHelper.ViewHolder;
import com.nortetra.platform.bean.RankBean;
import com.nortetra.platform.utils.TextSpanUtils;

import org.xutils.x;

public class RankAdapter extends BaseItemAdapter<RankBean> {


    public RankAdapter(Context ctx, int layoutId) {
        super(ctx, layoutId);
    }


    @Override
    public void bindView(int position, View convertView, ViewHolder viewHolder) {
        View point = viewHolder.findView(R.id.point);
        ImageView head = viewHolder.getImageView(R.id.head);
        TextView mobile = viewHolder.getTextView(R.id.mobile);
        TextView amount = viewHolder.getTextView(R.id.amount);
        TextView time = viewHolder.getTextView(R.id.time);

        RankBean bean = getItem(position);

        // The default head is set before any load. A recycled row then never keeps the previous
        // person's portrait, and rows without a portrait show the default.
        head.setImageResource(R.drawable.icon_head_small);
        if (!TextUtils.isEmpty(bean.portrait)) {
            x.image().bind(head,bean.portrait);
        }
        mobile.setText(bean.mobile);
        amount.setText(bean.total);
        // The unit is appended to the total, so setText must run first.
        TextSpanUtils.appendStyledText(amount, 0, 0.6f, "元");
        time.setText(bean.time);

    }

}
