package com.nortetra.platform.fragment;

import com.nortetra.platform.bean.AccountIndexBean;
import com.nortetra.a.b.callback.ResultListener;

/**
 * Request data after balance show
 *
 */
class AccountIndexCallback implements ResultListener {

    final AccountFragment accountFragment;

    AccountIndexCallback(AccountFragment accountFragment) {
        this.accountFragment = accountFragment;
    }

    @Override
    public void onResult(Object data, Object[] requestParam) {
        onAccountIndexLoaded((AccountIndexBean) data, requestParam);
    }

    /**
     * To receive info
     */
    public void onAccountIndexLoaded(AccountIndexBean indexData, Object... objs) {
        // Stored even when null, so a null result clears the previous account index.
        accountFragment.accountIndex = indexData;
        if (accountFragment.accountIndex != null) {
            // The account is only shown again for non-null data.
            accountFragment.showAccount();
        }
    }
}
