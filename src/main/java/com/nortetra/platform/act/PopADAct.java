/*
 * Shows a popup advert for AppContext.currentUser.activity and, on tap, opens its URL through
 * Navigator. Both buttons start disabled, and the image loads asynchronously into a
 * PopADLoadCallback that holds this activity. Without an advert the screen closes at once.
 */
package com.nortetra.platform.act;

import android.os.Bundle;
import android.view.View;

import com.nortetra.a.log.LogUtil;
import com.nortetra.platform.AppContext;
import com.nortetra.platform.R;
import com.nortetra.platform.act.base.BaseSecurityActivity;
import com.nortetra.platform.bean.ActivityBean;
import com.nortetra.platform.utils.Navigator;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class PopADAct extends BaseSecurityActivity {
    @ViewInject(R.id.adimg)
    public View adImage;
    @ViewInject(R.id.adClose)
    public View closeButton;
    @ViewInject(R.id.adBtn)
    public View adButton;

    private ActivityBean activityBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_ad_window);
        org.xutils.x.view().inject(this);
        // The fields are injected above and then assigned again here from the same ids.
        adImage = findViewById(R.id.adimg);
        closeButton = findViewById(R.id.adClose);
        adButton = findViewById(R.id.adBtn);
        // Both buttons start disabled; nothing in this class enables them again.
        closeButton.setEnabled(false);
        adButton.setEnabled(false);

        LogUtil.info("AppContext.user.activity:" + AppContext.currentUser.activity);
        if (AppContext.currentUser.activity == null) {
            finish();
            // The return skips the image load, since activityBean stays null when there is no
            // advert.
            return;
        }

        activityBean = AppContext.currentUser.activity;

        LogUtil.info("url:" + activityBean.url);
        LogUtil.info("image:" + activityBean.image);

        PopADLoadCallback callback = new PopADLoadCallback(this);

        org.xutils.image.ImageOptions options = new org.xutils.image.ImageOptions.Builder().build();

        org.xutils.x.image().loadDrawable(activityBean.image, options, callback);
    }

    @Event(R.id.adClose)
    private void onCloseClick(View view){
        finish();
    }

    @Event(R.id.adBtn)
    private void onAdClick(View view){
        // Opens the advert's URL, then closes the popup.
        Navigator.dispatchUrl(PopADAct.this, activityBean.url);
        finish();
    }
}
