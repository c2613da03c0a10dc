/*
 * Merges a returned User profile into AppContext.currentUser for UserInfoActivity. Mobile,
 * portrait, name, bank card, ID card and changeCard are copied. The user is then saved through
 * LoginManager and the screen is refreshed.
 */
package com.nortetra.platform.act;

import android.content.Context;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.AppContext;
import com.nortetra.platform.bean.User;
import com.nortetra.platform.common.LoginManager;

import org.xutils.ex.DbException;

class UserInfoSaveCallback implements ResultListener {
    final UserInfoActivity activity;

    UserInfoSaveCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result, Object[] requestAndRowId) {
        saveUser((User) result, requestAndRowId);
    }

    public void saveUser(User result, Object... requestAndRowId) {
        try {
            AppContext.currentUser.mobile = result.mobile;
            AppContext.currentUser.portrait = result.portrait;
            AppContext.currentUser.name = result.name;
            AppContext.currentUser.bankcard = result.bankcard;
            AppContext.currentUser.idcard = result.idcard;
            ((User) AppContext.currentUser).changeCard = result.changeCard;

            LoginManager.getInstance().saveUser((Context) activity, AppContext.currentUser);
        } catch (DbException dbe) {
            // A DbException only affects saving. The in-memory fields are already updated, and the
            // refresh below still runs.
            dbe.printStackTrace();
        }

        // The refresh runs whether or not the save succeeded, so the view reflects the in-memory
        // user.
        activity.refreshView();
    }
}
