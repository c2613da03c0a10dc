/*
 * Buy screen built on FundBuyBaseActivity. onCreate adds the buy layout, passes 2 to initView,
 * shows the buy layout and requests buy info. The submit button calls submitBuy with an empty
 * string, and each amount change updates a limit hint in messageView.
 */
package com.nortetra.platform.hqb;

import android.os.Bundle;
import android.view.View;

import com.nortetra.platform.R;
import com.nortetra.platform.act.base.Mobclick;
import com.nortetra.platform.act.fundbase.FundBuyBaseActivity;
import com.nortetra.platform.utils.FinanceUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@Mobclick(
    pageName="hqb_buy"
)
public class FundCurrentBuyActivity extends FundBuyBaseActivity
{

    @ViewInject(R.id.buy_layout)
    public View buyLayout;

    public FundCurrentBuyActivity()
    {
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        addContentLayout(R.layout.activity_fund_buy);
        initView(2);
        // This only reveals the buy layout and binds data through bindData.
        showBuyLayout();
    }

    private void showBuyLayout()
    {
        buyLayout.setVisibility(View.VISIBLE);
        requestBuyInfo();
    }

    @Event({
        R.id.submit
    })
    private void onBuyClick(View view)
    {
        submitBuy("");
    }

    @Override
    protected void onAmountChanged(double d)
    {
        // Above buyBean.redeem_tip_value, messageView shows a message around that limit formatted
        // by FinanceUtils; otherwise it is cleared. With a limit of 5000, input 6000 shows the
        // message, while 5000 or 4000 clears it. messageView is checked for null in both branches.
        if (d > buyBean.redeem_tip_value)
        {
            if (messageView != null)
            {
                messageView.setText((new StringBuilder()).append("\u5355\u65E5\u8D4E\u56DE\u6700\u9AD8").append(FinanceUtils.formatAmount(Float.valueOf(buyBean.redeem_tip_value))).append("\u5143").toString());
            }
            return;
        }
        if (messageView != null)
        {
            messageView.setText("");
            return;
        } else
        {
            return;
        }
    }
}
