/*
 * Binds FundDDBean rows of a fund list the way FundCurrentAdapter does, but shows a
 * minimum-to-maximum rate range with an arrow between the two values, plus a line summing
 * participants and invested amount. setButtonState wires DDBBuyClickListener and
 * DDBRemindClickListener to the shared item listener and starts countdowns. bindView then loads
 * the badge and fills either the amount and participant texts for status 3 or the rate range for
 * every other status, including 0. When a countdown completes, PositionCountDownListener changes
 * the item's status.
 */
package com.nortetra.platform.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortetra.a.log.LogUtil;
import com.nortetra.platform.R;
import com.nortetra.platform.bean.FundDDBean;
import com.nortetra.platform.bean.fundbase.FundBaseBean;
import com.nortetra.platform.utils.TextSpanUtils;
import com.nortetra.platform.views.NumTextView;

public class FundDDAdapter extends FundBaseAdapter {
    /**
     * Routes getItem through getCurrentItem, so callers such as PositionCountDownListener get the
     * same FundDDBean this adapter binds and edits.
     */
    @Override
    public FundBaseBean getItem(int position) {
        return getCurrentItem(position);
    }
    public long refreshTime;

    public FundDDAdapter(Context context, int layout) {
        super(context, layout);

    }


    @Override
    public void bindView(int position, View convertView, ViewHolderHelper.ViewHolder holder) {
        TextView fundName = holder.getTextView(R.id.title);
        ImageView sptype = holder.getImageView(R.id.sptype);
        TextView interestRatesMin = holder.getTextView(R.id.interest_rates_Min);
        ImageView arrow = holder.getImageView(R.id.arrow);
        TextView interestRatesMax = holder.getTextView(R.id.interest_rates_Max);
        TextView safeType = holder.getTextView(R.id.safe_type);
        LinearLayout btnlayout = (LinearLayout) holder.findView(R.id.btnlayout);
        TextView btnTitle = holder.getTextView(R.id.btnTitle);
        NumTextView times = (NumTextView) holder.findView(R.id.times);
        // The button is set up first, so the click listener and countdown visibility left by a
        // recycled row are reset before the content is filled.
        setButtonState(btnlayout, btnTitle, times, position);
        loadImage(sptype, getCurrentItem(position).sptypeImage, getCurrentItem(position).sptypeActionUrl);
        TextView attend, sale;
        // There is no progress bar here; status 0 falls to the default branch along with every
        // status other than 3.
        switch (getCurrentItem(position).status) {
            case 3:
                attend = holder.getTextView(R.id.attent);
                sale = holder.getTextView(R.id.sale);
                setAmountAndAttendText(fundName, attend, sale, position);
                break;
            default:
                setRateTexts(fundName, interestRatesMin, arrow, interestRatesMax, safeType, position);
                break;
        }
        LogUtil.info(getCurrentItem(position).id + "--" + getCurrentItem(position).title);
    }


    public FundDDBean getCurrentItem(int position) {
        // Using super.getItem avoids calling the getItem override, which would recurse; an item of
        // another FundBaseBean subtype throws ClassCastException here.
        FundDDBean t = (FundDDBean) super.getItem(position);
        return t;
    }

    @Override
    public int getItemViewType(int position) {
        // Status 3 gives type 1, status 0 gives type 2 and all others give 0; bindView renders
        // status 0 like the others, but the groups still recycle separately.
        switch (getCurrentItem(position).status) {
            case 3:
                return 1;
            case 0:
                return 2;
            default:
                return 0;
        }
    }

