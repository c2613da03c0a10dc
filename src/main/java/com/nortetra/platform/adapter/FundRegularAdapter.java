/*
 * Renders each regular fund product row in two parts driven by the bean's status code.
 * bindItemViews fills the upper part: title, styled rate and term, safety type, an image with its
 * action URL, and the rate colour and progress bar. bindButton sets the lower button: buy for
 * status 0, set-reminder for 1, reminder-set for 2, a greyed status label for 3 to 5 and a
 * countdown for 100. Items must be FundRegularBean, since getItem casts each one.
 */
package com.nortetra.platform.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortetra.platform.R;
import com.nortetra.platform.bean.FundRegularBean;
import com.nortetra.platform.bean.fundbase.FundBaseBean;
import com.nortetra.platform.utils.TextSpanUtils;
import com.nortetra.platform.views.NumTextView;
import com.nortetra.platform.views.QianYiProgressBar;

public class FundRegularAdapter extends FundBaseAdapter {
    public long expireTime;

    @Override
    public FundBaseBean getItem(int position) {
        // Returns the item already cast, so callers of getItem get the FundRegularBean; any other
        // item type fails with ClassCastException.
        return getRegularBean(position);
    }


    public FundRegularAdapter(Context context, int layoutResource) {
        super(context, layoutResource);
    }

    @Override
    public void bindView(int position, View view, ViewHolderHelper.ViewHolder holder) {
        TextView title = holder.getTextView(R.id.title);
        TextView interestRates = holder.getTextView(R.id.interest_rates);
        TextView loanCycle = holder.getTextView(R.id.loan_cycle);
        TextView safeType = holder.getTextView(R.id.safe_type);
        ImageView sptype = holder.getImageView(R.id.sptype);
        // The progress bar is looked up like any other view; bindItemViews and showFullProgress
        // skip it when it is null.
        LinearLayout btn = (LinearLayout) holder.findView(R.id.btnlayout);
        TextView btnTitle = holder.getTextView(R.id.btnTitle);
        NumTextView times = (NumTextView) holder.findView(R.id.times);


        QianYiProgressBar pbar = (QianYiProgressBar) holder.findView(R.id.progress);
        bindItemViews(title, interestRates, loanCycle, safeType, sptype, pbar, position);
        bindButton(btn, btnTitle, times, position);
    }


    public FundRegularBean getRegularBean(int position) {
        return (FundRegularBean) super.getItem(position);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }


    //==============================上部填充====================================================
    public void bindItemViews(TextView title, TextView interestRates, TextView loanCycle, TextView safeType, ImageView sptype, QianYiProgressBar pbar, int position) {
        // Both views are emptied first because the rate and term are built below from added styled
        // pieces; without this, a recycled row would start from its old text.
        interestRates.setText("");
        loanCycle.setText("");
        title.setText(getRegularBean(position).title);
        //利率
        TextSpanUtils.appendStyledText(interestRates, 0, 1f, getRegularBean(position).interest_rates);
        // Follows the rate with a "%" at 60% size, so "8.5" is shown with a smaller "%".
        TextSpanUtils.appendStyledText(interestRates, 0, 0.6f, "%");
        //期限
        TextSpanUtils.appendStyledText(loanCycle, context.getResources().getColor(R.color.text_color_dark), 1f, getRegularBean(position).loan_cycle);
        // Follows the term with a 60%-size "天", both in the dark text colour.
        TextSpanUtils.appendStyledText(loanCycle, context.getResources().getColor(R.color.text_color_dark), 0.6f, "天");
        //保障类型
        safeType.setText(getRegularBean(position).safe_type);

        loadImage(sptype, getRegularBean(position).sptypeImage, getRegularBean(position).sptypeActionUrl);

        // Statuses 0, 1, 2 and 100 colour the rate red, and 3, 4 and 5 grey it out and fill the
        // bar. Any other value leaves the rate colour from the recycled row.
        switch (getRegularBean(position).status) {
            case 0: {
                interestRates.setTextColor(context.getResources().getColor(R.color.text_color_red));
                if (pbar != null) {
                    pbar.setDefault();
                    // A plan of exactly 0 hides the text background; any other plan shows it.
                    if (getRegularBean(position).getPlan() == 0.0f) {
                        pbar.setShowTextBg(false, false);
                    } else {
                        pbar.setShowTextBg(true, true);
                    }
                    // An exception from these calls is ignored, leaving the bar as far as it got.
                    try {
                        pbar.setTextColor(context.getResources().getColor(R.color.text_color_white));
                        pbar.setReachedColor(context.getResources().getColor(R.color.text_color_red));
                        pbar.setProgress(getRegularBean(position).getPlan());
                    } catch (Exception e) {
                    }
                }
                break;
            }
            case 1: {
                interestRates.setTextColor(context.getResources().getColor(R.color.text_color_red));
                if (pbar != null) {
                    // Statuses 1 and 2 reset the bar to its default and set no progress.
                    pbar.setDefault();
                }
                break;
            }
            case 2: {
                interestRates.setTextColor(context.getResources().getColor(R.color.text_color_red));
                if (pbar != null) {
                    pbar.setDefault();
                }
                break;
            }
            case 3: {
                interestRates.setTextColor(context.getResources().getColor(R.color.text_color_light));
                showFullProgress(pbar);
                break;
            }
            case 4: {
                interestRates.setTextColor(context.getResources().getColor(R.color.text_color_light));
                showFullProgress(pbar);
                break;
            }
            case 5: {
                interestRates.setTextColor(context.getResources().getColor(R.color.text_color_light));
                showFullProgress(pbar);
                break;
            }
            case 100: {
                // Status 100 only sets the colour; the bar is left as it was.
                interestRates.setTextColor(context.getResources().getColor(R.color.text_color_red));
                break;
            }
        }

    }


//=========================================下部按钮==================================================================

