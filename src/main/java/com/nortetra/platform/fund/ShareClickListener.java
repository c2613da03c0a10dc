/*
 * Shares a completed order to WeChat with the title, content, image and link held in order.share,
 * which is read at click time.
 */
package com.nortetra.platform.fund;

import android.view.View;

import com.nortetra.platform.bean.Order;
import com.nortetra.platform.common.ShareHelper;

class ShareClickListener implements View.OnClickListener {

    final FundBuyResultActivity activity;

    final Order order;

    ShareClickListener(FundBuyResultActivity activity, Order order) {
        this.activity = activity;
        this.order = order;
    }

    @Override
    public void onClick(View view) {
        // order.share must be non-null when the button is clicked; the first argument is passed as
        // null.
        ShareHelper.getInstance().shareToWeixin(null, activity, order.share.shareTitle, order.share.shareContent, order.share.shareImage,
                order.share.shareLink);
    }
}
