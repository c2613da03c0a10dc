/*
 * Error report screen: shows the device brand, model and SDK level, the app version name, and the
 * text passed in the intent's "error" extra.
 */
package com.nortetra.platform.act;

import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import com.nortetra.a.log.AppInfoUtils;
import com.nortetra.platform.R;
import com.nortetra.platform.act.base.BaseFragmentActivity;

import org.xutils.view.annotation.ViewInject;

/**
 * 错误报告
 */
public class ReportExceptionActivity extends BaseFragmentActivity {

    @ViewInject(R.id.deviceName)
    TextView deviceNameView;

    @ViewInject(R.id.appVersion)
    TextView appVersionView;

    @ViewInject(R.id.info)
    TextView infoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentLayout(R.layout.act_exception_report);
        // 错误信息
        String error = getIntent().getStringExtra("error");
        // Brand, model and SDK level go on one line, separated by three spaces.
        deviceNameView.setText(Build.BRAND + "   " + Build.MODEL + "   " + Build.VERSION.SDK_INT);
        appVersionView.setText(AppInfoUtils.getVersionName(getApplicationContext()));
        infoView.setText(error);
        setTitle("错误报告");
    }

}
