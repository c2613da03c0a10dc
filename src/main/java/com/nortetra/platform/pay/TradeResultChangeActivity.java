/*
 * Result screen for a card change. Its initViews, run from the base onCreate, picks the icon,
 * title, summary, action text and the visible help views from the status. Failure offers a retry:
 * both the action button and back call ChangeBankcardActivity.restartBinding before finishing.
 */
package com.nortetra.platform.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortetra.platform.R;
import com.nortetra.platform.bean.Order;
import com.nortetra.platform.utils.FormatUtils;

import org.xutils.view.annotation.ViewInject;

public class TradeResultChangeActivity extends TradeResultActivity {

    @ViewInject(R.id.result_icon)
    private ImageView resultIcon;

    @ViewInject(R.id.result_title)
    private TextView resultTitleView;

    @ViewInject(R.id.result_summary)
    private TextView resultSummaryView;

    private Order order;
    /** 换卡批注*/
    private String message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate calls initViews, which reads order and message, so they are read
        // first.
        order = (Order) getIntent().getSerializableExtra("Order");
        message = getIntent().getStringExtra("message");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View createResultContent() {
        return View.inflate(this, R.layout.layout_trade_result_done, null);
    }

    @Override
    protected void initViews(){
        // These defaults remain when resultType is not TYPE_CHANGE_CARD: the success icon and null
        // texts, which leave the views empty.
        int resultIconImage = R.drawable.icon_fundbuy_succ;
        String resultTitle = null, resultSummary = null;
        /** {@link R.id#action} 按钮文本*/
        String actionText = null;
        super.initViews();
        
        if(resultType == TYPE_CHANGE_CARD){
            switch(resultStatus){
                case STATUS_SUCCESS:
                    resultTitle = "换卡成功";
                    // Reads order, which ChangeBankcardActivity.onSuccess puts in the intent;
                    // card_no is masked by FormatUtils.maskPhone before display.
                    resultSummary = "成功绑定" + order.bankName + "银行卡：" + FormatUtils.maskPhone(order.card_no) + '\n'
                            + "为您的支付银行卡及提现银行卡";
                    actionText = "确定";
                    callCenterView.setVisibility(View.GONE);
                    helpView.setVisibility(View.GONE);
                    break;
                case STATUS_FAILED:
                    resultTitle = "换卡失败";
                    // Shows the message passed by ChangeBankcardActivity.onError.
                    resultSummary = message;
                    actionText = "重试";
                    callCenterView.setVisibility(View.VISIBLE);
                    helpView.setVisibility(View.VISIBLE);
                    resultIconImage = R.drawable.icon_fundbuy_fail;
                    break;
                case STATUS_PROCESSING:
                    resultTitle = "处理中";
                    resultSummary = "稍后请到我的资料查看换卡结果";
                    actionText = "确定";
                    callCenterView.setVisibility(View.VISIBLE);
                    helpView.setVisibility(View.VISIBLE);
                    resultIconImage = R.drawable.icon_fundbuy_fail;
                    break;
                // Also reached by STATUS_ERROR and by a missing status, since both are -1.
                default:
                    resultTitle = "未知错误";
                    resultSummary = "稍后请到我的资料查看换卡结果";
                    actionText = "确定";
                    callCenterView.setVisibility(View.VISIBLE);
                    helpView.setVisibility(View.VISIBLE);
                    resultIconImage = R.drawable.icon_fundbuy_fail;
                    break;
            }
        }



        resultIcon.setImageResource(resultIconImage);
        resultTitleView.setText(resultTitle);
        resultSummaryView.setText(resultSummary);
        actionButton.setText(actionText);
    }



    @Override
    protected void onResultAction() {
        super.onResultAction();
        // Only change-card results react here. They always finish, and only STATUS_FAILED restarts
        // binding, which needs ChangeBankcardActivity still alive.
        if(resultType == TYPE_CHANGE_CARD){
            switch(resultStatus){
                case STATUS_FAILED:
                    ChangeBankcardActivity.restartBinding();
                    break;
                default:break;
            }
            finish();
        }
    }

    @Override
    public void goBack() {
        super.goBack();
        // Back mirrors the action button, so leaving a failed result also restarts binding.
        if(resultType == TYPE_CHANGE_CARD){
            switch(resultStatus){
                case STATUS_FAILED:
                    ChangeBankcardActivity.restartBinding();
                    break;
                default:break;
            }
            finish();
        }
    }
}
