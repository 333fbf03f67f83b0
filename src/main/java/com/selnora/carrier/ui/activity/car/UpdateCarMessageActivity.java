/*
 * Shows a screen with two title-and-content rows and fills their right-hand content with fixed
 * text as soon as the layout is bound.
 */
package com.selnora.carrier.ui.activity.car;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnora.carrier.R;
import com.selnora.carrier.base.BaseActivity;
import com.selnora.carrier.ui.view.TTLayout;

public class UpdateCarMessageActivity extends BaseActivity {

    @BindView(R.id.tt_carLicense_UpdateCarMessageActivity)
    TTLayout ttCarLicense;
    @BindView(R.id.tt_ownerName_UpdateCarMessageActivity)
    TTLayout ttOwnerName;

    /**
     * The values are constants, not read from an intent or the network, so every launch shows the
     * same licence and owner.
     */
    private void initViews() {
        ttCarLicense.setRightContent("冀A00001");
        ttOwnerName.setRightContent("张三");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_car_message);
        // The bound fields are null until this call, so initViews must run after it.
        ButterKnife.bind(this);
        initViews();
    }
}
