/*
 * A form to publish a vehicle source, or to edit an existing one. The user picks a vehicle, an
 * empty-from date and a place from a three-level picker built from the "address_list" asset, then
 * submits. onCreate binds the views, sets the submit button state, fills the fields from the
 * extras when EDIT_FLAG is set and builds the picker. Every field change re-runs isFormValid to
 * enable or disable submit. positionCode is shared by the picker listener, isFormValid and submit.
 * On an accepted reply the screen returns RESULT_OK and finishes.
 */
package com.selnora.carrier.ui.activity.vehicle_res;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selnora.carrier.R;
import com.selnora.carrier.base.App;
import com.selnora.carrier.base.BaseActivity;
import com.selnora.carrier.ui.activity.waybill.VehiclePickActivity;
import com.selnora.carrier.ui.view.BaseTextView;
import com.selnora.carrier.ui.view.TTILayout;
import com.selnora.carrier.ui.view.TitleLayout;
import com.selnora.carrier.utils.DateUtils;
import com.selnora.carrier.utils.LogUtils;
import com.selnora.carrier.utils.WaybillUtils;
import com.selnora.carrier.utils.bean.PlaceBean;
import com.selnora.carrier.utils.http.RequestParams;
import com.selnora.carrier.utils.http.ResultCallback;
import com.selnora.carrier.utils.http.ApiClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class VehicleResDetailActivity extends BaseActivity {

    @BindView(R.id.item_vehicle_VehicleResDetailActivity)
    TTILayout vehicleItem;
    @BindView(R.id.item_emptyVehicleStartDate_VehicleResDetailActivity)
    TTILayout emptyTimeItem;
    @BindView(R.id.item_vehiclePosition_VehicleResDetailActivity)
    TTILayout positionItem;
    @BindView(R.id.tv_submit_VehicleResDetailActivity)
    BaseTextView submitTv;
    @BindView(R.id.tl_VehicleResDetailActivity)
    TitleLayout tl;

    /**
     * Built in loadAddressData; it stays null when reading or parsing the asset throws
     * IOException.
     */
    private OptionsPickerView pickerView;
    /**
     * Division code of the deepest level chosen in the picker, or taken from POSITION_CODE when
     * editing; isFormValid requires it to be non-empty.
     */
    private String positionCode;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, VehicleResDetailActivity.class);
        // Add and edit both use request code 10022, so the caller gets the same code back either
        // way.
        activity.startActivityForResult(intent, 10022);
    }

    /**
     * These extras are read back in fillEditFields and submit. EDIT_FLAG switches the title, the
     * prefill and the endpoint.
     */
    public static void startEdit(
            Activity activity,
            long emptyTime,
            String vehicleNumber,
            String positionText,
            String divisionCode,
            String vehicleId
    ) {
        Intent intent = new Intent(activity, VehicleResDetailActivity.class);
        intent.putExtra("EMPTY_TIME", emptyTime);
        intent.putExtra("VEHICLE_NUMBER", vehicleNumber);
        intent.putExtra("POSITION_TEXT", positionText);
        intent.putExtra("POSITION_CODE", divisionCode);
        intent.putExtra("PV_ID", vehicleId);
        intent.putExtra("EDIT_FLAG", true);
        activity.startActivityForResult(intent, 10022);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 结果不成功直接返回
        if (resultCode != RESULT_OK) {
            return;
        }

        // 选择到车辆的结果
        if (requestCode == 10014) {
            // An empty or missing number leaves the earlier vehicle and the button state as they
            // were.
            String number = data.getStringExtra("VEHICLE_NUMBER");
            if (!TextUtils.isEmpty(number)) {
                vehicleItem.setContent(number);
                submitTv.setEnabled(isFormValid());
            }
        }
    }

    /**
     * Builds the second- and third-level name lists, indexed the same as placeList. Example: one
     * province with cities C1 and C2, where C1 has districts D1 to D3 and C2 has none, gives level
     * 2 [["C1","C2"]] and level 3 [[["D1","D2","D3"],[""]]]. The blank entry keeps the third
     * column in step with the second-level index.
     */
    private void setPickerData(OptionsPickerView pv, List<PlaceBean> placeList) {
        List<String> level1Items = new ArrayList<>(); // 一级列表
        List<List<String>> level2Items = new ArrayList<>(); // 二级列表和三级列表
        List<List<List<String>>> level3Items = new ArrayList<>();
        for (int i = 0; i < placeList.size(); ++i) {
            PlaceBean bean1stLevel = placeList.get(i); // 一级元素
            level1Items.add(bean1stLevel.name); // 一级列表添加一级元素名组成
            List<String> level2ItemsPart = new ArrayList<>(); // 二级元素名数组
            List<List<String>> level3ItemsPart = new ArrayList<>();
            // Second-level subs are read without a null check, so every first-level place in the
            // data needs a subs list; third-level subs may be null or empty.
            for (int j = 0; j < bean1stLevel.subs.size(); ++j) { // 循环所有二级元素
                PlaceBean.Place2Bean bean2ndLevel = bean1stLevel.subs.get(j);
                level2ItemsPart.add(bean2ndLevel.name); // 二级列表添加二级元素名
                List<String> level3Subs = new ArrayList<>();
                if (bean2ndLevel.subs == null || bean2ndLevel.subs.size() == 0) {
                    level3Subs.add("");
                } else {
                    for (int k = 0; k < bean2ndLevel.subs.size(); ++k) { // 循环所有三级元素
                        PlaceBean.Place3Bean bean3rdLevel = bean2ndLevel.subs.get(k);
                        level3Subs.add(bean3rdLevel.name);
                    }
                }
                level3ItemsPart.add(level3Subs);
            }
            level2Items.add(level2ItemsPart); // 二级列表添加二级元素名数组
            level3Items.add(level3ItemsPart);
        }
        pv.setPicker(placeList, level2Items, level3Items); // 三级都有数据
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_res_detail);

        // Must run before updateSubmitState and fillEditFields, which use the bound views.
        ButterKnife.bind(this);
        // Runs before the prefill, so a new form starts with submit disabled.
        updateSubmitState();
        fillEditFields();
        loadAddressData();
    }

    private void fillEditFields() {
        Intent intent = getIntent();
        if (!intent.getBooleanExtra("EDIT_FLAG", false)) {
            return;
        }

        tl.setTitleText("编辑车源");
        positionCode = intent.getStringExtra("POSITION_CODE");
        // A missing extra gives 0, which is then formatted as a date.
        long emptyTime = intent.getLongExtra("EMPTY_TIME", 0);
        LogUtils.warn("emptyTime:" + emptyTime);
        // Uses the same formatter as TimeSelectListener, so submit can read the text back with
        // parseChineseDate.
        emptyTimeItem.setContent(DateUtils.formatChineseDate(emptyTime));
        vehicleItem.setContent(intent.getStringExtra("VEHICLE_NUMBER"));
        positionItem.setContent(intent.getStringExtra("POSITION_TEXT"));
        submitTv.setEnabled(isFormValid());
    }

    private void updateSubmitState() {
        submitTv.setEnabled(isFormValid());
    }

    private void loadAddressData() {
        InputStream inputStream = null;
        try {
            // Lines are joined without their line breaks, which still leaves valid JSON for Gson
            // to parse.
            inputStream = getAssets().open("address_list");
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

            StringBuffer stringBuffer = new StringBuffer();
            String line;
            while ((line = reader.readLine()) != null) {
                stringBuffer.append(line);
            }

            Gson placeGson = new Gson();
            // The TypeToken keeps the element type so Gson builds a List of PlaceBean.
            List<PlaceBean> placeList = placeGson.fromJson(
                    stringBuffer.toString(),
                    new TypeToken<List<PlaceBean>>(){}.getType()
            );
            // The listener gets the same placeList that setPickerData indexes, so the picker's
            // three indexes point into the same lists.
            pickerView = new OptionsPickerBuilder(
                    this,
                    new OptionsSelectListener(placeList)
            ).build();
            setPickerData(pickerView, placeList);
        } catch (IOException e) {
            e.printStackTrace();
            // Only the toast is shown on failure; the form stays open without a working place
            // picker.
            App.showToast(R.string.init_address_data_failed);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Vehicle, date, place text and positionCode must all be non-empty for submit to be enabled.
     */
    private boolean isFormValid() {
        if (TextUtils.isEmpty(vehicleItem.getContent())) {
            return false;
        }
        if (TextUtils.isEmpty(emptyTimeItem.getContent())) {
            return false;
        }
        if (TextUtils.isEmpty(positionItem.getContent()) || TextUtils.isEmpty(positionCode)) {
            return false;
        }
        return true;
    }

    @OnClick(R.id.item_vehicle_VehicleResDetailActivity)
    public void chooseVehicle() {
        VehiclePickActivity.startForResultHidingSearch(
                this,
                0,
                true
        );
    }

    @OnClick(R.id.item_emptyVehicleStartDate_VehicleResDetailActivity)
    public void emptyTimePick() {
        // The allowed range runs from now to the same moment twenty years later, e.g. year Y up to
        // year Y+20.
        Calendar minDate = Calendar.getInstance();
        int future = minDate.get(Calendar.YEAR) + 20;
        Calendar maxDate = Calendar.getInstance();
        maxDate.set(Calendar.YEAR, future);
        // The flags show only year, month and day, with no hour, minute or second columns.
        DateUtils.showTimePickerInRange(
                this,
                new TimeSelectListener(),
                new boolean[]{true, true, true, false, false, false},
                "",
                minDate,
                maxDate
        );
    }

    private class TimeSelectListener implements OnTimeSelectListener {
        @Override
        public void onTimeSelect(Date date, View view) {//选中事件回调
            String dateText = DateUtils.formatChineseDate(
                    date.getTime()
            );
            emptyTimeItem.setContent(dateText);
            submitTv.setEnabled(isFormValid());
        }
    }

    private class PublishCallback implements ResultCallback {
        @Override
        public void onSuccess(String resultJson) {
            LogUtils.warn("发布车源结果：" + resultJson);
            // The dialog is closed before the check, so it goes away on a rejected reply too.
            dismissProgress();
            if (!ApiClient.checkResult(resultJson, getSelf())) {
                return;
            }
            // Returns RESULT_OK to the caller that started this screen with request code 10022.
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void onError(Throwable throwable) {
            App.showToast(R.string.network_error);
            dismissProgress();
        }
    }

    // 地址选择监听器
    private class OptionsSelectListener implements OnOptionsSelectListener {

        private List<PlaceBean> places;

        public OptionsSelectListener(List<PlaceBean> places) {
            this.places = places;
        }

        @Override
        public void onOptionsSelect(int options1, int options2, int options3, View v) {
            // options1 and options2 index straight into places and its subs, which match the lists
            // given to the picker.
            PlaceBean item1 = places.get(options1);
            PlaceBean.Place2Bean item2 = item1.subs.get(options2);
            // A second-level place without subs shows a blank third entry; it stands for the
            // second level itself.
            PlaceBean.Place3Bean item3 = WaybillUtils.isListEmpty(item2.subs) ? null : item2.subs.get(options3);
            // Only the deepest code is kept. The shown text joins the names without separators.
            positionCode = item3 == null ? item2.code : item3.code;
            String positionText = item1.name + item2.name + (item3 == null ? "" : item3.name);
            positionItem.setContent(positionText);
            submitTv.setEnabled(isFormValid());
        }
    }

    @OnClick(R.id.item_vehiclePosition_VehicleResDetailActivity)
    public void showPositionChoose() {
        pickerView.show();
    }

    @OnClick(R.id.tv_submit_VehicleResDetailActivity)
    public void submit() {
        LogUtils.warn("提交按钮点击");
        String vehicleNumber = vehicleItem.getContent();
        // The date text is parsed back into a Date; emptyTimeItem holds text written by
        // formatChineseDate.
        Date emptyDate = DateUtils.parseChineseDate(emptyTimeItem.getContent());
        // Milliseconds are turned into whole seconds, e.g. a getTime() of 86,400,000 is sent as
        // "86400".
        String emptyTime = String.valueOf(emptyDate.getTime() / 1000);
        String requestApi = "wx/VehicleInfo/addPlanVehicle";
        HashMap<String, String> params = RequestParams.build(
                "vehicle_number", vehicleNumber,
                "empty_time", emptyTime,
                "empty_division_code", positionCode
        );

        // The progress dialog stays up until PublishCallback receives a reply or an error.
        showProgress(R.string.connecting_server);
        // Editing keeps the same three parameters, adds pv_id and switches to the edit endpoint.
        if (getIntent().getBooleanExtra("EDIT_FLAG", false)) {
            requestApi = "wx/VehicleInfo/editPlanVehicle";
            params.put("pv_id", getIntent().getStringExtra("PV_ID"));
        }
        request(
                requestApi,
                "post",
                params,
                new PublishCallback()
        );
    }
}
