/*
 * Receives the loaded account bean, stores it on the account activity and asks the activity to
 * redraw.
 */
package com.nortetra.platform.hqb;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.bean.HqbAccountBean;

class HqbAccountResultCallback implements ResultListener {

    final HqbAccountActivity accountActivity;

    HqbAccountResultCallback(HqbAccountActivity activity) {
        this.accountActivity = activity;
    }

    @Override
    public void onResult(Object result, Object[] extras) {
        onAccountLoaded((HqbAccountBean) result, extras);
    }

    public void onAccountLoaded(HqbAccountBean data, Object... extras) {
        // A null result is ignored, so the previous account and display stay as they were.
        if (data != null) {
            accountActivity.account = data;
            accountActivity.showAccount();
        }
    }
}
