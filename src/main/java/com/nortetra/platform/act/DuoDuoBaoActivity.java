/*
 * Shows a static screen: onCreate only sets the act_duoduobao layout, with no data loading or
 * event handling.
 */
package com.nortetra.platform.act;

import android.os.Bundle;

import com.nortetra.platform.R;
import com.nortetra.platform.act.base.BaseSecurityActivity;

/**
 * Des:     多多宝
 */
public class DuoDuoBaoActivity extends BaseSecurityActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.act_duoduobao);
    }
}
