/*
 * Reuses the gift list with giftType set to TYPE_INVALID, so the request asks for invalid coupons.
 * The back key simply finishes instead of opening the account tab, and the empty state uses its
 * own layout without click handlers.
 */
package com.nortetra.platform.account;

import android.view.KeyEvent;

import com.nortetra.platform.R;

/**
 * 失效卡券
 */
public class InvalidCouponsActivity extends GiftListActivity {

    @Override
    protected void initType() {
        giftType = TYPE_INVALID;
    }

    @Override
    public void onRequestFinish(int method) {
        super.onRequestFinish(method);
        refreshLayout.setRefreshing(false);
        pageHelper.onLoadFinished();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();

            result = true;
        } else {
            result = super.onKeyUp(keyCode, event);
        }

        return result;
    }

    @Override
    protected void inflateEmptyView() {
        emptyStub.setLayoutResource(R.layout.layout_gift_invalid_empty);
        emptyView = emptyStub.inflate();
    }
}
