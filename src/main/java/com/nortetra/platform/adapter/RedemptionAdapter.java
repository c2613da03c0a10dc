/*
 * Binds redeemed holdings. Each row shows the final rate with a styled percent sign, and the final
 * earnings and redeemed sum through MoneyTextView.
 */
package com.nortetra.platform.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nortetra.platform.R;
import com.nortetra.platform.adapter.ViewHolderHelper.ViewHolder;
import com.nortetra.platform.bean.DdbRedemedBean;
import com.nortetra.platform.utils.TextSpanUtils;
import com.nortetra.platform.views.MoneyTextView;

public class RedemptionAdapter extends BaseItemAdapter<DdbRedemedBean> {

    public RedemptionAdapter(Context ctx, int layoutId) {
        super(ctx, layoutId);
    }

    @Override
    public void bindView(int position, View convertView, ViewHolder holder) {
        TextView final_rates = (TextView) holder.findView(R.id.final_rates);
        MoneyTextView final_earnings = (MoneyTextView) holder.findView(R.id.final_earnings);
        MoneyTextView redemption_sum = (MoneyTextView) holder.findView(R.id.redemption_sum);

        DdbRedemedBean bean = getItem(position);
        final_rates.setText(bean.rates);
        // The percent sign is appended after the rate, so the setText above must come first.
        TextSpanUtils.appendStyledText(final_rates, 0, 0.5f, "%");

        final_earnings.setMoney(bean.earnings);
        redemption_sum.setMoney(bean.redemption);

    }
}
