/*
 * Binds one DdbTransactionBean per row of a timeline list and picks one of two looks by the bean's
 * type. Types 1 and 2 get the investment dot and line, a shaded label background, the time_node
 * caption and an optional earnings or subsidy line. Every other type gets the redeem dot and line,
 * with those extras hidden. Both looks hide the connecting line on the last row, then fill the
 * same label, amount and time fields.
 */
package com.nortetra.platform.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortetra.platform.R;
import com.nortetra.platform.bean.DdbTransactionBean;
import com.nortetra.platform.utils.FormatUtils;
import com.nortetra.platform.utils.TextSpanUtils;
import com.nortetra.platform.views.MoneyTextView;

public class DdbTransactionAdapter extends BaseItemAdapter<DdbTransactionBean> {

    public DdbTransactionAdapter(Context context, int layout) {
        super(context, layout);
    }

    @Override
    public void bindView(int position, View convertView, ViewHolderHelper.ViewHolder holder) {
        ImageView line = (ImageView) holder.findView(R.id.timeline);
        TextView duration = holder.getTextView(R.id.duration);
        TextView label = holder.getTextView(R.id.lable);
        LinearLayout layout = (LinearLayout) holder.findView(R.id.lable_layout);
        MoneyTextView amount = (MoneyTextView) holder.findView(R.id.num);
        TextView extra = holder.getTextView(R.id.extra);
        TextView time = holder.getTextView(R.id.time);
        ImageView dot = (ImageView) holder.findView(R.id.dot);


        DdbTransactionBean bean = getItem(position);
        //如果是投资也收益 背景间隔有变化
        if (bean.type == 1 || bean.type == 2) {
            dot.setImageResource(R.drawable.timeline_dot);
            line.setImageResource(R.drawable.timeline_investment);
            // Only the last row's line is hidden, and INVISIBLE keeps its space so that row's
            // height matches the others; visibility is set both ways because convert views are
            // recycled.
            if (position == getCount() - 1)
                line.setVisibility(View.INVISIBLE);
            else
                line.setVisibility(View.VISIBLE);
            layout.setBackgroundResource(R.drawable.bg_transaction_invest);
            duration.setVisibility(View.VISIBLE);
            duration.setText(bean.time_node);
            //对投资或收益，显示补贴或收益
            if (TextUtils.isEmpty(bean.earnings) && TextUtils.isEmpty(bean.compensated))
                extra.setVisibility(View.GONE);
            else if (0 != FormatUtils.parseDoubleSafe(bean.earnings)) {
                // Reached only when earnings parses to a non-zero value, so earnings wins over
                // compensated: with earnings "0" and compensated "3", earnings parses to 0 and the
                // coupon branch runs instead; when both are empty or both parse to 0, the line is
                // hidden.
                extra.setVisibility(View.VISIBLE);
                // setText replaces any earlier content, then appendStyledText adds the red
                // formatted amount after the label.
                extra.setText(R.string.investment_detail_extra_earings);
                TextSpanUtils.appendStyledText(extra, context.getResources().getColor(R.color.text_color_red), 1.0f, FormatUtils.formatDecimal2((Object) bean.earnings));
            } else if (0 != FormatUtils.parseDoubleSafe(bean.compensated)) {
                extra.setVisibility(View.VISIBLE);
                extra.setText(R.string.investment_detail_extra_coupon);
                TextSpanUtils.appendStyledText(extra, context.getResources().getColor(R.color.text_color_red), 1.0f, FormatUtils.formatDecimal2((Object) bean.compensated) + "元");
            } else
                extra.setVisibility(View.GONE);
        } else {
            dot.setImageResource(R.drawable.timeline_dot_invest);
            line.setImageResource(R.drawable.timeline_redeem);
            if (position == getCount() - 1)
                line.setVisibility(View.INVISIBLE);
            else
                line.setVisibility(View.VISIBLE);
            // Clears an investment background left on a recycled row, since resource 0 sets no
            // background.
            layout.setBackgroundResource(0);
            duration.setVisibility(View.GONE);
            extra.setVisibility(View.GONE);
        }
        label.setText(DdbTransactionBean.getTypeString(bean.type));
        amount.setMoney(bean.amount);
        time.setText(bean.time);
    }

}
