/*
 * Settings screen that shows the push switch and the app version, checks for updates through the
 * Umeng update agent on open and on request, and offers setPushStatus for sending the push choice
 * to the server. Version labels are first filled from an update response cached in shared
 * preferences, then refreshed by UpdateResponseListener when the check returns;
 * handleUpdateResponse keeps that cache in step.
 */
package com.nortetra.platform.account;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.nortetra.a.b.callback.ErrorListener;
import com.nortetra.a.b.callback.RequestListener;
import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.a.log.AppInfoUtils;
import com.nortetra.platform.AppContext;
import com.nortetra.platform.R;
import com.nortetra.platform.act.base.BaseSecurityActivity;
import com.nortetra.platform.act.base.Mobclick;
import com.nortetra.platform.update.ApiRequest;
import com.nortetra.platform.utils.Navigator;
import com.nortetra.platform.utils.SharedPrefsUtils;
import com.umeng.message.PushAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@Mobclick(pageName = "setting")
public class SettingsActivity extends BaseSecurityActivity {


    @ViewInject(R.id.feedback)
    private View feedbackView;

    @ViewInject(R.id.comment)
    private View commentView;

    @ViewInject(R.id.push)
    Switch pushSwitch;

    @ViewInject(R.id.version_lable)
    private TextView versionLabelView;


    @ViewInject(R.id.version)
    private TextView versionView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentLayout(R.layout.activity_setttings);
        initContent();

        checkUpdate(false);
    }


    private void initContent() {
        setTitle(R.string.title_activity_settings);

        // The switch is set from the stored flag before the listener is attached, so this first
        // setChecked sends no request.
        pushSwitch.setChecked(AppContext.currentUser.pushEnable);
        pushSwitch.setOnCheckedChangeListener(new PushSwitchListener(this));
        // Shows the last cached update response at once, before the network check started in
        // onCreate returns.
        UpdateResponse info = (UpdateResponse) SharedPrefsUtils.getObject(this,
                "update", "updateInfo");
        handleUpdateResponse(info);
    }


    private static void setPushEnabled(Context context, boolean enable) {

        if (enable) {
            PushAgent.getInstance(context).enable();
        } else {
            PushAgent.getInstance(context).disable();
        }
    }


    private void checkUpdate(boolean showTips) {
        // showTips decides whether the agent shows its own popup: false for the silent check on
        // open, true when the user taps check update.
        UmengUpdateAgent.setUpdateAutoPopup(showTips);
        UmengUpdateAgent.setUpdateListener(new UpdateResponseListener(this));
        UmengUpdateAgent.setUpdateOnlyWifi(false);

        UmengUpdateAgent.update(this);
    }


    void handleUpdateResponse(UpdateResponse response) {

        // A null response, or one whose version equals the installed version name, shows the
        // current version and clears the cache. Any other version is shown as the newest and
        // cached for the next visit.
        if (response == null || AppInfoUtils.getVersionName(this).equals(response.version)) {
            versionLabelView.setText("当前版本");
            versionView.setText(AppInfoUtils.getVersionName(this));
            SharedPrefsUtils.remove(SettingsActivity.this,
                    "update", "updateInfo");
        } else {
            versionLabelView.setText("最新版本");
            versionView.setText(response.version);
            SharedPrefsUtils.putObject(this,
                    "update", "updateInfo", response);
        }
    }


    @Event(R.id.action_check_update)
    private void onCheckUpdateClick(View view) {
        checkUpdate(true);
    }

    @Event(R.id.feedback)
    private void onFeedbackClick(View view) {
        Navigator.openFeedBack(this);
    }



    /**
     * Static and driven by any RequestListener, so it needs no SettingsActivity instance. The
     * state param is 1 for on and 0 for off.
     */
    public static void setPushStatus(RequestListener requestListener, final boolean isChecked,
                                     ResultListener<String> resultCallback, ErrorListener errorCallBack) {
        ApiRequest request = new ApiRequest(requestListener, resultCallback, String.class, "licai.setMsgStatus");
        // A null errorCallBack leaves error handling as ApiRequest sets it.
        if (errorCallBack != null) {
            request.setErrorListener(errorCallBack);
        }
        request.setRequestType(1);
        if (isChecked) {
            request.addParam("state", 1);
        } else {
            request.addParam("state", 0);
        }
        request.setLogTag("dlp");
        request.send();
    }
}
