/*
 * Lists ranking entries with a rank number, portrait, mobile and total amount. The number is
 * derived from the row position, and the top three ranks get their own styling.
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

public class RankNumberAdapter extends BaseItemAdapter<RankBean> {


    public RankNumberAdapter(Context ctx, int layoutId) {
        super(ctx, layoutId);
    }


    @Override
    public void bindView(int position, View convertView, ViewHolder viewHolder) {
        View point = viewHolder.findView(R.id.point);
        TextView number = viewHolder.getTextView(R.id.number);
        ImageView head = viewHolder.getImageView(R.id.head);
        TextView mobile = viewHolder.getTextView(R.id.mobile);
        TextView amount = viewHolder.getTextView(R.id.amount);

        RankBean bean = getItem(position);
        // Rank is position + 1, so the first row shows 1.
        number.setText(String.valueOf(position + 1));

        // Ranks 1 to 3 share the orange number color, but each gets its own head background. Every
        // other rank gets the dark color and the normal background: position 4 is rank 5 and falls
        // to default. Every branch sets both values so recycled rows lose any top-three styling.
        switch (position + 1) {
            case 1:
                number.setTextColor(context.getResources().getColor(R.color.text_color_orange));
                head.setBackgroundResource(R.drawable.bg_rank_head_one);
                break;

            case 2:
                number.setTextColor(context.getResources().getColor(R.color.text_color_orange));
                head.setBackgroundResource(R.drawable.bg_rank_head_two);
                break;

            case 3:
                number.setTextColor(context.getResources().getColor(R.color.text_color_orange));
                head.setBackgroundResource(R.drawable.bg_rank_head_three);
                break;
            default:
                number.setTextColor(context.getResources().getColor(R.color.text_color_dark));
                head.setBackgroundResource(R.drawable.bg_rank_head_normal);
                break;
        }

        // The default image goes in front of the rank background before any portrait load. An
        // empty portrait keeps this default, and a recycled row drops the previous portrait.
        head.setImageResource(R.drawable.icon_head_small);
        if (!TextUtils.isEmpty(bean.portrait)) {
            x.image().bind(head, bean.portrait);
        }
        mobile.setText(bean.mobile);
        amount.setText(bean.total);
        TextSpanUtils.appendStyledText(amount, 0, 0.6f, "元");

    }

}
