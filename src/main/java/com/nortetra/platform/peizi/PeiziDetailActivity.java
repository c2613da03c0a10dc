/*
 * Loads one contract by the "peiziId" extra through "pz.info" and shows a loading indicator until
 * the callback returns. bindDetail first picks which sections are visible from contract_status,
 * then sets the icon and label from contract_type, then fills the shared amount fields. The
 * finish, expand and fill actions forward the loaded detail as the "peizi" extra. The protocol and
 * download actions open URLs through Navigator.
 */
package com.nortetra.platform.peizi;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nortetra.core.net.callback.ResponseCallback;
import com.nortetra.platform.R;
import com.nortetra.platform.act.base.BaseSecurityActivity;
import com.nortetra.platform.update.ApiRequest;
import com.nortetra.platform.bean.PeiziDetail;
import com.nortetra.platform.utils.Navigator;
import com.nortetra.platform.utils.FormatUtils;

public class PeiziDetailActivity extends BaseSecurityActivity {

    @ViewInject(value = R.id.icon, parentId = R.id.layout_constract)
    private ImageView iconImage;

    @ViewInject(value = R.id.type_no, parentId = R.id.layout_constract)
    private TextView typeNoText;

    @ViewInject(value = R.id.tatus, parentId = R.id.layout_constract)
    private TextView statusText;

    @ViewInject(value = R.id.term, parentId = R.id.layout_constract)
    private TextView termText;

    @ViewInject(R.id.layout_homes_money)
    private View homesMoneyLayout;

    @ViewInject(value = R.id.total_amount, parentId = R.id.layout_homes_money)
    private TextView totalAmountText;

    @ViewInject(value = R.id.layout_total_value, parentId = R.id.layout_homes_money)
    private View totalValueLayout;

    @ViewInject(value = R.id.total_value, parentId = R.id.layout_homes_money)
    private TextView totalValueText;

    @ViewInject(value = R.id.layout_total_profit, parentId = R.id.layout_homes_money)
    private View totalProfitLayout;

    @ViewInject(value = R.id.total_profit, parentId = R.id.layout_homes_money)
    private TextView totalProfitText;

    @ViewInject(value = R.id.layout_peizi_profit)
    private View peiziProfitLayout;

    @ViewInject(value = R.id.peizi_profit, parentId = R.id.layout_peizi_profit)
    private TextView peiziProfitText;

    @ViewInject(R.id.layout_homes)
    private View homesLayout;

    @ViewInject(R.id.account_amount)
    private TextView accountAmountText;

    @ViewInject(R.id.line_warning)
    private TextView lineWarningText;

    @ViewInject(R.id.line_unwinding)
    private TextView lineUnwindingText;

    @ViewInject(R.id.home_account)
    private TextView homeAccountText;

    @ViewInject(R.id.layout_constract_money)
    private TextView contractMoneyText;

    @ViewInject(R.id.peizi_amount)
    private TextView peiziAmountText;

    @ViewInject(R.id.peizi_deposit)
    private TextView peiziDepositText;

    @ViewInject(R.id.peizi_cost)
    private TextView peiziCostText;

    @ViewInject(R.id.layout_tip)
    private View tipLayout;

    @ViewInject(R.id.protocol)
    private View protocolLayout;

    @ViewInject(R.id.homes)
    private View homesView;

    @ViewInject(R.id.layout_menu)
    private View menuLayout;

