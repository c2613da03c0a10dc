package com.nortetra.platform.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortetra.platform.R;
import com.nortetra.platform.adapter.ViewHolderHelper.ViewHolder;
import com.nortetra.platform.bean.DdbInvestingBean;
import com.nortetra.platform.utils.TextSpanUtils;
import com.nortetra.platform.views.MoneyTextView;
import com.nortetra.platform.views.NumbersView;
import com.nortetra.platform.views.ScaleImageView;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * Binds products still being invested. Each row shows an optional status strip with an increase
 * time, a rate with a percent sign and its image, and earnings and assets through MoneyTextView.
 */
public class InvestingAdapter extends BaseItemAdapter<DdbInvestingBean> {
    /**
     * Built once in the constructor and reused, so every rate image loads with the same options.
     */
    private ImageOptions imageOptions;

    public InvestingAdapter(Context ctx, int layoutId) {
        super(ctx, layoutId);
        ImageOptions.Builder builder = new ImageOptions.Builder();
        // RGB_565 stores 2 bytes per pixel and has no alpha channel.
        builder.setConfig(Bitmap.Config.RGB_565);
        builder.setSize(-1, -1);
        imageOptions = builder.build();

    }

    @Override
    public void bindView(int position, View convertView, ViewHolder viewHolder) {
        LinearLayout layoutStatus = (LinearLayout) viewHolder.findView(R.id.layout_status);
        NumbersView increaseTime = (NumbersView) viewHolder.findView(R.id.increase_time);
        TextView rates = viewHolder.getTextView(R.id.rates);
        ScaleImageView ratesImage = (ScaleImageView) viewHolder.findView(R.id.rates_image);
        MoneyTextView earnings = (MoneyTextView) viewHolder.findView(R.id.product_earnings);
        MoneyTextView assets = (MoneyTextView) viewHolder.findView(R.id.product_assets);

        DdbInvestingBean bean = getItem(position);
        // An increase_time of 0 hides the whole status layout. Any other value shows it with the
        // number as text, so 3 shows "3".
        if (bean.increase_time == 0)
            layoutStatus.setVisibility(View.GONE);
        else {
            layoutStatus.setVisibility(View.VISIBLE);
            increaseTime.setNumbers(String.valueOf(bean.increase_time));
        }
        rates.setText(bean.rates);
        // The percent sign is appended after the rate text, so setText must come first or the sign
        // is lost.
        TextSpanUtils.appendStyledText(rates, 0, 0.6f, "%");
        // No image is requested for an empty rates_image; a recycled row's image is cleared.
        if (!TextUtils.isEmpty(bean.rates_image))
            x.image().bind(ratesImage, bean.rates_image, imageOptions);
        else
            ratesImage.setImageDrawable(null);
        // Both amounts are set on every bind so recycled rows don't keep old values.
        earnings.setMoney(bean.product_earnings);
        assets.setMoney(bean.product_assets);


    }


}
