/*
 * Binds each FundDirection row: its name, its value formatted as an amount with a "(元)" suffix,
 * and a contract link that is shown only when agreement_link is non-empty.
 */
package com.nortetra.platform.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nortetra.platform.R;
import com.nortetra.platform.bean.FundDirection;
import com.nortetra.platform.utils.FormatUtils;

public class FundDirectionAdapter extends BaseItemAdapter<FundDirection> {

    public FundDirectionAdapter(Context context, int layoutResource) {
        super(context, layoutResource);
    }

    @Override
    public void bindView(int i, View view, ViewHolderHelper.ViewHolder viewHolder) {
        TextView name = viewHolder.getTextView(R.id.name);
        TextView money = viewHolder.getTextView(R.id.amount);
        TextView link = viewHolder.getTextView(R.id.contract_link);

        FundDirection item = getItem(i);
        name.setText(item.name);
        money.setText(FormatUtils.formatAmount((Object) item.value) + "(元)");

        if(TextUtils.isEmpty(item.agreement_link)) {
            // GONE removes the link's space for rows without an agreement.
            link.setVisibility(View.GONE);
        } else {
            link.setVisibility(View.VISIBLE);
            // The item goes in the tag so the single shared AgreementClickListener can tell which
            // row was tapped.
            link.setTag(item);
            link.setOnClickListener(agreementClickListener);
        }
    }

    private View.OnClickListener agreementClickListener = new AgreementClickListener(this);
}
