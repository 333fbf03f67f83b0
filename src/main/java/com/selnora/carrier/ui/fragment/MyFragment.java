/*
 * Shows the carrier's own page: account mobile, real-name verification state, expiry highlights
 * for drivers and vehicles, and customer service details, with entries that open the related
 * screens. The displayed data comes from JSON cached in PreferenceUtils. refreshData first paints
 * from that cache and then requests fresh user status and app info; their callbacks save each
 * accepted response back to the cache and repaint. refreshData runs on resume, when the fragment
 * is shown again and on pull-to-refresh. Logout asks for confirmation, calls the token removal
 * endpoint, and opens the login screen when the server accepts it.
 */
package com.selnora.carrier.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.selnora.carrier.R;
import com.selnora.carrier.base.App;
import com.selnora.carrier.base.BaseFragment;
import com.selnora.carrier.ui.activity.AboutUsActivity;
import com.selnora.carrier.ui.activity.LoginActivity;
import com.selnora.carrier.ui.activity.car.CarManageListActivity;
import com.selnora.carrier.ui.activity.complaint.MyComplaintActivity;
import com.selnora.carrier.ui.activity.contract.MyContractActivity;
import com.selnora.carrier.ui.activity.driver_manage.DriverManageListActivity;
import com.selnora.carrier.ui.activity.feed_back.UserFeedBackActivity;
import com.selnora.carrier.ui.activity.identity.IdentityActivity;
import com.selnora.carrier.ui.activity.my_wallet.MyWalletActivity;
import com.selnora.carrier.ui.dialog.LogoutDialog;
import com.selnora.carrier.ui.view.BaseTextView;
import com.selnora.carrier.ui.view.TitleLayout;
import com.selnora.carrier.utils.KeyboardUtils;
import com.selnora.carrier.utils.LogUtils;
import com.selnora.carrier.utils.PreferenceUtils;
import com.selnora.carrier.utils.bean.AppInfoBean;
import com.selnora.carrier.utils.bean.LoginBean;
import com.selnora.carrier.utils.bean.UserInfoBean;
import com.selnora.carrier.utils.http.ApiClient;
import com.selnora.carrier.utils.http.ResultCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

public class MyFragment extends BaseFragment
{
    /**
     * Pull-to-refresh container. Its spinner is started in initView and stopped only in
     * UserInfoCallback, on both the success and the error path.
     */
    @BindView(R.id.srl_MyFragment)
    SwipeRefreshLayout            srl;
    //认证按钮
    @BindView(R.id.ll_identity_MyFragment)
    View                          realNameBtn;
    //头像
    @BindView(R.id.iv_mineAvatar_MyFragment)
    CircleImageView               avatarIv;
    //用户昵称
    @BindView(R.id.tv_nickName_MyFragment)
    BaseTextView nickNameTv;
    //认证结果提示控件
    @BindView(R.id.iv_certification_MyFragment)
    ImageView                     realNameIv;
    //认证失效提示控件
    @BindView(R.id.iv_expired_MyFragment)
    ImageView                     expiredIv;
    //服务信息(客服热线电话以及时间)
    @BindView(R.id.tv_serviceInfo_MyFragment)
    BaseTextView                          serviceInfoTv;
    //驾驶员管理
    @BindView(R.id.ll_hackmanManage_MyFragment)
    ImageView                     driverIv;
    //车辆管理
    @BindView(R.id.ll_carManage_MyFragment)
    ImageView                     vehicleIv;
    //关于我们内容
    @BindView(R.id.tv_aboutUsContent_MyFragment)
    TextView       aboutUsContentTv;
    /**
     * Shared title bar; initView sets its back icon INVISIBLE, which keeps the icon's space in the
     * layout.
     */
    @BindView(R.id.tl_MyFragment)
    TitleLayout                   tl;


    /**
     * Layout inflated in onCreateView; the view fields are bound against it.
     */
    private View             rootView;
    /**
     * Unbinder returned by the bind in onCreateView and released in onDestroyView.
     */
    Unbinder binder;


