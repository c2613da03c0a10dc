/*
 * After a portrait upload, binds the returned portrait to the ranking screen's header image with
 * xUtils image loading, replacing whatever bindRank last set there.
 */
package com.nortetra.platform.account;

import com.nortetra.platform.act.UserInfoActivity;

class TuhaoPortraitCallback implements UserInfoActivity.PortraitCallback {
    final TuhaoListActivity activity;

    TuhaoPortraitCallback(TuhaoListActivity tuhaoListActivity) {
        this.activity = tuhaoListActivity;
    }

    @Override
    public void onPortraitUploaded(String portrait) {
        org.xutils.x.image().bind(this.activity.headView, portrait);
    }
}
