/*
 * Binds one account transaction per row: name, time and a signed amount with a shrunken currency
 * sign, coloured by its sign. A compensation line with an inline icon appears only when the
 * compensated value is non-zero.
 */
package com.nortetra.platform.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.nortetra.platform.R;
import com.nortetra.platform.bean.FundDealDetailBean;
import com.nortetra.platform.utils.FormatUtils;

public class FundDealDetailAdapter extends BaseItemAdapter<FundDealDetailBean> {



    public FundDealDetailAdapter(Context context, int layoutResource) {
        super(context, layoutResource);
    }


    @Override
    public void bindView(int position, View view, ViewHolderHelper.ViewHolder holder) {
        FundDealDetailBean bean = getItem(position);
        holder.getTextView(R.id.title).setText(bean.name);
        holder.getTextView(R.id.addtime).setText(bean.time);

        TextView monview = holder.getTextView(R.id.current_balance);
        // The currency sign is appended and shrunk to 80%: "120.00" becomes "120.00￥" with only
        // the last character reduced.
        String money = bean.amount + "￥";
        SpannableString sstr = new SpannableString(money);
        sstr.setSpan(new RelativeSizeSpan(0.8f), money.length() - 1, money.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        monview.setText(sstr);
        // Amounts starting with "-" are green and all others red.
        if (bean.amount.startsWith("-")) {
            monview.setTextColor(context.getResources().getColor(R.color.text_color_green));
        } else {
            monview.setTextColor(context.getResources().getColor(R.color.text_color_red));
        }

        TextView compensatedview = (TextView) holder.findView(R.id.compensated);
        double compensated = FormatUtils.parseDoubleSafe(bean.compensated);

        // INVISIBLE rather than GONE, so rows keep the same height whether or not the compensation
        // line shows.
        if (compensated == 0) {
            compensatedview.setVisibility(View.INVISIBLE);
        } else {
            SpannableStringBuilder cstr = new SpannableStringBuilder(context.getString(R.string.dealdetail_compensated, bean.compensated));
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_compen);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            // The icon replaces the character at index 1 of the formatted resource string, so that
            // string must keep a placeholder character there.
            cstr.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 1, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            compensatedview.setText(cstr);
            compensatedview.setVisibility(View.VISIBLE);
        }
    }


}
