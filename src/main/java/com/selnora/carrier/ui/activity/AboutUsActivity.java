/*
 * Fills the about screen. The version always comes from the running app. The logo, product name,
 * introduction and record text come from the app info JSON that LoginActivity saves in preferences
 * after fetching it. ButterKnife binds the views before any of them is touched. When nothing is
 * saved, those four views keep their layout defaults.
 */
package com.selnora.carrier.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.selnora.carrier.R;
import com.selnora.carrier.base.App;
import com.selnora.carrier.base.BaseActivity;
import com.selnora.carrier.ui.view.BaseTextView;
import com.selnora.carrier.utils.ImageLoader;
import com.selnora.carrier.utils.PreferenceUtils;
import com.selnora.carrier.utils.bean.AppInfoBean;

/**
 * Shows the product name, logo, introduction and record number from the app info that the Me
 * tab cached.
 */
public class AboutUsActivity extends BaseActivity {
    @BindView(R.id.iv_logo_AboutUsActivity)
    ImageView logoIv;
    @BindView(R.id.tv_name_AboutUsActivity)
    BaseTextView nameTv;
    @BindView(R.id.tv_version_AboutUsActivity)
    BaseTextView versionTv;
    @BindView(R.id.tv_about_AboutUsActivity)
    BaseTextView aboutTv;
    @BindView(R.id.tv_record_AboutUsActivity)
    BaseTextView recordTv;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AboutUsActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // Binding must come before the next line, or versionTv is still null.
        ButterKnife.bind(this);
        versionTv.setText(App.getInstance().getVersionName());
        String appInfo = PreferenceUtils.getAppInfo();
        // Empty or missing saved info skips the whole block. Gson parses the full saved answer,
        // and only its data part is used.
        if (!TextUtils.isEmpty(appInfo)) {
            AppInfoBean.DataBean data = new Gson().fromJson(appInfo, AppInfoBean.class).data;
            ImageLoader.loadImage(data.production_logo, logoIv);
            nameTv.setText(data.production_name);
            aboutTv.setText(data.about_me);
            recordTv.setText(data.record_info);
        }
    }
}
