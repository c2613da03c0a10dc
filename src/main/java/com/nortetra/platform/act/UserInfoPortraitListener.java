/*
 * Implements PortraitCallback for UserInfoActivity. It records the uploaded portrait on
 * AppContext.currentUser, saves the user, and then shows the portrait on the screen.
 */
package com.nortetra.platform.act;

import android.content.Context;

import com.nortetra.a.log.LogUtil;
import com.nortetra.platform.AppContext;
import com.nortetra.platform.common.LoginManager;

class UserInfoPortraitListener implements UserInfoActivity.PortraitCallback {
    final UserInfoActivity activity;

    UserInfoPortraitListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPortraitUploaded(String result) {
        try {
            AppContext.currentUser.portrait = result;
            LoginManager.getInstance().saveUser((Context) activity, AppContext.currentUser);
        } catch (Exception exception) {
            LogUtil.info("Exception:" + exception.toString());
        }

        // Runs even when saving failed, because the catch only logs. The screen can therefore show
        // a portrait that was not saved.
        activity.loadPortrait(AppContext.currentUser.portrait);
    }
}
