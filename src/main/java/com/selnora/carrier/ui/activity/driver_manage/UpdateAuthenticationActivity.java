/*
 * Shows the update-authentication layout and nothing more; it binds no views and sends no
 * requests.
 */
package com.selnora.carrier.ui.activity.driver_manage;

import android.os.Bundle;

import com.selnora.carrier.R;
import com.selnora.carrier.base.BaseActivity;

/**
 * 更新认证
 */

public class UpdateAuthenticationActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_authentication);
    }
}