    public void bindButton(LinearLayout btn, TextView btnTitle, NumTextView times, int position) {
        // The listener and count visibility are reset first because row views are recycled; each
        // case then sets background, enabled state and title itself.
        btn.setOnClickListener(null);
        times.setVisibility(View.VISIBLE);
        switch (getRegularBean(position).status) {
            case 0: {
                // Status 0 gives an enabled buy button and no countdown. Its click goes to the
                // adapter listener through BuyClickListener2 with this position.
                btn.setBackgroundResource(R.drawable.btn_fundlist_buy_dqb);
                btn.setEnabled(true);
                btn.setOnClickListener(new BuyClickListener2(this, position));
                btnTitle.setText("");
                times.setVisibility(View.GONE);
                break;
            }
            case 1: {
                // Status 1 gives an enabled reminder button plus a countdown in times.
                btn.setBackgroundResource(R.drawable.btn_fundlist_notifi);
                btn.setEnabled(true);
                btn.setOnClickListener(new AddRemainClickListener(this, position));
                setLightText(btnTitle, "设置提醒");
                btnTitle.setTextColor(context.getResources().getColor(R.color.text_color_dark));
                startCountDown(times, position);
                break;
            }
            case 2: {
                // Status 2 means the reminder is already set, so the button is disabled while the
                // countdown still shows.
                btn.setBackgroundResource(R.drawable.btn_fundlist_notifi_);
                btn.setEnabled(false);
                setLightText(btnTitle, "已设置提醒");
                btnTitle.setTextColor(context.getResources().getColor(R.color.text_color_light));
                startCountDown(times, position);
                break;
            }
            case 3: {
                // Statuses 3 to 5 share showStatusButton and differ only in the label.
                showStatusButton(times, btn, btnTitle, "已抢光", position);
                break;
            }
            case 4: {
                showStatusButton(times, btn, btnTitle, "回款中", position);
                break;
            }
            case 5: {
                showStatusButton(times, btn, btnTitle, "回款完毕", position);
                break;
            }
            case 100: {
                // Status 100 gives a disabled empty button titled with a countdown label, plus the
                // count itself.
                btn.setBackgroundResource(R.drawable.btn_fundlist_empty);
                btn.setEnabled(false);
                btnTitle.setTextColor(context.getResources().getColor(R.color.text_color_light));
                btnTitle.setText("倒计时");
                startCountDown(times, position);
                break;
            }
        }
    }


    public void showFullProgress(QianYiProgressBar pbar) {
        // A null bar is skipped; otherwise the bar shows 100% in the divider colour with grey
        // text.
        if (pbar != null) {
            pbar.setShowTextBg(true, false);
            pbar.setReachedColor(context.getResources().getColor(R.color.divider));
            pbar.setTextColor(context.getResources().getColor(R.color.text_color_light));
            pbar.setProgress(100.0f);
        }
    }
}
