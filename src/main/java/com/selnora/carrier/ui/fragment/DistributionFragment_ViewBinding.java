/*
 * Connects a DistributionFragment to its inflated layout. The constructor finds each required view
 * in the source tree, stores typed references in the fragment's fields, and attaches debounced
 * click listeners that forward to changePage, clearSearch or qrScan. Each view that gets a
 * listener is also kept in this object's own fields so that unbind can detach it later. unbind may
 * run only once; it nulls the fragment's view fields and this object's references so the fragment
 * stops holding the old view tree.
 */
package com.selnora.carrier.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnora.carrier.R;
import com.selnora.carrier.ui.view.BaseEditText;
import com.selnora.carrier.ui.view.BaseTextView;
import com.selnora.carrier.ui.view.TitleLayout;

public class DistributionFragment_ViewBinding implements Unbinder
{
    /**
     * Fragment that receives the views. unbind sets it to null, and a second unbind call uses that
     * null to detect that the bindings are already cleared.
     */
    private DistributionFragment target;

    /**
     * This field and the three below each hold one view that got a click listener, only so that
     * unbind can remove those listeners.
     */
    private View nearView;

    private View allView;

    private View clearSearchView;

    private View qrScanView;

    @UiThread
    public DistributionFragment_ViewBinding(final DistributionFragment target, View source)
    {
        this.target = target;
        View view;
        // findRequiredView throws if the id is absent from source; the description string appears
        // only in that error message.
        view = Utils.findRequiredView(source, R.id.tv_near_DistributionFragment, "field 'nearTv' and method 'changePage'");
        // castView casts the view already found to BaseTextView and fails with a message naming
        // the field if the type does not match.
        target.nearTv = Utils.castView(view, R.id.tv_near_DistributionFragment, "field 'nearTv'", BaseTextView.class);
        nearView = view;
        // DebouncingOnClickListener drops rapid repeat clicks before calling doClick. The near
        // label and the all container both pass the clicked view to changePage, so the two can be
        // told apart by that view.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.changePage(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_all_DistributionFragment, "field 'allLl' and method 'changePage'");
        // allLl is a plain View, so no cast is needed.
        target.allLl = view;
        allView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.changePage(p0);
            }
        });
        target.allTv = Utils.findRequiredViewAsType(source, R.id.tv_all_DistributionFragment, "field 'allTv'", BaseTextView.class);
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp_DistributionFragment, "field 'vp'", ViewPager.class);
        target.searchLayout = Utils.findRequiredView(source, R.id.ll_searchTextLayout_DistributionFragment, "field 'searchLayout'");
        target.searchEt = Utils.findRequiredViewAsType(source, R.id.et_search_DistributionFragment, "field 'searchEt'", BaseEditText.class);
        view = Utils.findRequiredView(source, R.id.iv_clearSearch_DistributionFragment, "field 'clearSearchIv' and method 'clearSearch'");
        target.clearSearchIv = Utils.castView(view, R.id.iv_clearSearch_DistributionFragment, "field 'clearSearchIv'",
                ImageView.class);
        clearSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.clearSearch();
            }
        });
        target.tl = Utils.findRequiredViewAsType(source, R.id.tl_DistributionFragment, "field 'tl'", TitleLayout.class);
        // The scan row is bound only for its click; no fragment field refers to it.
        view = Utils.findRequiredView(source, R.id.ll_qrScan_DistributionFragment, "method 'qrScan'");
        qrScanView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.qrScan();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        DistributionFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // Clearing target before anything else makes any later unbind call hit the exception
        // above.
        this.target = null;

        target.nearTv = null;
        target.allLl = null;
        target.allTv = null;
        target.vp = null;
        target.searchLayout = null;
        target.searchEt = null;
        target.clearSearchIv = null;
        target.tl = null;

        // Detaching the listeners drops the anonymous classes that capture the fragment, so the
        // views no longer reference it.
        nearView.setOnClickListener(null);
        nearView = null;
        allView.setOnClickListener(null);
        allView = null;
        clearSearchView.setOnClickListener(null);
        clearSearchView = null;
        qrScanView.setOnClickListener(null);
        qrScanView = null;
    }
}
