/*
 * One grid cell for ImageGl: a FrameLayout holding a full-size image stretched with FIT_XY and a
 * delete label pinned to its bottom edge. The image is added first so the label is drawn over it.
 * ImageGl reaches both views through the getters and stores the cell's image path as this view's
 * tag.
 */
package com.selnora.carrier.ui.view.ImageGl;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.selnora.carrier.R;
import com.selnora.carrier.ui.view.BaseTextView;

/**
 * 组成{@link ImageGl}中每个图片的View
 */

public class ImageItemView extends FrameLayout {

    /**
     * Shown or hidden by ImageGl according to its changeable flag; ImageGl also sets its click
     * handler.
     */
    private BaseTextView deleteTv;
    private ImageView iv;

    public ImageItemView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        initIv();

        initDeleteTv();
    }

    private void initDeleteTv() {
        deleteTv = new BaseTextView(getContext());
        deleteTv.setText(R.string.delete);
        deleteTv.setGravity(Gravity.CENTER);
        deleteTv.setBackgroundResource(R.color.a000);
        deleteTv.setTextSizeDp(16);
        deleteTv.setTextColorRes(R.color.white);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM;
        addView(deleteTv, layoutParams);
    }

    private void initIv() {
        iv = new ImageView(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        addView(iv, layoutParams);
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    public BaseTextView getDeleteTv() {
        return deleteTv;
    }

    public ImageView getIv() {
        return iv;
    }
}
