/*
 * Shows the activity_choose_vehicle_list layout and does nothing else; it has no data loading,
 * listeners or state of its own.
 */
package com.selnora.carrier.ui.activity.vehicle_res;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.selnora.carrier.R;

public class ChooseVehicleListActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_vehicle_list);
    }
}
