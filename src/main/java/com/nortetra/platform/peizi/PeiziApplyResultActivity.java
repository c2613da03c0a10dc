/*
 * Shows a fixed result layout on top of BaseSecurityActivity and holds no state or logic of its
 * own.
 */
package com.nortetra.platform.peizi;

import android.os.Bundle;

import com.nortetra.platform.R;
import com.nortetra.platform.act.base.BaseSecurityActivity;

public class PeiziApplyResultActivity extends BaseSecurityActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_peizi_apply_result);
    }

}
