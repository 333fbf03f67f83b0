/*
 * Shows a splash screen when the app is launched into a new task, then after two seconds opens
 * MainActivity if saved login info exists, or LoginActivity if not. A launch into an existing task
 * closes the splash at once.
 */
package com.selnora.carrier.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import com.selnora.carrier.R;
import com.selnora.carrier.utils.PreferenceUtils;
import com.selnora.carrier.utils.StatusBarUtil;

public class SplashActivity extends AppCompatActivity {

    /**
     * Left empty, so Back does nothing while the splash waits.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        setContentView(R.layout.activity_splash);

        // 不是任务栈根部时直接关闭，避免重复启动
        if (!isTaskRoot()) {
            finish();
            return;
        }
        // Runs 2000 ms after creation. Both paths finish this activity, so Back never returns to it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Only whether login info exists is checked, not what it contains.
                if (PreferenceUtils.getLoginInfo() != null) {
                    MainActivity.start(SplashActivity.this);
                    finish();
                } else {
                    LoginActivity.start(SplashActivity.this);
                    finish();
                }
            }
        }, 2000);
    }

}