    /**
     * Creates the fragment with an empty argument bundle; this class reads no arguments.
     */
    public static MyFragment newInstance()
    {
        Bundle    args     = new Bundle();
        MyFragment fragment = new MyFragment();

        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Must run after the bind in onCreateView, because every view field it touches is null before
     * binding. It starts the spinner so the first load shows progress until the user status
     * request answers.
     */
    private void initView()
    {
        avatarIv.setImageResource(R.mipmap.app_icon);

        srl.setColorSchemeResources(R.color.green_1bbe7b);
        srl.setRefreshing(true);
        srl.setOnRefreshListener(new RefreshListener());

        ButterKnife.bind(this, rootView);
        tl.getBackIv().setVisibility(View.INVISIBLE);
    }


    /**
     * Cached values are painted first so the page fills at once; each callback later replaces them
     * with the server's data.
     */
    private void refreshData()
    {
        showUserInfo();
        showAppInfo();
        loadRemoteData();
    }


    private void loadRemoteData()
    {
        // Both requests send no parameters. Each callback caches the raw JSON only after its own
        // acceptance check passes.
        request("wx/CarrierInfo/getStatus", "get", new HashMap<String, String>(), new UserInfoCallback());
        request("wx/Common/CommonInfo", "get", new HashMap<String, String>(), new AppInfoCallback());
    }


    /**
     * Reads getLoginInfo without a null check, so login info must already be stored. Both expiry
     * highlights are reset before parsing so that, when no user info is cached, no earlier
     * highlight remains.
     */
    private void showUserInfo()
    {
        LoginBean loginBean = PreferenceUtils.getLoginInfo();

        nickNameTv.setText(loginBean.data.mobile);
        vehicleIv.setSelected(false);
        driverIv.setSelected(false);

        final String userInfo = PreferenceUtils.getUserInfo();

        if (!TextUtils.isEmpty(userInfo))
        {
            UserInfoBean.DataBean dataBean = new Gson().fromJson(userInfo, UserInfoBean.class).data;

            // Reset before the switch; only real_name_flag 2 together with id_expire_status 2
            // turns them back on.
            realNameBtn.setSelected(false);
            expiredIv.setVisibility(View.GONE);

            // Stays 0 for any flag outside 0 to 3, and setImageResource(0) then clears the icon.
            int resId = 0;

            //按实名认证状态显示对应图标
            switch (dataBean.real_name_flag)
            {
                // Each real_name_flag from 0 to 3 selects one status icon. For example, 2 selects
                // my_status_02 and may also raise the expiry badge.
                case 0:
                    resId = R.mipmap.my_status_04;
                    break;
                case 1:
                    resId = R.mipmap.my_status_03;
                    break;
                case 2:
                    resId = R.mipmap.my_status_02;

                    //如果身份证已过期,显示失效标志
                    if (dataBean.id_expire_status == 2)
                    {
                        realNameBtn.setSelected(true);
                        expiredIv.setVisibility(View.VISIBLE);
                    }
                    break;
                case 3:
                    resId = R.mipmap.my_status_01;
                    break;
                default:
                    break;
            }
            realNameIv.setImageResource(resId);

            //驾驶员或车辆存在过期证件时设为选中状态
            driverIv.setSelected((dataBean.expire_driver_num + dataBean.expire_id_num + dataBean.qual_expire_num) > 0);
            // The vehicle entry uses its own two counters, summed the same way.
            vehicleIv.setSelected((dataBean.expire_vehicle_driver_num + dataBean.expire_vehicle_road_num) > 0);
        }
    }


    /**
     * When nothing is cached, the update is skipped and the previous text stays.
     */
    private void showAppInfo()
    {
        final String appInfo = PreferenceUtils.getAppInfo();

        if (!TextUtils.isEmpty(appInfo))
        {
            AppInfoBean.DataBean dataBean = new Gson().fromJson(appInfo, AppInfoBean.class).data;

            // "\r\n" puts the phone number and the service hours on separate lines.
            serviceInfoTv.setText(dataBean.service_tel + "\r\n" + dataBean.service_time);
            aboutUsContentTv.setText(dataBean.production_name + "介绍");
        }
    }


    /**
     * Dials the number from the cached app info and does nothing while no app info is cached.
     */
    @OnClick(R.id.ll_connectService_MyFragment)
    public void connectService()
    {
        final String appInfo = PreferenceUtils.getAppInfo();

        if (!TextUtils.isEmpty(appInfo))
        {
            AppInfoBean.DataBean dataBean = new Gson().fromJson(appInfo, AppInfoBean.class).data;

            KeyboardUtils.callPhone(dataBean.service_tel, getBaseActivity());
        }
    }


    @OnClick(R.id.ll_logout_MyFragment)
    public void logout()
    {
        // No request starts here; it starts only when the user confirms, in LogoutConfirmListener.
        new LogoutDialog(getBaseActivity()).setListener(new LogoutConfirmListener()).show();
    }


    @OnClick({R.id.ll_carManage_MyFragment, R.id.ll_hackmanManage_MyFragment, R.id.ll_identity_MyFragment, R.id.ll_aboutUs_MyFragment,
            R.id.ll_myComplaint_MyFragment, R.id.ll_myContract_MyFragment, R.id.ll_myWallet_MyFragment, R.id.ll_userFeedback_MyFragment})
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.ll_carManage_MyFragment:
                CarManageListActivity.start(getBaseActivity());
                break;
            case R.id.ll_hackmanManage_MyFragment:
                DriverManageListActivity.start(getBaseActivity());
                break;
            case R.id.ll_identity_MyFragment:
                IdentityActivity.start(getBaseActivity());
                break;
            case R.id.ll_aboutUs_MyFragment:
                AboutUsActivity.start(getBaseActivity());
                break;
            case R.id.ll_myComplaint_MyFragment:
                MyComplaintActivity.start(getBaseActivity());
                break;
            case R.id.ll_myContract_MyFragment:
                MyContractActivity.start(getBaseActivity());
                break;
            case R.id.ll_myWallet_MyFragment:
                MyWalletActivity.start(getBaseActivity());
                break;
            case R.id.ll_userFeedback_MyFragment:
                UserFeedBackActivity.start(getBaseActivity());
                break;
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Inflated without a parent, so the container's layout params are not applied; the
        // returned view is attached by the fragment framework.
        rootView = inflater.inflate(R.layout.fragment_my, null);
        // This Unbinder is the one released in onDestroyView.
        binder = ButterKnife.bind(this, rootView);

        initView();
        return rootView;
    }


    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Unbinding nulls the bound view fields, so any code running after this must not use them.
        binder.unbind();
    }


    /**
     * Show and hide transactions do not fire onResume, so becoming visible is a second trigger for
     * refreshData.
     */
    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        if (!hidden)
        {
            refreshData();
        }
    }


    @Override
    public void onResume()
    {
        super.onResume();

        // Refreshes every time the fragment resumes, not only the first time it is created.
        refreshData();
    }


    /*********************************内部类*********************************/
    private class UserInfoCallback implements ResultCallback
    {
        @Override
        public void onSuccess(String result)
        {
            LogUtils.warn("用户信息结果：" + result);
            // The spinner stops before the result is checked, so it also ends when the result is
            // rejected.
            srl.setRefreshing(false);

            // When checkResult returns false, nothing is cached and the page keeps its current
            // data.
            if (!ApiClient.checkResult(result, getBaseActivity()))
            {
                return;
            }

            UserInfoBean userInfo = new Gson().fromJson(result, UserInfoBean.class);

            // The raw JSON is cached, not a parsed bean, and showUserInfo parses it again from the
            // cache.
            PreferenceUtils.saveUserInfo(result);
            showUserInfo();
        }


        @Override
        public void onError(Throwable e)
        {
            srl.setRefreshing(false);
        }
    }


    private class AppInfoCallback implements ResultCallback
    {
        @Override
        public void onSuccess(String result)
        {
            LogUtils.warn("应用信息结果：" + result);

            // Unlike the user status response, this one is checked only by its code field, and
            // only code 0 is accepted.
            AppInfoBean bean = new Gson().fromJson(result, AppInfoBean.class);

            if (bean.code != 0)
            {
                return;
            }

            // Only an accepted response replaces the cached app info that connectService and
            // showAppInfo read.
            PreferenceUtils.saveAppInfo(result);
            showAppInfo();
        }


        /**
         * On error the cached service info stays as it was.
         */
        @Override
        public void onError(Throwable e)
        {
        }
    }


    private class LogoutConfirmListener implements LogoutDialog.ConfirmListener
    {
        @Override
        public void onConfirm()
        {
            // Progress is shown right after the request is issued, and LogoutCallback hides it on
            // both the success and the error path.
            request("wx/user/deltoken", "get", new HashMap<String, String>(), new LogoutCallback());
            getBaseActivity().showProgress(null);
        }
    }


    private class LogoutCallback implements ResultCallback
    {
        @Override
        public void onSuccess(String result)
        {
            getBaseActivity().dismissProgress();
            if (!ApiClient.checkResult(result, getBaseActivity()))
            {
                return;
            }

            // The login screen opens only after the server's result passes checkResult.
            LoginActivity.start(getBaseActivity());
        }


        @Override
        public void onError(Throwable e)
        {
            getBaseActivity().dismissProgress();
            // A failed request only shows the network error toast; the user stays on this page.
            App.showToast(R.string.network_error);
        }
    }


    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener
    {
        @Override
        public void onRefresh()
        {
            // The swipe gesture reloads cached and remote data; UserInfoCallback stops the spinner
            // again.
            refreshData();
        }
    }
}
