/*
 * Shows a title and a description in a dialog whose window is transparent and fills the screen.
 * The text passed to the constructor is applied in onCreate once the layout is inflated. Tapping
 * either the outer layout or the close button dismisses the dialog.
 */
package com.cydetec.jinggong.onlineworksite.ezplayer.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cydetec.jinggong.onlineworksite.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class IntroDuceDialogView extends Dialog implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Outermost view of the layout. It listens for clicks so a tap on it dismisses the dialog.
     */
    private View dialogLL;// dialog最外层部分
    private View closebtn;
    private TextView content;
    private TextView title;

    private String mInfo;
    private String mTitle;

    public IntroDuceDialogView(Context context, String title, String info) {
        super(context);
        mInfo = info;
        mTitle = title;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 14091, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ez_gift_introduce_dialog);
        if (getWindow() != null) {
            // The transparent background and MATCH_PARENT size let the layout draw its own frame.
            // The outer view covers the whole screen and can catch taps.
            getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
            getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        }

        dialogLL = findViewById(R.id.ez_gift_intro_dialog);
        closebtn = findViewById(R.id.ez_gift_intro_dialog_close);
        content = (TextView) findViewById(R.id.ez_gift_intro_dialog_content);
        title = (TextView) findViewById(R.id.ez_gift_intro_dialog_title);

        dialogLL.setOnClickListener(this);
        closebtn.setOnClickListener(this);
        // An empty value leaves the text from the layout in place instead of blanking it.
        if (!TextUtils.isEmpty(mInfo)) {
            content.setText(mInfo);
        }
        if (!TextUtils.isEmpty(mTitle)) {
            title.setText(mTitle);
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14092, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // A return of 1 from the analytics bridge consumes the click, so the dialog stays open.
        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return;
        // Both the outer view and the close button lead to the same dismiss.
        if (v.getId() == R.id.ez_gift_intro_dialog) {
            dismiss();
        } else if (v.getId() == R.id.ez_gift_intro_dialog_close) {
            dismiss();
        }
    }
}
