/*
 * Binds one DealDetailBean per row of a transaction detail list. Each row shows the name, with a
 * red status suffix for withdrawals, then an amount colored by its sign and an optional subsidy
 * line with an inline icon. It also shows the time, and a detail arrow that appears only for
 * withdrawals. The bean's isWithdrawal drives both the suffix and the arrow.
 */
package com.nortetra.platform.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.nortetra.platform.R;
import com.nortetra.platform.bean.DealDetailBean;
import com.nortetra.platform.utils.FormatUtils;
import com.nortetra.platform.utils.TextSpanUtils;

public class DealDetailAdapter extends BaseItemAdapter<DealDetailBean> {


    public DealDetailAdapter(Context context, int layout) {
        super(context, layout);
    }

    @Override
    public void bindView(int position, View convertView, ViewHolderHelper.ViewHolder holder) {
        DealDetailBean dealDetailBean = getItem(position);
        TextView title = holder.getTextView(R.id.title);
        title.setText(dealDetailBean.name);
        // The suffix is appended after setText, so name "Withdraw" with statuaDes "pending" reads
        // "Withdraw(pending)", with the bracketed part in red.
        if (dealDetailBean.isWithdrawal() && !TextUtils.isEmpty(dealDetailBean.statuaDes)) {
            StringBuilder builder = new StringBuilder();
            builder.append("(").append(dealDetailBean.statuaDes).append(")");
            TextSpanUtils.appendStyledText(title, context.getResources().getColor(R.color.text_color_red), 1.0f, builder.toString());
        }

        Log.i("ttp", "=====" + dealDetailBean.type);
        TextView amount = holder.getTextView(R.id.amount);
        String amountStr = context.getString(R.string.dealdetail_amount, dealDetailBean.amount);
        SpannableString ss = new SpannableString(amountStr);
        // Shrinks only the final character of the formatted amount to 0.8 of the text size: for a
        // string of length n the span covers [n-1, n).
        ss.setSpan(new RelativeSizeSpan(0.8f), amountStr.length() - 1, amountStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        amount.setText(ss);
        // A leading minus is the only test, so "-50" shows green while "50" and "0" show red.
        if (dealDetailBean.amount.startsWith("-")) {
            amount.setTextColor(context.getResources().getColor(R.color.text_color_green));
        } else {
            amount.setTextColor(context.getResources().getColor(R.color.text_color_red));
        }
        //补贴
        TextView compensated = (TextView) holder.findView(R.id.compensated);
        double compensatedVal = FormatUtils.parseDoubleSafe(dealDetailBean.compensated);
        // A value parsed as 0 hides the line with INVISIBLE, keeping its space so row heights stay
        // equal.
        if (compensatedVal == 0)
            compensated.setVisibility(View.INVISIBLE);
        else {
            String compensatedStr = context.getString(R.string.dealdetail_compensated, dealDetailBean.compensated);
            SpannableStringBuilder style = new SpannableStringBuilder(compensatedStr);
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_compen);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            // The icon replaces the character at index 1 of the formatted string, so the format
            // resource has to put a placeholder character there.
            style.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 1, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            compensated.setText(style);
            compensated.setVisibility(View.VISIBLE);
        }

        TextView time = holder.getTextView(R.id.addtime);
        time.setText(dealDetailBean.time);

        View arrow = holder.findView(R.id.arrow);
        // Only withdrawal rows show the arrow; the else branch resets rows recycled from a
        // withdrawal.
        if (dealDetailBean.isWithdrawal()) {
            arrow.setVisibility(View.VISIBLE);
        } else
            arrow.setVisibility(View.GONE);
    }
}
