/*
 * Shows the bound card state and lets the user either withdraw or start changing the card. The
 * changeCard extra picks which: when true the change button is enabled and the withdraw button
 * hidden. Changing goes through restartBinding, which loads the user via user.mixedInfo and hands
 * it to BindCardLauncher to open BinkBankcardActivity. The PayCallback methods each open
 * TradeResultChangeActivity with TYPE_CHANGE_CARD and a status matching the outcome.
 */
package com.nortetra.platform.pay;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.R;
import com.nortetra.platform.act.base.BaseSecurityActivity;
import com.nortetra.platform.bean.Order;
import com.nortetra.platform.bean.PaymentUser;
import com.nortetra.platform.fragment.AccountFragment;
import com.nortetra.platform.update.ApiRequest;
import com.nortetra.platform.utils.Navigator;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Screen for changing the bound card. It keeps itself in a static field so the static
 * restartBinding, also called from the failure result screen, can restart binding.
 */
public class ChangeBankcardActivity extends BaseSecurityActivity implements PayManager.PayCallback {

    /**
     * Holds the last created instance until it is destroyed. restartBinding does nothing while it is null.
     */
    static ChangeBankcardActivity instance;

    @ViewInject(R.id.withdrawal_status)
    private ImageView statusIcon;

    @ViewInject(R.id.withdrawal)
    private Button withdrawalButton;

    @ViewInject(R.id.change)
    private Button changeButton;

    private PaymentUser paymentUser;

    /**
     * Set once from the intent; a missing extra counts as false, which disables the change button.
     */
    private boolean changeCard = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored at creation so restartBinding works as soon as this screen exists.
        instance = this;

        changeCard = getIntent().getBooleanExtra("changeCard", false);

        addContentLayout(R.layout.activity_change_bankcard);
        setupViews();
    }

    private void setupViews() {
        setTitle(getTitle());

        updateButtonState();
    }

    @Event(R.id.withdrawal)
    private void onWithdrawClick(View view) {
        // Withdrawal is handed to the account fragment's static entry point rather than handled
        // here.
        AccountFragment.requestWithdrawInfoOnInstance();
    }

    @Event(R.id.change)
    private void onChangeCardClick(View view) {
        // Uses the static path so this button and the failure screen's retry share one flow.
        ChangeBankcardActivity.restartBinding();
    }

    @Event(R.id.change_help)
    private void onHelpClick(View view) {
        Navigator.dispatchUrl(this, "http://m.wealth.example/about/index/page/11?plat=1&t=about&aname=zxhk&#zxhk");
    }

    private void loadUserInfo(ResultListener<PaymentUser> listener) {
        setLoadingFlags(true, false, false);
        // The reply is parsed into PaymentUser and passed to the given listener; type is sent as
        // 1.
        ApiRequest ar = new ApiRequest(this, listener, PaymentUser.class, "user.mixedInfo");
        ar.addParam("type", 1);
        ar.send();
    }


    private void updateButtonState() {
        if (changeCard) {
            statusIcon.setVisibility(View.VISIBLE);
            withdrawalButton.setVisibility(View.GONE);
            changeButton.setEnabled(true);
        } else {
            statusIcon.setVisibility(View.GONE);
            withdrawalButton.setVisibility(View.VISIBLE);
            changeButton.setEnabled(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Clears the field only if it still points here, so destroying an older instance does not
        // drop a newer one.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onSuccess(Order order) {
        Intent intent = new Intent(this, TradeResultChangeActivity.class);
        intent.putExtra("Order", order);
        intent.putExtra("type", TradeResultActivity.TYPE_CHANGE_CARD);
        intent.putExtra("status", TradeResultChangeActivity.STATUS_SUCCESS);
        startActivity(intent);
        // Only success sets RESULT_OK. onError does not finish, so this screen stays alive behind
        // the failure screen and its retry can still reach instance.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onError(int code, String message) {
        Intent intent = new Intent(this, TradeResultChangeActivity.class);
        intent.putExtra("type", TradeResultActivity.TYPE_CHANGE_CARD);
        intent.putExtra("status", TradeResultChangeActivity.STATUS_FAILED);
        intent.putExtra("message", message);
        startActivity(intent);
    }

    @Override
    public void onPending(Order order) {
        Intent intent = new Intent(this, TradeResultChangeActivity.class);
        intent.putExtra("Order", order);
        intent.putExtra("type", TradeResultActivity.TYPE_CHANGE_CARD);
        intent.putExtra("status", TradeResultChangeActivity.STATUS_PROCESSING);
        startActivity(intent);
        finish();
    }

    @Override
    public void onResult(String message, Order order) {
        Intent intent = new Intent(this, TradeResultChangeActivity.class);
        intent.putExtra("Order", order);
        intent.putExtra("type", TradeResultActivity.TYPE_CHANGE_CARD);
        // STATUS_ERROR is -1, which TradeResultChangeActivity.initViews handles in its default
        // branch.
        intent.putExtra("status", TradeResultChangeActivity.STATUS_ERROR);
        intent.putExtra("message", message);
        startActivity(intent);
        finish();
    }

    public static void restartBinding() {
        // Without a live instance nothing happens. Otherwise fresh user info is loaded, and
        // BindCardLauncher opens the binding screen with it.
        if (instance != null) {
            BindCardLauncher launcher = new BindCardLauncher();
            instance.loadUserInfo(launcher);
        }
    }

    @Event(R.id.call)
    private void onCallClick(View view) {
        startActivity(new Intent(Intent.ACTION_DIAL, Uri
                .parse("tel:4000000000")));
    }
}
