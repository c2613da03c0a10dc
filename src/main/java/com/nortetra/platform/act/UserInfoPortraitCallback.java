/*
 * Handles a portrait upload result for a BaseFragmentActivity. It first passes the returned
 * portrait string to the supplied PortraitCallback. It then records the string on
 * AppContext.currentUser and saves the user through LoginManager. Any exception during the update
 * or save is logged and dropped.
 */
package com.nortetra.platform.act;

import android.content.Context;

import com.nortetra.a.log.LogUtil;
import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.AppContext;
import com.nortetra.platform.act.base.BaseFragmentActivity;
import com.nortetra.platform.common.LoginManager;

final class UserInfoPortraitCallback implements ResultListener {
    final UserInfoActivity.PortraitCallback portraitCallback;
    final BaseFragmentActivity activity;


    UserInfoPortraitCallback(UserInfoActivity.PortraitCallback callback, BaseFragmentActivity activity) {
        this.portraitCallback = callback;
        this.activity = activity;
    }

    @Override
    public void onResult(Object result, Object[] requestAndRowId) {
        onPortraitSaved((String) result, requestAndRowId);
    }

    public void onPortraitSaved(String result, Object... requestAndRowId) {
        // The callback runs before this method's own update and save, so it cannot rely on them
        // having happened.
        portraitCallback.onPortraitUploaded(result);
        try {
            // The catch takes every Exception, including a null currentUser, and only logs it.
            AppContext.currentUser.portrait = result;
            LoginManager.getInstance().saveUser((Context) activity, AppContext.currentUser);
        } catch (Exception exception) {
            LogUtil.info("Exception:" + exception.toString());
        }
    }
}
