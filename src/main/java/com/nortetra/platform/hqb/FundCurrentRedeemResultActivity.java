/*
 * Result screen shown after a redeem. The amount intent extra decides the outcome: a non-empty
 * amount gives the success state, and a null or empty one gives the failure state. Both states set
 * the icon, title, message and the check_amount button's text, colors and click listener. Success
 * attaches FundRedeemShareListener and failure attaches FundRedeemAgainListener.
 */
package com.nortetra.platform.hqb;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortetra.platform.R;
import com.nortetra.platform.act.base.BaseSecurityActivity;
import com.nortetra.platform.utils.FormatUtils;

import org.xutils.view.annotation.ViewInject;

public class FundCurrentRedeemResultActivity extends BaseSecurityActivity
{

    @ViewInject(R.id.status_icon)
    ImageView statusIcon;
    @ViewInject(R.id.status_title)
    TextView statusTitle;
    @ViewInject(R.id.message)
    TextView messageView;
    @ViewInject(R.id.check_amount)
    Button checkAmountButton;
    private String redeemAmount;

    public FundCurrentRedeemResultActivity()
    {
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        addContentLayout(R.layout.activity_ddb_redeem_result);
        // The gohome view is hidden (8 is View.GONE) for both outcomes.
        findViewById(R.id.gohome).setVisibility(8);
        setTitle(getTitle());
        redeemAmount = getIntent().getStringExtra("amount");
        // TextUtils.isEmpty treats null and "" alike, so a missing amount extra counts as a
        // failure.
        if (TextUtils.isEmpty(redeemAmount))
        {
            showFailure();
            return;
        } else
        {
            showSuccess();
            return;
        }
    }

    /**
     * Fills the success state.
     */
    private void showSuccess()
    {
        statusIcon.setImageResource(R.drawable.icon_fundbuy_succ);
        statusTitle.setText("\u8D4E\u56DE\u6210\u529F");
        redeemAmount = getIntent().getStringExtra("amount");
        // For example, amount 1000 shows 1000 formatted by FormatUtils, followed by a fixed
        // message.
        messageView.setText((new StringBuilder()).append(FormatUtils.formatAmount((Object) redeemAmount)).append("\u5143\u5DF2\u8F6C\u5165\u60A8\u7684\u4F59\u989D").toString());
        checkAmountButton.setText("\u67E5\u770B\u4F59\u989D");
        checkAmountButton.setTextColor(getResources().getColor(R.color.text_color_dark));
        checkAmountButton.setBackgroundResource(R.drawable.btn_fundlist_null);
        checkAmountButton.setOnClickListener(new FundRedeemShareListener(this));
    }

    private void showFailure()
    {
        statusIcon.setImageResource(R.drawable.icon_fundbuy_fail);
        statusTitle.setText("\u8D4E\u56DE\u5931\u8D25");
        // The failure text is the message extra exactly as passed in.
        messageView.setText(getIntent().getStringExtra("message"));
        checkAmountButton.setText("\u518D\u8BD5\u4E00\u4E0B");
        checkAmountButton.setTextColor(getResources().getColor(R.color.text_color_white));
        checkAmountButton.setBackgroundResource(R.drawable.btn_red_selector);
        checkAmountButton.setOnClickListener(new FundRedeemAgainListener(this));
    }
}
