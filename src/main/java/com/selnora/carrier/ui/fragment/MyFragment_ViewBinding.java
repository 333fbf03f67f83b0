/*
 * Connects a MyFragment to its inflated layout. The constructor finds each required view, assigns
 * the typed ones to the fragment's fields, and attaches debounced click listeners. Eight entries
 * forward to the fragment's onClick, which routes by the clicked view's id, while the service and
 * logout rows call connectService and logout directly. Each view given a listener is also kept
 * here so that unbind can detach it; unbind then nulls the fragment's fields and may run only
 * once.
 */
package com.selnora.carrier.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnora.carrier.R;
import com.selnora.carrier.ui.view.BaseTextView;
import com.selnora.carrier.ui.view.TitleLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyFragment_ViewBinding implements Unbinder
{
    /**
     * Bound fragment. It is null after unbind, which uses that null to reject a second call.
     */
    private MyFragment target;

    /**
     * This field and the nine View fields below it each hold one clickable view, so that unbind
     * can remove its listener.
     */
    private View identityView;

    private View driverManageView;

    private View carManageView;

    private View myContractView;

    private View myWalletView;

    private View userFeedbackView;

    private View myComplaintView;

    private View aboutUsView;

    private View connectServiceView;

    private View logoutView;

    @UiThread
    public MyFragment_ViewBinding(final MyFragment target, View source)
    {
        this.target = target;
        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type, naming
        // the field in the message.
        target.avatarIv = Utils.findRequiredViewAsType(source, R.id.iv_mineAvatar_MyFragment, "field 'avatarIv'", CircleImageView.class);
        target.nickNameTv = Utils.findRequiredViewAsType(source, R.id.tv_nickName_MyFragment, "field 'nickNameTv'", BaseTextView.class);
        target.realNameIv = Utils.findRequiredViewAsType(source, R.id.iv_certification_MyFragment, "field 'realNameIv'", ImageView.class);
        // realNameBtn needs no cast because the fragment field is a plain View.
        view = Utils.findRequiredView(source, R.id.ll_identity_MyFragment, "field 'realNameBtn' and method 'onClick'");
        target.realNameBtn = view;
        identityView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                // The clicked view is passed through so onClick can switch on its id.
                target.onClick(p0);
            }
        });
        target.serviceInfoTv = Utils.findRequiredViewAsType(source, R.id.tv_serviceInfo_MyFragment, "field 'serviceInfoTv'", BaseTextView.class);
        target.expiredIv = Utils.findRequiredViewAsType(source, R.id.iv_expired_MyFragment, "field 'expiredIv'", ImageView.class);
        target.srl = Utils.findRequiredViewAsType(source, R.id.srl_MyFragment, "field 'srl'", SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_hackmanManage_MyFragment, "field 'driverIv' and method 'onClick'");
        // castView checks that the found view is an ImageView and fails, naming driverIv, if it is
        // not.
        target.driverIv = Utils.castView(view, R.id.ll_hackmanManage_MyFragment, "field 'driverIv'", ImageView.class);
        driverManageView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_carManage_MyFragment, "field 'vehicleIv' and method 'onClick'");
        // The car management row is bound the same way, as vehicleIv, and also forwards to
        // onClick.
        target.vehicleIv = Utils.castView(view, R.id.ll_carManage_MyFragment, "field 'vehicleIv'", ImageView.class);
        carManageView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        target.aboutUsContentTv = Utils.findRequiredViewAsType(source, R.id.tv_aboutUsContent_MyFragment, "field 'aboutUsContentTv'",
                TextView.class);
        target.tl = Utils.findRequiredViewAsType(source, R.id.tl_MyFragment, "field 'tl'", TitleLayout.class);

        // From here on the views are only click targets, with no fragment field.
        view = Utils.findRequiredView(source, R.id.ll_myContract_MyFragment, "method 'onClick'");
        myContractView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });

        // The wallet, feedback, complaint and about rows below follow the same pattern, each
        // forwarding to onClick.
        view = Utils.findRequiredView(source, R.id.ll_myWallet_MyFragment, "method 'onClick'");
        myWalletView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_userFeedback_MyFragment, "method 'onClick'");
        userFeedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_myComplaint_MyFragment, "method 'onClick'");
        myComplaintView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_aboutUs_MyFragment, "method 'onClick'");
        aboutUsView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_connectService_MyFragment, "method 'connectService'");
        connectServiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                // connectService and logout take no view, so the clicked view is not passed on.
                target.connectService();
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_logout_MyFragment, "method 'logout'");
        logoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.logout();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        MyFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // Clearing target before anything else makes any later unbind call hit the exception
        // above.
        this.target = null;

        // Fields are nulled so the fragment stops referencing the old view tree after its view is
        // destroyed.
        target.avatarIv = null;
        target.nickNameTv = null;
        target.realNameIv = null;
        target.realNameBtn = null;
        target.serviceInfoTv = null;
        target.expiredIv = null;
        target.srl = null;
        target.driverIv = null;
        target.vehicleIv = null;
        target.aboutUsContentTv = null;
        target.tl = null;

        // Each listener is removed before its reference is dropped, so views that outlive this
        // binding no longer call into the fragment.
        identityView.setOnClickListener(null);
        identityView = null;
        driverManageView.setOnClickListener(null);
        driverManageView = null;
        carManageView.setOnClickListener(null);
        carManageView = null;
        myContractView.setOnClickListener(null);
        myContractView = null;
        myWalletView.setOnClickListener(null);
        myWalletView = null;
        userFeedbackView.setOnClickListener(null);
        userFeedbackView = null;
        myComplaintView.setOnClickListener(null);
        myComplaintView = null;
        aboutUsView.setOnClickListener(null);
        aboutUsView = null;
        connectServiceView.setOnClickListener(null);
        connectServiceView = null;
        logoutView.setOnClickListener(null);
        logoutView = null;
    }
}
