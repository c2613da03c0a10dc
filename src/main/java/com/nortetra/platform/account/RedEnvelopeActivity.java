/*
 * Shows a gift popup with a transparent background and no title bar, filled from the GiftBean sent
 * as the "gift" extra. Close just finishes. Open returns RESULT_OK to the caller and then opens
 * the gift detail for the same bean.
 */
package com.nortetra.platform.account;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nortetra.platform.R;
import com.nortetra.platform.act.base.BaseSecurityActivity;
import com.nortetra.platform.bean.GiftBean;
import com.nortetra.platform.utils.Navigator;

import java.io.Serializable;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class RedEnvelopeActivity extends BaseSecurityActivity {

    @ViewInject(R.id.btn_close)
    public View closeButton;

    @ViewInject(R.id.btn_open)
    public View openButton;

    @ViewInject(R.id.title)
    public TextView titleView;

    @ViewInject(R.id.subtitle)
    public TextView subtitleView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentLayout(R.layout.act_redenvelope);
        rootLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        titleBar.setVisibility(View.GONE);
        Serializable serializable = getIntent().getSerializableExtra("gift");
        GiftBean data = null;
        // Without the extra, both texts keep their layout defaults.
        if (serializable != null) {
            data = (GiftBean) serializable;
            titleView.setText(data.title1);
            subtitleView.setText(data.title);
        }
    }

    @Event(R.id.btn_close)
    private void onCloseClick(View view) {
        finish();
    }

    @Event(R.id.btn_open)
    private void onOpenClick(View view) {

        // The result is set before finish so the caller receives RESULT_OK. The extra is read
        // again because onCreate kept no reference to it, so it can be null here too.
        setResult(RESULT_OK);
        finish();
        GiftBean data = (GiftBean) this.getIntent().getSerializableExtra("gift");
        Navigator.openGiftDetail(this, data);
    }
}
