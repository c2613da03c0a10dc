/*
 * Opens the transfer contract for the FundDirection that FundDirectionAdapter stored as the
 * clicked link's tag, passing its agreement_link and agreement_id with the adapter's context.
 */
package com.nortetra.platform.adapter;

import android.view.View;

import com.nortetra.platform.bean.FundDirection;
import com.nortetra.platform.utils.Navigator;

class AgreementClickListener implements View.OnClickListener {

    final FundDirectionAdapter adapter;

    AgreementClickListener(FundDirectionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        FundDirection data = (FundDirection) view.getTag();
        Navigator.openTransferContract(this.adapter.context, data.agreement_link, data.agreement_id);
    }
}
