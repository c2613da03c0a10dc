/*
 * Shared helpers for the fund list adapters: starting a row's countdown, showing a disabled status
 * button, setting light-colored labels and loading a row's optional badge image. Subclasses
 * override bindView and call these helpers while binding. Countdown completion and image results
 * come back through PositionCountDownListener and ImageLoadCallback, both of which hold this
 * adapter.
 */
package com.nortetra.platform.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortetra.a.log.LogUtil;
import com.nortetra.platform.R;
import com.nortetra.platform.bean.fundbase.FundBaseBean;
import com.nortetra.platform.views.NumTextView;

import org.xutils.x;

public class FundBaseAdapter extends BaseItemAdapter<FundBaseBean> {

    /**
     * Milliseconds added to System.currentTimeMillis in startCountDown; callers set it, and with 0
     * the device clock is used as is.
     */
    public long timeOffset;

    public FundBaseAdapter(Context context, int layout) {
        super(context, layout);

    }

    @Override
    public void bindView(int position, View convertView, ViewHolderHelper.ViewHolder holder) {

    }

    public void startCountDown(NumTextView times, int position) {
        times.setCountDownListener(new PositionCountDownListener(this, position));
        // public_time is multiplied by 1000L in long arithmetic, so a value such as 1500000000
        // becomes 1500000000000 without int overflow.
        times.setTime(getItem(position).public_time * 1000L, System.currentTimeMillis() + timeOffset);
    }

    public void showStatusButton(NumTextView times, LinearLayout layout, TextView btnTitle, String status, int position) {
        times.setVisibility(View.GONE);
        layout.setBackgroundResource(R.drawable.btn_fundlist_empty);
        layout.setEnabled(false);
        setLightText(btnTitle, status);

    }

    public void setLightText(TextView fundType, String type) {
        fundType.setTextColor(context.getResources().getColor(R.color.text_color_light));
        fundType.setText(type);
    }

    public void loadImage(final ImageView imageView, String url, final String action) {
        LogUtil.info(url);

        // An empty or null url hides the view, so a recycled row shows no badge from its previous
        // item.
        if (!TextUtils.isEmpty(url)) {
            imageView.setVisibility(View.VISIBLE);
            x.image().loadDrawable(url, null, new ImageLoadCallback(this, imageView));
        } else {
            imageView.setVisibility(View.GONE);
        }

    }


}
