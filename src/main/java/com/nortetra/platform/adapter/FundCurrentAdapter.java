/*
 * Binds FundCurrentBean rows of a fund list, where each item's status picks the button state, the
 * row content and the recycling view type. bindView first calls setButtonState, which wires buy or
 * remind taps to listeners that report to the shared item listener and starts countdowns for
 * statuses 1, 2 and 100. It then loads the badge image. Last, it fills the rate text with a
 * progress bar for status 0, the amount and participant text for status 3, or the rate text alone
 * for any other status. A countdown listener later changes the item's status.
 */
package com.nortetra.platform.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortetra.a.log.LogUtil;
import com.nortetra.platform.R;
import com.nortetra.platform.bean.FundCurrentBean;
import com.nortetra.platform.bean.fundbase.FundBaseBean;
import com.nortetra.platform.utils.TextSpanUtils;
import com.nortetra.platform.views.NumTextView;
import com.nortetra.platform.views.QianYiProgressBar;

public class FundCurrentAdapter extends FundBaseAdapter {
    /**
     * Returns the same object cast to FundCurrentBean, so status changes made by
     * PositionCountDownListener land on the bean this adapter binds; getCurrentItem calls
     * super.getItem, not this override, so the two don't recurse.
     */
    @Override
    public FundBaseBean getItem(int position) {
        return getCurrentItem(position);
    }
    public long refreshTime;


    public FundCurrentAdapter(Context context, int layout) {
        super(context, layout);


    }


    @Override
    public void bindView(int position, View convertView, ViewHolderHelper.ViewHolder holder) {
        TextView fundName = holder.getTextView(R.id.title);
        ImageView sptype = holder.getImageView(R.id.sptype);
        TextView interestRatesCurrent = holder.getTextView(R.id.interest_rates);
        LinearLayout btnlayout = (LinearLayout) holder.findView(R.id.btnlayout);
        TextView btnTitle = holder.getTextView(R.id.btnTitle);
        NumTextView times = (NumTextView) holder.findView(R.id.times);
        // setButtonState clears the old click listener and shows the countdown view first, so a
        // recycled row carries nothing over from its previous item.
        setButtonState(btnlayout, btnTitle, times, position);
        loadImage(sptype, getCurrentItem(position).sptypeImage, getCurrentItem(position).sptypeActionUrl);
        TextView attend, sale;
        switch (getCurrentItem(position).status) {
            case 0:
                setRateText(fundName, interestRatesCurrent, position);
                QianYiProgressBar digitProgressBar = (QianYiProgressBar) holder.findView(R.id.progress);
                // The progress view may be absent from the inflated layout, so a null result skips
                // it; a plan of 0 turns off the bar's text background.
                if (digitProgressBar != null) {
                    digitProgressBar.setDefault();
                    if (getCurrentItem(position).getPlan() == 0) {
                        digitProgressBar.setShowTextBg(false, false);
                    } else {
                        digitProgressBar.setShowTextBg(true, true);
                    }
                    // Any exception while setting colors or progress is ignored, so the row still
                    // binds with the bar partly styled.
                    try {
                        digitProgressBar.setTextColor(context.getResources().getColor(R.color.text_color_white));
                        digitProgressBar.setReachedColor(context.getResources().getColor(R.color.text_color_red));
                        digitProgressBar.setProgress(getCurrentItem(position).getPlan());
                    } catch (Exception ex) {
                    }
                }
                break;
            case 3:
                attend = holder.getTextView(R.id.attent);
                sale = holder.getTextView(R.id.sale);
                setAmountAndAttendText(fundName, attend, sale, position);
                break;
            default:
                setRateText(fundName, interestRatesCurrent, position);
                break;
        }
        LogUtil.info(getCurrentItem(position).id + "--" + getCurrentItem(position).title);
    }

    /**
     * Throws ClassCastException if the list holds a FundBaseBean of another subtype.
     */
    public FundCurrentBean getCurrentItem(int position) {
        FundCurrentBean t = (FundCurrentBean) super.getItem(position);
        return t;
    }