    /**
     * Null until detailCallback succeeds. After a failed load it stays null.
     */
    PeiziDetail detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_peizi_detail);

        // getStringExtra gives null when the extra is absent, and that value is passed on to
        // loadDetail unchanged.
        String peiziId = getIntent().getStringExtra("peiziId");

        initTitle();

        // The loading indicator is hidden in both branches of detailCallback.
        showLoading("正在加载中");
        loadDetail(peiziId);
    }

    private void initTitle() {
        setTitle(R.string.title_activity_peizi_detail);
    }

    final void bindDetail() {
        // Which sections are shown depends on the contract status
        switch (detail.contract_status) {
            case 1:
                // Status 1 shows only the tip and a large total amount. Holdings, profit and menu
                // sections are hidden.
                tipLayout.setVisibility(View.VISIBLE);
                homesMoneyLayout.setVisibility(View.VISIBLE);
                totalAmountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.textsize_xxxlarge));
                totalValueLayout.setVisibility(View.GONE);
                totalProfitLayout.setVisibility(View.GONE);
                peiziProfitLayout.setVisibility(View.GONE);
                homesLayout.setVisibility(View.GONE);
                menuLayout.setVisibility(View.GONE);
                break;
            case 2:
                tipLayout.setVisibility(View.GONE);
                homesMoneyLayout.setVisibility(View.VISIBLE);
                totalAmountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.textsize_middle));
                totalValueLayout.setVisibility(View.VISIBLE);
                totalProfitLayout.setVisibility(View.VISIBLE);
                totalValueText.setText(detail.total_market_value);
                // Losses are shown in green as received. Anything else is shown in red with a "+"
                // added, so "30.00" becomes "+30.00".
                if (FormatUtils.isNegative(detail.profit)) {
                    totalProfitText.setTextColor(getResources().getColorStateList(R.color.text_color_green));
                    totalProfitText.setText(detail.profit);
                } else {
                    totalProfitText.setTextColor(getResources().getColorStateList(R.color.text_color_red));
                    totalProfitText.setText("+" + detail.profit);
                }
                peiziProfitLayout.setVisibility(View.GONE);
                homesLayout.setVisibility(View.VISIBLE);
                accountAmountText.setText(detail.account_amount);
                // The labels read "loss warning line" and "loss liquidation line", each followed
                // by its value in brackets.
                lineWarningText.setText("亏损警告线(" + detail.line_warning + ")");
                lineUnwindingText.setText("亏损平仓线(" + detail.line_unwinding + ")");
                homeAccountText.setText(detail.homs_fund_account);

                // The action menu appears only for a status 2 contract whose type is not 0.
                if (detail.contract_type != 0) {
                    menuLayout.setVisibility(View.VISIBLE);
                } else {
                    menuLayout.setVisibility(View.GONE);
                }
                peiziDepositText.setText(detail.cash_amount);
                break;
            case 3:
                tipLayout.setVisibility(View.GONE);
                homesMoneyLayout.setVisibility(View.GONE);
                // Status 3 replaces the amount block with a single profit line. Both branches
                // print the value unchanged and only the colour differs.
                peiziProfitLayout.setVisibility(View.VISIBLE);
                if (FormatUtils.isNegative(detail.profit)) {
                    peiziProfitText.setTextColor(getResources().getColorStateList(R.color.text_color_green));
                    peiziProfitText.setText(detail.profit);
                } else {
                    peiziProfitText.setTextColor(getResources().getColorStateList(R.color.text_color_red));
                    peiziProfitText.setText(detail.profit);
                }
                homesLayout.setVisibility(View.GONE);
                menuLayout.setVisibility(View.GONE);
                break;
            // Same layout as status 2 but without holdings or menu.
            case 4:
                tipLayout.setVisibility(View.GONE);
                homesMoneyLayout.setVisibility(View.VISIBLE);
                totalAmountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.textsize_middle));
                totalValueLayout.setVisibility(View.VISIBLE);
                totalProfitLayout.setVisibility(View.VISIBLE);
                totalValueText.setText(detail.total_market_value);
                // The profit colour is not set in this case, so it keeps whatever colour the view
                // already has.
                totalProfitText.setText(detail.profit);
                peiziProfitLayout.setVisibility(View.GONE);
                homesLayout.setVisibility(View.GONE);
                menuLayout.setVisibility(View.GONE);
                break;
        }

        // The labels are "新手体验" (novice trial) for 0, "按天配资" (by day) for 1 and "按月配资" (by month)
        // for 2. Any other type leaves the icon and label untouched.
        switch (detail.contract_type) {
            case 0:
                iconImage.setImageResource(R.drawable.icon_peizi_novice_small);
                typeNoText.setText("新手体验：" + detail.getNo());
                break;
            case 1:
                iconImage.setImageResource(R.drawable.icon_peizi_day_small);
                typeNoText.setText("按天配资：" + detail.getNo());
                break;
            case 2:
                iconImage.setImageResource(R.drawable.icon_peizi_month_small);
                typeNoText.setText("按月配资：" + detail.getNo());
                break;
        }
        // These fields are filled for every status, including ones with no matching case above.
        statusText.setText(detail.contract_name);
        termText.setText("配资期限：" + detail.getTerm());

        // totalAmountText shows detail.operators, at the text size chosen by the status case.
        totalAmountText.setText(detail.operators);

        peiziAmountText.setText(detail.loan_amount);
        peiziDepositText.setText(detail.cash_amount);
        peiziCostText.setText(detail.fees);
    }

    public void loadDetail(String id) {
        ApiRequest request = new ApiRequest(this, detailCallback, PeiziDetail.class, "pz.info");
        // The request is tagged "dlp" for logging.
        request.setLogTag("dlp");
        request.addParam("id", id);
        request.setRequestType(2);
        request.send();
    }

    /**
     * The detail is bound only on success. On failure it shows a "加载失败" (load failed) toast and
     * detail stays null.
     */
    final ResponseCallback<PeiziDetail> detailCallback = new ResponseCallback<PeiziDetail>() {
        @Override
        public void onSuccess(PeiziDetail result) {
            hideLoading();

            detail = result;
            bindDetail();
        }

        @Override
        public void onFailure(VolleyError error) {
            hideLoading();
            Toast.makeText(PeiziDetailActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
        }
    };

    @OnClick(R.id.menu_finish)
    private void onFinishClick(View clickView) {

        Intent intent = new Intent(this, PeiziFinishActivity.class);
        // PeiziFinishActivity receives the loaded contract. PeiziExpandActivity and
        // PeiziFillActivity read the same "peizi" extra back with getSerializableExtra.
        intent.putExtra("peizi", detail);
        startActivity(intent);
    }

    @OnClick(R.id.menu_expand)
    private void onExpandClick(View clickView) {

        Intent intent = new Intent(this, PeiziExpandActivity.class);
        intent.putExtra("peizi", detail);
        startActivity(intent);
    }

    @OnClick(R.id.menu_fill)
    protected void onFillClick(View clickView) {

        Intent intent = new Intent(this, PeiziFillActivity.class);
        intent.putExtra("peizi", detail);
        startActivity(intent);
    }

    @OnClick(R.id.protocol)
    protected void onProtocolClick(View clickView) {
        // protocol_url comes from the loaded detail, so nothing happens before a successful load.
        if (detail == null) {
            return;
        }
        Navigator.dispatchUrl(PeiziDetailActivity.this, detail.protocol_url);
    }

    @OnClick(R.id.homes)
    protected void onDownloadClick(View clickView) {
        // The URL is fixed and does not depend on detail, so no load check is needed.
        String url = "https://www.ihoms.com/file/xunlei/downloadxunlei/HOMS_android-Official.apk?fileCode=45&sourceType=4";
        Navigator.dispatchUrl(PeiziDetailActivity.this, url);
    }

}
