/*
 * Shows the progress of one withdrawal. The id extra is required; without it the screen toasts and
 * finishes. Otherwise it requests Pay.withDrawDetail and passes the reply to
 * WithdrawalResultCallback. showWithdrawalDetail fills three timeline steps from the detail and
 * styles them for states 0, 1 or 2. The action button does nothing until the detail has loaded.
 */
package com.nortetra.platform.pay;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.R;
import com.nortetra.platform.bean.WithdrawalDetail;
import com.nortetra.platform.fragment.AccountFragment;
import com.nortetra.platform.update.ApiRequest;
import com.nortetra.platform.utils.Navigator;

import org.xutils.view.annotation.ViewInject;

public class TradeResultWithdrawalActivity extends TradeResultActivity {

    @ViewInject(R.id.application_title)
    TextView applicationTitleView;

    @ViewInject(R.id.application_summary)
    TextView applicationSummaryView;

    /**处理中布局*/
    @ViewInject(R.id.layout_waiting)
    View waitingLayout;

    @ViewInject(R.id.waiting_title)
    TextView waitingTitleView;

    @ViewInject(R.id.waiting_summary)
    TextView waitingSummaryView;

    @ViewInject(R.id.result_icon)
    ImageView resultIconView;

    @ViewInject(R.id.result_title)
    TextView resultTitleView;

    @ViewInject(R.id.result_summary)
    TextView resultSummaryView;

    /**
     * Set from the id extra in onCreate, after super.onCreate has already run initViews.
     */
    public String withdrawalId;
    WithdrawalDetail withdrawalDetail;

    ResultListener<WithdrawalDetail> detailCallback = new WithdrawalResultCallback(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate runs first because this class's initViews reads no fields of its own;
        // the id is checked only afterwards.
        super.onCreate(savedInstanceState);
        withdrawalId = getIntent().getStringExtra("id");
        if (TextUtils.isEmpty(withdrawalId)) {
            showToast("提现数据错误！");
            // finish does not end onCreate, so the else branch is what keeps the request from
            // being sent for an empty id.
            finish();
        } else {
            if(withdrawalDetail != null){
                showWithdrawalDetail();
            }
            loadWithdrawalDetail();
        }
    }

    @Override
    protected View createResultContent() {
        return View.inflate(this, R.layout.layout_trade_result_withdrawal, null);
    }

    @Override
    protected void initViews(){
        super.initViews();
        setTitle(getTitle());
        // Placeholder text until showWithdrawalDetail sets it by state.
        actionButton.setText("查看资金明细");
    }


    private void loadWithdrawalDetail() {
        // The reply is parsed as WithdrawalDetail and delivered to detailCallback.
        presenter = new ApiRequest(this, detailCallback,WithdrawalDetail.class, "Pay.withDrawDetail");
        presenter.addParam("id", withdrawalId);
        presenter.setLogTag("tixian");
        presenter.send();
    }

    final void showWithdrawalDetail() {
        if(withdrawalDetail == null){
            showToast("数据错误！");
            return;
        }
        applicationTitleView.setText(withdrawalDetail.headerTitle);
        applicationSummaryView.setText(withdrawalDetail.headerDes);
        waitingTitleView.setText(withdrawalDetail.middleTitle);
        waitingSummaryView.setText(withdrawalDetail.middleDes);
        resultTitleView.setText(withdrawalDetail.bottomTitle);
        resultSummaryView.setText(withdrawalDetail.bottomDes);
        // State 1 is drawn red and any other state dark; the switch below sets the colour again
        // for states 0, 1 and 2.
        resultTitleView.setTextColor(getResources().getColor(
                withdrawalDetail.state == 1 ? R.color.text_color_red
                        : R.color.text_color_dark));


        // A state other than 0, 1 or 2 leaves buttonText null, which empties the action button. It
        // also leaves the waiting layout, icon and help view as they were.
        String buttonText = null;
        switch (withdrawalDetail.state) {
            case 0:
                waitingLayout.setVisibility(View.VISIBLE);
                resultTitleView.setTextColor(getResources().getColor(
                        R.color.text_color_red));
                resultIconView
                        .setImageResource(R.drawable.icon_timeline_success);
                helpView.setVisibility(View.VISIBLE);
                buttonText = "查看资金明细";
                break;
            case 1:
                waitingLayout.setVisibility(View.GONE);
                resultTitleView.setTextColor(getResources().getColor(
                        R.color.text_color_red));
                resultIconView.setImageResource(R.drawable.icon_timeline_fail);
                helpView.setVisibility(View.VISIBLE);
                buttonText = "重试";
                break;
            case 2:
                waitingLayout.setVisibility(View.VISIBLE);
                resultTitleView.setTextColor(getResources().getColor(
                        R.color.text_color_dark));
                resultIconView
                        .setImageResource(R.drawable.icon_timeline_expect);
                helpView.setVisibility(View.VISIBLE);
                buttonText = "查看资金明细";
                break;
        }

        actionButton.setText(buttonText);
    }


    @Override
    protected void onResultAction() {
        // Does nothing until withdrawalDetail has loaded. States 0 and 2 open the deal detail, and 1
        // asks the account page for the withdraw info again.
        if (withdrawalDetail == null) {
            return;
        }
        finish();
        // Any other state only closes the screen.
        switch (withdrawalDetail.state) {
            case 0:
            case 2: Navigator.openDealDetail(this); break;
            case 1:
                AccountFragment.requestWithdrawInfoOnInstance();
                break;
        }
    }

}
