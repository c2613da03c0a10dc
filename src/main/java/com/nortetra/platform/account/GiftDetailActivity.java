/*
 * Shows a single GiftBean that arrives as the serializable extra "gift". It inflates one of two
 * ViewStubs by type, with 0 using one and 1 or 2 using the other, fills in the views, and hands
 * action clicks to GiftDetailClickListener. A gift of type 0 in state 0 is claimed at once through
 * "gift.useing". Every finish also starts GiftListActivity with FLAG_ACTIVITY_SINGLE_TOP, and the
 * result code tells the list whether to refresh.
 */
package com.nortetra.platform.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.nortetra.platform.R;
import com.nortetra.platform.act.base.BaseSecurityActivity;
import com.nortetra.platform.bean.GiftBean;
import com.nortetra.platform.common.ShareHelper;
import com.nortetra.platform.update.ApiRequest;
import com.nortetra.platform.views.HtmlTextView;
import com.nortetra.platform.views.MTextView;
import com.nortetra.platform.views.UIButton;

import org.xutils.view.annotation.ViewInject;

public class GiftDetailActivity extends BaseSecurityActivity {

    GiftBean gift;

    @ViewInject(R.id.stub_red)
    private ViewStub redStub;

    @ViewInject(R.id.stub_other)
    private ViewStub otherStub;

    private TextView labelView;

    private TextView sourceView;

    private HtmlTextView valueView;

    private TextView expireView;

    private TextView conditionView;

    private MTextView descriptionView;//使用说明

    UIButton actionButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        gift = (GiftBean) getIntent().getSerializableExtra("gift");
        // Without the extra the screen shows a toast and closes, and the finish override still
        // opens the list.
        if (gift == null) {
            showToast("红包信息错误，稍后重试！");
            finish();
        } else {
            addContentLayout(R.layout.activity_gift_detail);
            inflateGiftLayout();
            // The claim request runs asynchronously, so bindData fills the views straight away
            // without waiting for the reply.
            if (gift.type == 0 && gift.state == 0) {
                useGift();
            }
            bindData();
        }

    }

    /**
     * 根据类型加载布局
     */
    private void inflateGiftLayout() {

        setTitle(gift.title);

        // Type 0 uses the red stub, which has only value, description and action views; types 1
        // and 2 share the other stub with its full set of views.
        switch (gift.type) {
            case 0:
                View redView = redStub.inflate();
                valueView = (HtmlTextView) redView.findViewById(R.id.value);
                descriptionView = (MTextView) redView.findViewById(R.id.description);
                actionButton = (UIButton) redView.findViewById(R.id.action);
                break;

            case 1:
            case 2:
                View otherView = otherStub.inflate();
                labelView = (TextView) otherView.findViewById(R.id.lable);
                sourceView = (TextView) otherView.findViewById(R.id.source);
                valueView = (HtmlTextView) otherView.findViewById(R.id.value);
                expireView = (TextView) otherView.findViewById(R.id.expire_time);
                conditionView = (TextView) otherView.findViewById(R.id.condition);
                descriptionView = (MTextView) otherView.findViewById(R.id.description);
                actionButton = (UIButton) otherView.findViewById(R.id.action);
                break;
        }
        actionButton.setOnClickListener(actionClickListener);
    }

    /**
     * Must run after inflateGiftLayout. For type 0, labelView, sourceView, expireView and
     * conditionView are never assigned, so only that branch's views are touched.
     */
    private void bindData() {

        switch (gift.type) {
            case 0:
                // For type 0 only the value and the share button are set; descriptionView is found
                // but gets no text here.
                valueView.setText(getString(R.string.gift_detail_lable_value_red, gift.value));
                actionButton.setText(getString(R.string.gift_detail_share));
                actionButton.setEnabled(true);


                break;
            case 1:
            case 2:
                labelView.setText(gift.title);
                sourceView.setText(getString(R.string.gift_detail_source, gift.source));

                // Type 1 formats the value with the coupon string and type 2 with the increase
                // string.
                if (gift.type == 1) {
                    valueView.setText(getString(R.string.gift_detail_lable_value_coupon, gift.value));
                } else {
                    valueView.setText(getString(R.string.gift_detail_lable_value_increase, gift.value));
                }


                expireView.setText(gift.day_expire_detail);//到期时间或多少天有效
                conditionView.setText(getString(R.string.gift_detail_condition, gift.limitDes));
                descriptionView.setMText(getString(R.string.gift_detail_other_description, gift.des));
                // State 0 gives an enabled "use" button, while states 1 and 2 give a disabled,
                // light-coloured button marked as used or expired.
                switch (gift.state) {
                    case 0:
                        actionButton.setTextColor(getResources().getColorStateList(R.color.text_color_red_dark));
                        actionButton.setText(getString(R.string.gift_detail_status_use));
                        actionButton.setEnabled(true);
                        break;

                    case 1:
                        actionButton.setTextColor(getResources().getColorStateList(R.color.text_color_light));
                        actionButton.setText(getString(R.string.gift_detail_status_used));
                        actionButton.setEnabled(false);
                        break;

                    case 2:
                        actionButton.setTextColor(getResources().getColorStateList(R.color.text_color_light));
                        actionButton.setText(getString(R.string.gift_detail_status_expired));
                        actionButton.setEnabled(false);
                        break;
                }


                // Any state other than 0, including values that match no case above, leaves the
                // button disabled.
                if (gift.state != 0) {
                    actionButton.setEnabled(false);
                }
                break;
        }
    }


    @Override
    public void finish() {
        super.finish();
        Intent intent = new Intent(this, GiftListActivity.class);
        // SINGLE_TOP reuses the list instance if it is already on top of the task instead of
        // stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    private View.OnClickListener actionClickListener = new GiftDetailClickListener(this);

    final void shareGift() {
        // Passes the gift's share title, content, image and link to the WeChat share, and
        // GiftShareCallback receives the outcome.
        ShareHelper.getInstance().shareToWeixin(new GiftShareCallback(this), this, gift.shareTitle, gift.shareContent, gift.shareImage, gift.shareLink);
    }

    public void useGift() {
        showLoading();
        // The result is set to RESULT_CANCELED before the claim; GiftListActivity refreshes only
        // on RESULT_OK, so the list reloads only if the callback changes this.
        setResult(RESULT_CANCELED);

        presenter = new ApiRequest(this, new GiftClaimCallback(this), GiftBean.class, "gift.useing");
        presenter.setRequestType(1);
        presenter.addParam("id", gift.id);
        presenter.addParam("v", "1.2");
        presenter.setLogTag("dlp");
        presenter.send();
    }


    @Override
    public void onRequestFailed(int method, String code) {
        // A failed request keeps RESULT_CANCELED, so the list does not refresh.
        setResult(RESULT_CANCELED);
    }

    @Override
    public void onRequestFinish(int method) {
        // This override does not call super; it only hides the loading indicator.
        hideLoading();
    }



}
