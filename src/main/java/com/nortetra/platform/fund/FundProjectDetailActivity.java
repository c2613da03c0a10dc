/*
 * Shows the detail of one fund project: onCreate sets up the header with the contract button
 * hidden, then loadDetail requests home.detail for the id passed in the intent, with
 * FundProjectDetailResultCallback receiving the response. showProjectDetail fills every field from
 * regularBean, rebuilds the payment plan rows, and decides whether the contract button and the
 * investment-direction link are active. The contract button's popup menu gives its two items one
 * shared MenuItemClickListener. A request error shows its message and closes the screen.
 */
package com.nortetra.platform.fund;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.R;
import com.nortetra.platform.act.base.BaseSecurityActivity;
import com.nortetra.platform.bean.FundPlanBean;
import com.nortetra.platform.bean.FundRegularBean;
import com.nortetra.platform.update.ApiRequest;
import com.nortetra.platform.utils.FormatUtils;
import com.nortetra.platform.utils.Navigator;
import com.nortetra.platform.views.CFCAEmailDialogFragment;
import com.nortetra.platform.views.PopupWindow;

import org.xutils.common.util.DensityUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class FundProjectDetailActivity extends BaseSecurityActivity {
    @ViewInject(R.id.projectlayout)
    public View projectLayout;

    @ViewInject(R.id.plan_layout)
    public View planLayout;

    /**
     * The loaded project detail; it is null until the response is stored, which is why the click
     * handlers check it before use.
     */
    FundRegularBean regularBean;

    @ViewInject(R.id.name)
    public TextView nameView;

    @ViewInject(R.id.status)
    public TextView statusView;

    @ViewInject(R.id.grid_starttime)
    public TextView startTimeView;

    @ViewInject(R.id.grid_endtime)
    public TextView endTimeView;

    @ViewInject(R.id.grid_benjin)
    public TextView principalView;

    @ViewInject(R.id.compensated)
    public TextView compensatedView;

    @ViewInject(R.id.grid_nianhua)
    public TextView rateView;

    @ViewInject(R.id.grid_yuqi)
    public TextView expectedView;

    @ViewInject(R.id.grid_huikuan)
    public TextView paymentTypeView;

    @ViewInject(R.id.grid_safe)
    public TextView safeView;

    @ViewInject(R.id.grid_createtime)
    public TextView createTimeView;

    @ViewInject(R.id.grid_investment_text)
    public TextView investmentLabelView;

    @ViewInject(R.id.grid_investment)
    public TextView investmentView;


    /**
     * The detail request's listener, handed to the ApiRequest built in loadDetail.
     */
    ResultListener<FundRegularBean> detailCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentLayout(R.layout.activity_fund_project_detail);
        // Must exist before loadDetail runs, because loadDetail passes it to the request.
        detailCallback = new FundProjectDetailResultCallback(this);
        initHeader();
        loadDetail();
    }

    private void initHeader() {
        setTitle(getResources().getString(R.string.title_activity_fund_project_detail));
        SpannableStringBuilder spannable = new SpannableStringBuilder("投资协议");
        // The flag 33 equals Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, and the blue colour covers the
        // whole label.
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color_blue)), 0, spannable.length(), 33);
        rightButton1.setText(spannable);
        // Stays hidden until the loaded detail says the contract may be shown (see
        // showProjectDetail).
        rightButton1.setVisibility(View.GONE);
    }

    @Override
    public void showPopup() {
        // Builds a new popup on each call; both menu items share one listener, which also holds
        // the popup.
        super.showPopup();
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_investmentdetail, null);
        PopupWindow popupWindow = new PopupWindow(this, contentView);

        MenuItemClickListener menuListener = new MenuItemClickListener(this, popupWindow);
        contentView.findViewById(R.id.menu_checkcontract).setOnClickListener(menuListener);
        contentView.findViewById(R.id.menu_sendemail).setOnClickListener(menuListener);
        popupWindow.showAsDropDown(rightButton1);
    }

    /**
     * Reads regularBean without a null check, so it may only run after the loaded bean has been
     * stored.
     */
    public void showProjectDetail() {
        nameView.setText(regularBean.title);
        statusView.setText(regularBean.project_status);
        startTimeView.setText(regularBean.interest_start_time);
        endTimeView.setText(regularBean.interest_end_time);
        principalView.setText(regularBean.money + "元");
        // A compensated value that parses to zero hides the line instead of showing a zero amount.
        if (FormatUtils.parseDoubleSafe(regularBean.compensated) == 0) {
            compensatedView.setVisibility(View.GONE);
        } else {
            SpannableStringBuilder spannable = new SpannableStringBuilder(getString(R.string.fund_project_detail_compensated, regularBean.compensated));
            Drawable drawable = getResources().getDrawable(R.drawable.icon_compen);
            // An ImageSpan sizes itself from the drawable's bounds, so the bounds are set to the
            // icon's intrinsic size first.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            // The span covers only character 1, so the icon replaces the formatted string's second
            // character and the resource text needs at least two characters.
            spannable.setSpan(new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE), 1, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            compensatedView.setText(spannable);
            compensatedView.setVisibility(View.VISIBLE);
        }
        rateView.setText(FormatUtils.stripTrailingZeros2(regularBean.interest_rates) + "%");

        // Example: if the stripped rates come out as 8 and 1.5, the view reads 8%+1.5% followed by
        // the add-rate label with its icon, and a zero add rate leaves just 8%.
        if (FormatUtils.parseDoubleSafe(regularBean.add_rate) != 0) {
            String addRateStr = FormatUtils.stripTrailingZeros2(regularBean.add_rate);
            rateView.append("+" + addRateStr + "%");
            SpannableStringBuilder spannable2 = new SpannableStringBuilder(getString(R.string.fund_project_add_rate, addRateStr));
            Drawable drawable2 = getResources().getDrawable(R.drawable.icon_addrate);
            drawable2.setBounds(0, 0, drawable2.getIntrinsicWidth(), drawable2.getIntrinsicHeight());
            spannable2.setSpan(new ImageSpan(drawable2, DynamicDrawableSpan.ALIGN_BASELINE), 1, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            rateView.append(spannable2);
        }
        expectedView.setText(regularBean.pre_invest + "元");
        paymentTypeView.setText(regularBean.payment_type);
        safeView.setText(regularBean.safe_type);
        createTimeView.setText(regularBean.create_time);

        // Only an investing project gets the link look, with an arrow and 5dp padding;
        // onInvestClick checks the same condition before it navigates.
        if (regularBean.isInvesting()) {
            investmentView.setText("查看资金投向");
            investmentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_account_arrow, 0);
            investmentView.setCompoundDrawablePadding(DensityUtil.dip2px(5.0F));
            investmentView.setTextColor(getResources().getColor(R.color.text_color_blue));
        } else {
            investmentView.setText("投资已结束");
            investmentView.setTextColor(getResources().getColor(R.color.text_color_dark));
        }

        // Replaces the GONE set in initHeader once the loaded detail allows the contract to be
        // shown.
        if (regularBean.isContractDisplay()) {
            rightButton1.setVisibility(View.VISIBLE);
        } else {
            rightButton1.setVisibility(View.GONE);
        }

        fillPaymentPlan();
    }

    final void showContractEmailDialog() {
        // The dialog gets a listener that wraps this activity and is shown under the tag
        // cfcaemail.
        CFCAEmailDialogFragment dialogFragment = CFCAEmailDialogFragment.getInstance(new ContractEmailDialogListener(this));
        dialogFragment.show(getSupportFragmentManager(), "cfcaemail");
    }

    private void loadDetail() {
        showLoading();
        // Stored in the inherited presenter field; the request type, log tag and v parameter are
        // fixed, and the id is taken from the starting intent as it is.
        presenter = new ApiRequest(this, detailCallback, FundRegularBean.class, "home.detail");
        presenter.setRequestType(2);
        presenter.setLogTag("zww");
        presenter.addParam("v", "1.4");
        presenter.addParam("id", getIntent().getStringExtra("id"));
        presenter.send();
    }

    @Override
    public void onRequestError(int m_id, int status, String msg) {
        // Finishing after the toast keeps a failed load from leaving an empty detail screen open.
        super.onRequestError(m_id, status, msg);
        showToast(msg);
        finish();
    }

    @Event(R.id.menu_checkcontract)
    private void onContractClick(View v) {
        if (regularBean != null) {
            // Passes the loaded project's id; before the detail has loaded the click does nothing.
            Navigator.openFundDetail((Context) this, regularBean.id);
        }
    }

    @Event(R.id.grid_investment)
    private void onInvestClick(View v) {
        if (regularBean != null && regularBean.isInvesting()) {
            Navigator.openDqbFundDirection((Context) this, regularBean.invest_id);
        }
    }

    private void fillPaymentPlan() {
        // A null or empty plan list hides the whole plan section.
        if (regularBean.payment_plan != null && !regularBean.payment_plan.isEmpty()) {
            planLayout.setVisibility(View.VISIBLE);
            for (FundPlanBean planBean : regularBean.payment_plan) {

                // Each plan adds one row after any children planLayout already has; nothing here
                // removes earlier rows.
                View planView = getLayoutInflater().inflate(R.layout.item_fundplan, null);
                TextView dateView = (TextView) planView.findViewById(R.id.str1);
                TextView typeView = (TextView) planView.findViewById(R.id.str2);
                TextView moneyView = (TextView) planView.findViewById(R.id.str3);
                dateView.setText(planBean.payment_date);
                typeView.setText(planBean.type_name);
                moneyView.setText(planBean.money);

                ((ViewGroup) planLayout).addView(planView);
            }
        } else {
            planLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        // Set before super.onResume so the base class already sees the flag while it resumes.
        skipSecurityCheck = true;
        super.onResume();
    }
}
