/*
 * Web-view screen for a personal transfer agreement, with a blue "send to email" text as its right
 * button. When showPopup fires, an email dialog opens whose listener holds this activity. pdfId
 * comes from the intent's "pdfId" extra.
 */
package com.nortetra.platform.act;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.nortetra.platform.R;
import com.nortetra.platform.act.base.WebViewActivity;
import com.nortetra.platform.views.CFCAEmailDialogFragment;

/**
 * 个人转让协议查看界面
 */
public class TransferContractActivity extends WebViewActivity {

    String pdfId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read only after super.onCreate returns, so code that runs inside super.onCreate sees
        // pdfId as null.
        pdfId = getIntent().getStringExtra("pdfId");
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle(getTitle());
        SpannableStringBuilder spannableSb = new SpannableStringBuilder("发送到邮箱");
        // The span covers the whole text. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either
        // end from taking the colour.
        spannableSb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color_blue)),
                0, spannableSb.length(), spannableSb.SPAN_EXCLUSIVE_EXCLUSIVE);
        rightButton1.setText(spannableSb);
        rightButton1.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPopup() {
        super.showPopup();
        // Base popup handling runs first, then the email dialog is shown under the tag
        // "cfcaemail".
        showEmailDialog();
    }

    private void showEmailDialog() {
        CFCAEmailDialogFragment.getInstance(new TransferContractDialogListener(this))
                .show(getSupportFragmentManager(), "cfcaemail");
    }

    private String pendingEmail;

}