    public void setRateTexts(TextView fundName, TextView interestRatesMin, ImageView arrow, TextView interestRatesMax, TextView safeType, int position) {
        // The three views are cleared because appendStyledText appends. The summary is then built
        // from four spans, so attent 12 and sale "3000" give "累计", a red "12人", " 已投资" and a red
        // "3000元".
        interestRatesMin.setText("");
        interestRatesMax.setText("");
        safeType.setText("");
        fundName.setText(getCurrentItem(position).title);
        TextSpanUtils.appendStyledText(safeType, 0, 1.0f, "累计");
        TextSpanUtils.appendStyledText(safeType, context.getResources().getColor(R.color.text_color_red), 1.0f, getCurrentItem(position).attent + "人");
        TextSpanUtils.appendStyledText(safeType, 0, 1.0f, " 已投资");
        TextSpanUtils.appendStyledText(safeType, context.getResources().getColor(R.color.text_color_red), 1.0f, getCurrentItem(position).sale + "元");
        // Status 0 colors both rates red, statuses 1, 2 and 100 dark, and status 3 passes 0; all
        // of these except status 3 use the red arrow. Statuses 4, 5 and unlisted values leave both
        // rates empty and keep whatever arrow the recycled view had.
        switch (getCurrentItem(position).status) {
            case 0:
                TextSpanUtils.appendStyledText(interestRatesMin, context.getResources().getColor(R.color.text_color_red), 1.0f, getCurrentItem(position).rates_min);
                TextSpanUtils.appendStyledText(interestRatesMin, context.getResources().getColor(R.color.text_color_red), 0.6f, "%");
                TextSpanUtils.appendStyledText(interestRatesMax, context.getResources().getColor(R.color.text_color_red), 1.0f, getCurrentItem(position).rates_max);
                TextSpanUtils.appendStyledText(interestRatesMax, context.getResources().getColor(R.color.text_color_red), 0.6f, "%");
                arrow.setImageResource(R.drawable.icon_fundlist_arrow_red);
                break;
            case 1:
            case 2:
            case 100:
                TextSpanUtils.appendStyledText(interestRatesMin, context.getResources().getColor(R.color.text_color_dark), 1.0f, getCurrentItem(position).rates_min);
                TextSpanUtils.appendStyledText(interestRatesMin, context.getResources().getColor(R.color.text_color_dark), 0.6f, "%");
                TextSpanUtils.appendStyledText(interestRatesMax, context.getResources().getColor(R.color.text_color_dark), 1.0f, getCurrentItem(position).rates_max);
                TextSpanUtils.appendStyledText(interestRatesMax, context.getResources().getColor(R.color.text_color_dark), 0.6f, "%");
                arrow.setImageResource(R.drawable.icon_fundlist_arrow_red);
                break;
            case 3:
                TextSpanUtils.appendStyledText(interestRatesMin, 0, 1.0f, getCurrentItem(position).rates_min);
                TextSpanUtils.appendStyledText(interestRatesMin, 0, 0.6f, "%");
                TextSpanUtils.appendStyledText(interestRatesMax, 0, 1.0f, getCurrentItem(position).rates_max);
                TextSpanUtils.appendStyledText(interestRatesMax, 0, 0.6f, "%");
                arrow.setImageResource(R.drawable.icon_fundlist_arrow);
                break;
        }
    }

    public void setAmountAndAttendText(TextView fundName, TextView amount, TextView attend, int position) {
        // Clears and refills the fields in the same way as FundCurrentAdapter's version, but takes
        // the count from attent.
        amount.setText("");
        attend.setText("");
        fundName.setText(getCurrentItem(position).title);
        TextSpanUtils.appendStyledText(amount, 0, 1.0f, "投资金额(元)\n");
        TextSpanUtils.appendStyledText(amount, context.getResources().getColor(R.color.text_color_dark), 1.3f, getCurrentItem(position).sale);
        TextSpanUtils.appendStyledText(attend, 0, 1.0f, "参与人数\n");
        TextSpanUtils.appendStyledText(attend, context.getResources().getColor(R.color.text_color_dark), 1.3f, getCurrentItem(position).attent + "人");
    }


    public void setButtonState(LinearLayout btnlayout, TextView btnTitle, NumTextView times, int position) {
        // Only statuses 0 and 1 attach a listener, so clearing it first stops a recycled button
        // from firing the previous row's action.
        btnlayout.setOnClickListener(null);
        times.setVisibility(View.VISIBLE);
        switch (getCurrentItem(position).status) {
            case 0:
                btnlayout.setBackgroundResource(R.drawable.btn_fundlist_buy);
                btnlayout.setEnabled(true);
                // The listener keeps the position this row was bound with and reports that
                // position on a tap.
                btnlayout.setOnClickListener(new DDBBuyClickListener(this, position));
                btnTitle.setTextColor(context.getResources().getColor(R.color.text_color_red));
                btnTitle.setText("");
                times.setVisibility(View.GONE);
                break;
            case 1:
                btnlayout.setBackgroundResource(R.drawable.btn_fundlist_notifi);
                btnlayout.setEnabled(true);
                btnlayout.setOnClickListener(new DDBRemindClickListener(this, position));
                setLightText(btnTitle, "设置提醒");
                btnTitle.setTextColor(context.getResources().getColor(R.color.text_color_dark));
                // Statuses 1, 2 and 100 run a countdown whose listener sets status 100 on
                // onFinish1 and status 0 on onFinish; status 2 shows the same countdown with the
                // button disabled.
                startCountDown(times, position);
                break;
            case 2:
                btnlayout.setBackgroundResource(R.drawable.btn_fundlist_notifi_);
                btnlayout.setEnabled(false);
                setLightText(btnTitle, "已设置提醒");
                btnTitle.setTextColor(context.getResources().getColor(R.color.text_color_light));
                startCountDown(times, position);
                break;
            case 3:
                // Statuses 3 to 5 go through showStatusButton, which hides the countdown and
                // disables the button with a fixed label.
                showStatusButton(times, btnlayout, btnTitle, "已抢光", position);
                break;
            case 4:
                showStatusButton(times, btnlayout, btnTitle, "回款中", position);
                break;
            case 5:
                showStatusButton(times, btnlayout, btnTitle, "回款完毕", position);
                break;
            case 100:
                btnlayout.setBackgroundResource(R.drawable.btn_fundlist_empty);
                btnlayout.setEnabled(false);
                btnTitle.setTextColor(context.getResources().getColor(R.color.text_color_light));
                btnTitle.setText("倒计时");
                startCountDown(times, position);
                break;

        }
    }


}
