/*
 * Account info screen: loads the user through "user.userinfo", then refreshView fills the name,
 * ID, mobile and bank card rows from AppContext.currentUser. Empty rows show the unbind text and
 * become clickable. A photo taken through the CameraAct flow is uploaded by uploadPortrait, then
 * shown again through loadPortrait. The logout dialog passes this activity as its listener. Logout
 * runs from cancel() with request code 100, which onRequestFailed and onRequestFinish handle
 * separately.
 */
package com.nortetra.platform.act;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.AppContext;
import com.nortetra.platform.R;
import com.nortetra.platform.act.base.BaseFragmentActivity;
import com.nortetra.platform.act.base.CameraAct;
import com.nortetra.platform.act.base.Mobclick;
import com.nortetra.platform.bean.PaymentUser;
import com.nortetra.platform.bean.User;
import com.nortetra.platform.common.LoginManager;
import com.nortetra.platform.pay.ChangeBankcardActivity;
import com.nortetra.platform.update.ApiRequest;
import com.nortetra.platform.utils.AppConfig;
import com.nortetra.platform.utils.UmengStats;
import com.nortetra.platform.views.CommonDialogFragment;
import com.nortetra.platform.views.RoundImageView;

import java.io.File;

import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 个人信息
 */
@Mobclick(pageName = "account_info")
public class UserInfoActivity extends CameraAct implements CameraAct.PhotoResultListener, CommonDialogFragment.DialogClickListener {

    private static final int requestCodeBindCard = 0;

    private static final int requestCodeLogout = 0;

    @ViewInject(R.id.lable)
    TextView labelView;

    @ViewInject(R.id.photo)
    RoundImageView photoView;

    @ViewInject(R.id.name)
    TextView nameView;

    @ViewInject(R.id.id_no)
    TextView idNoView;

    @ViewInject(R.id.mobile)
    TextView mobileView;

    @ViewInject(R.id.bankcard)
    TextView bankcardView;

    @ViewInject(R.id.change)
    TextView changeView;

    @ViewInject(R.id.auth_tip)
    TextView authTipView;

    /**
     * Attached only to rows whose value is empty, through bindItem.
     */
    private View.OnClickListener itemClickListener = new UserInfoClickListener(this);

    ResultListener<User> userCallback = new UserInfoSaveCallback(this);

    ResultListener<PaymentUser> paymentUserCallback = new UserInfoAddBankCallback(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentLayout(R.layout.act_userinfo);
        setTitle("账户信息");
        setPhotoResultListener(this);
        loadUserInfo();
    }

    /**
     * Reads AppContext.currentUser rather than a request result, so that user must already be set
     * when this runs.
     */
    final void refreshView() {
        User user = AppContext.currentUser;
        loadPortrait(user.portrait);
        String unbindText = getString(R.string.userinfo_unbind);
        bindItem(nameView, user.name, unbindText);
        bindItem(idNoView, user.idcard, unbindText);
        bindItem(mobileView, user.mobile, unbindText);
        bindItem(bankcardView, user.bankcard, unbindText);
        // 没有绑卡？更改绑定银行卡不显示
        if (TextUtils.isEmpty(user.bankcard)) {
            // The change-card link only makes sense once a card is bound, so an empty bankcard
            // hides it.
            changeView.setVisibility(View.GONE);
        } else {
            changeView.setVisibility(View.VISIBLE);
        }
    }

    void loadPortrait(String source) {
        // Locks on photoView so two portrait loads don't bind the view at the same time. The image
        // is decoded as ARGB_8888 and the result goes to UserInfoImageCallback.
        synchronized (photoView) {
            ImageOptions options = new ImageOptions.Builder().setConfig(Bitmap.Config.ARGB_8888).build();
            x.image().bind(photoView, source, options, new UserInfoImageCallback(this));
        }
    }

