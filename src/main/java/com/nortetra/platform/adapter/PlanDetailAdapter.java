/*
 * Binds plan detail rows: the amount with its 元 unit colored by mode, plus date, cycle, rate and
 * title. There is also an optional add-rate tag whose text carries an inline icon.
 */
package com.nortetra.platform.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.nortetra.platform.R;
import com.nortetra.platform.adapter.ViewHolderHelper.ViewHolder;
import com.nortetra.platform.bean.PlanBean;
import com.nortetra.platform.utils.FormatUtils;
import com.nortetra.platform.utils.TextSpanUtils;

public class PlanDetailAdapter extends BaseItemAdapter<PlanBean> {

    /**
     * Set before binding; it does not redraw rows already shown.
     */
    private int mode;

    public PlanDetailAdapter(Context ctx, int layoutId) {
        super(ctx, layoutId);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void bindView(int position, View convertView, ViewHolder holder) {
        PlanBean bean = getItem(position);
        TextView date = holder.getTextView(R.id.date);
        TextView money = holder.getTextView(R.id.money);
        TextView loan_cycle = holder.getTextView(R.id.loan_cycle);
        TextView interest_rates = holder.getTextView(R.id.interest_rates);
        TextView term = holder.getTextView(R.id.term);

        int moneyColor;
        // Mode 1 makes the amount red and any other mode makes it light. The same color goes to
        // the appended unit so number and unit match.
        if (mode == 1)
            moneyColor = R.color.text_color_red;
        else
            moneyColor = R.color.text_color_light;

        money.setTextColor(context.getResources().getColor(moneyColor));
        money.setText(FormatUtils.formatAmount(bean.money));
        TextSpanUtils.appendStyledText(money, context.getResources().getColor(moneyColor), 0.6f, "元");
        date.setText(bean.date);
        loan_cycle.setText(bean.loan_cycle);
        interest_rates.setText(bean.interest_rates);
        term.setText(bean.project_title);

        TextView addrate = (TextView) holder.findView(R.id.add_rate);
        // A parsed add_rate of 0 hides the tag. INVISIBLE keeps its space, so rows with and
        // without a tag keep the same layout.
        if (FormatUtils.parseDoubleSafe(bean.add_rate) == 0) {
            addrate.setVisibility(View.INVISIBLE);
        } else {
            // The add rate goes through stripTrailingZeros2 before being inserted into the
            // fund_addrate string.
            SpannableStringBuilder ssb = new SpannableStringBuilder(context.getString(R.string.fund_addrate, FormatUtils.stripTrailingZeros2(bean.add_rate)));
            Drawable d = context.getResources().getDrawable(R.drawable.icon_addrate);
            // ImageSpan draws the drawable at its bounds, which are empty by default. Without this
            // line the icon would not show.
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
            // The icon replaces the character at index 1, covering index 1 up to but not including
            // 2. The formatted string needs at least two characters, or setSpan throws.
            ssb.setSpan(span, 1, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            addrate.setText(ssb);
            // Made visible after the text is set, so a row hidden by an earlier bind shows again.
            addrate.setVisibility(View.VISIBLE);
        }

    }

}
