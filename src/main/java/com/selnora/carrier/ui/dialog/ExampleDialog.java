/*
 * Displays a fixed title, message and icon with a single button that closes the dialog. The
 * constructor only stores the three values; onCreate inflates and binds the layout, and bindData
 * then copies the values into the bound views.
 */
package com.selnora.carrier.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnora.carrier.R;
import com.selnora.carrier.ui.view.BaseTextView;

public class ExampleDialog extends AlertDialog {
    @BindView(R.id.tv_title_ExampleDialog)
    BaseTextView titleTv;
    @BindView(R.id.tv_message_ExampleDialog)
    BaseTextView messageTv;
    @BindView(R.id.iv_ExampleDialog)
    ImageView iv;

    private Activity activity;
    private View contentView;
    private String title;
    private String message;
    private int iconRes;

    /**
     * The context is cast to Activity and used for inflation, so it must be one; iconRes is
     * expected to name a drawable resource, as its annotation marks.
     */
    public ExampleDialog(@NonNull Context context, String title, String message, @DrawableRes int iconRes) {
        super(context);
        activity = (Activity) context;
        this.title = title;
        this.message = message;
        this.iconRes = iconRes;
    }

    private void bindData() {
        titleTv.setText(title);
        messageTv.setText(message);
        iv.setImageResource(iconRes);
    }

    /**
     * The only action; it just cancels and makes no callback.
     */
    @OnClick(R.id.tv_confirm_ExampleDialog)
    public void confirm() {
        cancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_example, null);
        // Binding must come before bindData, which writes to the fields filled here; the views are
        // null until then.
        ButterKnife.bind(this, contentView);
        setContentView(contentView);

        bindData();
    }
}