    /**
     * Status 3 maps to type 1, status 0 to type 2 and every other status to 0, so recycled views
     * come only from rows in the same group; bindView's switch uses the same three groups.
     */
    @Override
    public int getItemViewType(int position) {
        switch (getCurrentItem(position).status) {
            case 3:
                return 1;
            case 0:
                return 2;
            default:
                return 0;
        }
    }

    public void setRateText(TextView fundName, TextView interestRatesCurrent, int position) {
        fundName.setText(getCurrentItem(position).title);
        // appendStyledText adds to the existing text, so the view is cleared first; statuses 4, 5
        // and any unlisted value leave it empty.
        interestRatesCurrent.setText("");
        switch (getCurrentItem(position).status) {
            case 0:
                // Status 0 shows the rate in red followed by a "%" at 0.6 size, so "8.5" reads as
                // "8.5" with a smaller "%"; statuses 1, 2 and 100 use the same layout in the dark
                // color.
                TextSpanUtils.appendStyledText(interestRatesCurrent, context.getResources().getColor(R.color.text_color_red), 1.0f, getCurrentItem(position).interest_rates);
                TextSpanUtils.appendStyledText(interestRatesCurrent, context.getResources().getColor(R.color.text_color_red), 0.6f, "%");
                break;
            case 1:
            case 2:
            case 100:
                TextSpanUtils.appendStyledText(interestRatesCurrent, context.getResources().getColor(R.color.text_color_dark), 1.0f, getCurrentItem(position).interest_rates);
                TextSpanUtils.appendStyledText(interestRatesCurrent, context.getResources().getColor(R.color.text_color_dark), 0.6f, "%");
                break;
            case 3:
                TextSpanUtils.appendStyledText(interestRatesCurrent, 0, 1.0f, getCurrentItem(position).interest_rates);
                TextSpanUtils.appendStyledText(interestRatesCurrent, 0, 0.6f, "%");
                break;
        }
    }

    public void setAmountAndAttendText(TextView fundName, TextView amount, TextView attend, int position) {
        // Both views are cleared before appending; each then gets a fixed caption, a line break
        // and a dark value at 1.3 size, with "人" added after the count.
        amount.setText("");
        attend.setText("");
        fundName.setText(getCurrentItem(position).title);
        TextSpanUtils.appendStyledText(amount, 0, 1.0f, "投资金额(元)\n");
        TextSpanUtils.appendStyledText(amount, context.getResources().getColor(R.color.text_color_dark), 1.3f, getCurrentItem(position).sale);
        TextSpanUtils.appendStyledText(attend, 0, 1.0f, "参与人数\n");
        TextSpanUtils.appendStyledText(attend, context.getResources().getColor(R.color.text_color_dark), 1.3f, getCurrentItem(position).attend + "人");
    }


    public void setButtonState(LinearLayout btnlayout, TextView btnTitle, NumTextView times, int position) {
        // Clearing the listener first keeps a recycled button from firing the previous item's
        // action, since only statuses 0 and 1 attach a new one.
        btnlayout.setOnClickListener(null);
        times.setVisibility(View.VISIBLE);
        switch (getCurrentItem(position).status) {
            case 0:
                btnlayout.setBackgroundResource(R.drawable.btn_fundlist_buy);
                btnlayout.setEnabled(true);
                btnlayout.setOnClickListener(new BuyClickListener(this, position));
                btnTitle.setTextColor(context.getResources().getColor(R.color.text_color_red));
                btnTitle.setText("");
                // Status 0 hides the countdown here, statuses 3 to 5 hide it in showStatusButton,
                // and statuses 1, 2 and 100 start it.
                times.setVisibility(View.GONE);
                break;
            case 1:
                btnlayout.setBackgroundResource(R.drawable.btn_fundlist_notifi);
                btnlayout.setEnabled(true);
                btnlayout.setOnClickListener(new RemindClickListener(this, position));
                // setLightText sets the text and the light color, and the next line then overrides
                // the color with dark, so the order of these two lines matters.
                setLightText(btnTitle, "设置提醒");
                btnTitle.setTextColor(context.getResources().getColor(R.color.text_color_dark));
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
                // Status 100 shows a disabled button while counting; when
                // PositionCountDownListener.onFinish sets status 0, this switch renders the
                // enabled buy button.
                startCountDown(times, position);
                break;

        }
    }


}