    private void bindItem(TextView target, String text, String tip) {
        // An empty value shows the tip, the click listener and an arrow. A filled value clears
        // both, so a row filled in later stops responding to clicks.
        if (TextUtils.isEmpty(text)) {
            target.setText(tip);
            target.setOnClickListener(itemClickListener);
            target.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_account_arrow, 0);
        } else {
            target.setText(text);
            target.setOnClickListener(null);
            target.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    @Event(R.id.change)
    private void onBindCardClick(View v) {
        UmengStats.logEvent(getContext(), "bindcard");
        Intent intent = new Intent(this, ChangeBankcardActivity.class);

        // Passes the current user's changeCard value on to the change-card screen.
        intent.putExtra("changeCard", AppContext.currentUser.changeCard);

        // Its result returns through onActivityResult, which reloads the user info.
        startActivityForResult(intent, requestCodeBindCard);

    }

    @Event(R.id.logout)
    private void onLogoutClick(View v) {
        UmengStats.logEvent(getContext(), "logout");
        this.showLogoutDialog();
    }

    @Override
    public void confirm() {
    }

    @Override
    public void cancel() {
        // Request code 100 ties this logout to the branches in onRequestFailed and
        // onRequestFinish: failures become a toast, and the loading indicator is hidden when the
        // request finishes.
        showLoading("正在退出...");
        LoginManager.getInstance().requestLogout(UserInfoActivity.this,
                new UserInfoLogoutCallback(this), 100);
    }

    final void loadUserInfo() {
        presenter = new ApiRequest(this, userCallback, User.class, "user.userinfo");
        presenter.send();
    }

    @Override
    public void onRequestFailed(int requestCode, String message) {
        switch (requestCode) {
            // Only logout failures are handled here; every other code falls back to the base
            // class.
            case 100:
                showToast(message);
                break;
            default:
                super.onRequestFailed(requestCode, message);
                break;
        }
    }

    @Override
    public void onRequestFinish(int requestCode) {
        super.onRequestFinish(requestCode);
        if (requestCode == 100) {
            hideLoading();
        }
    }

    private void showLogoutDialog() {
        String title = "提示";
        String message = "确定要退出当前账户吗？";
        String negative = "取消";
        String positive = "确定";
        CommonDialogFragment.getInstance(title, message, negative, positive, this)
                .show(getSupportFragmentManager(), "login");
    }


    @Event(R.id.reload)
    private void onRefreshClick(View v) {
        loadUserInfo();
    }

    @Event(R.id.photo)
    private void onPhotoClick(View v) {
        showPhotoDialog();
    }

    /**
     * Called after the card has been verified: the user info is loaded again, so the new card shows.
     */
    final void onBankCardVerified() {
        loadUserInfo();
    }

    @Override
    public void onPhotoResult(String source, Bitmap image) {
        // Once the upload returns a portrait source, the view is bound to it through loadPortrait.
        final PortraitCallback portraitCallback = new PortraitCallback() {

            @Override
            public void onPortraitUploaded(String source) {
                loadPortrait(source);
            }
        };
        uploadPortrait(this, source, portraitCallback);
    }

    /**
     * Static and given any BaseFragmentActivity, so other screens can upload a portrait too. It
     * shows loading on that activity, then posts the file as "photo" to "user.upload" on
     * AppConfig.API_HOST_HTTP. The "portrait" result field reaches portraitCallback through
     * UserInfoPortraitCallback.
     */
    public static void uploadPortrait(final BaseFragmentActivity activity, String filePath, final PortraitCallback portraitCallback) {
        activity.showLoading();
        ApiRequest presenter = new ApiRequest(new BaseFragmentCallback(activity),
                new UserInfoPortraitCallback(portraitCallback, activity), String.class, "user.upload");
        presenter.setUrl(AppConfig.API_HOST_HTTP);
        presenter.addFile("photo", new File(filePath));
        presenter.addResultField("portrait", String.class);
        presenter.setLogTag("photo");
        presenter.send();
    }

    public interface PortraitCallback {
        void onPortraitUploaded(String source);
    }


    /**
     * Same request as RechargeActivity.loadUserInfo, with its result going to paymentUserCallback.
     * It assigns the shared presenter field, as loadUserInfo here also does.
     */
    final void loadPaymentUser() {

        presenter = new ApiRequest(this, paymentUserCallback, PaymentUser.class, "user.mixedInfo");
        presenter.addParam("type", 1);
        presenter.setRequestType(1);
        showLoading(false);
        presenter.send();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 0 reloads the user info whatever resultCode or data came back.
        if (requestCode == requestCodeBindCard) {
            loadUserInfo();
        } else if (requestCode == requestCodeLogout) {
            loadUserInfo();
        }
    }
}
