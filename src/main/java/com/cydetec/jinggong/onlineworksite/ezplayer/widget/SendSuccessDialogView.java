/*
 * Shows a full-screen dialog with a transparent window background, a message, a confirm button and
 * a checkbox row for turning off further reminders. onCreate inflates the layout, binds the views
 * and sends clicks on the button, the checkbox row and the root view to onClick. Depending on the
 * view, onClick dismisses the dialog, toggles the checkbox, or records the opt-out through
 * EZUploadManager before dismissing.
 */
package com.cydetec.jinggong.onlineworksite.ezplayer.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cydetec.jinggong.onlineworksite.R;
import com.cydetec.jinggong.onlineworksite.ezplayer.EZUploadManager;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SendSuccessDialogView extends Dialog implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The message given at construction is applied in onCreate only when it is non-empty;
     * otherwise the layout's own text stays.
     */
    private String contentStr;
    private CheckBox checkBox;
    private TextView content;
    private TextView title;
    private View checkBoxWrap;
    private View button;
    private View dialogLL;

    public SendSuccessDialogView(Context context, String contentString) {
        super(context);
        this.contentStr = contentString;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 14105, new Class[]{Bundle.class}, Void.TYPE).isSupported)
            return;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ez_player_gift_explan);
        if (null != getWindow()) {
            // A transparent background with a MATCH_PARENT layout makes the root view fill the
            // screen, so it can receive taps around the content.
            getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        dialogLL = findViewById(R.id.ez_gift_dialog);
        content = (TextView) findViewById(R.id.ez_gift_dialog_content);
        title = (TextView) findViewById(R.id.ez_gift_dialog_title);
        checkBoxWrap = findViewById(R.id.checkbox_wrap);
        checkBox = (CheckBox) findViewById(R.id.checkbox_user_protocol);
        button = findViewById(R.id.ez_gift_dialog_btn);

        button.setOnClickListener(this);
        dialogLL.setOnClickListener(this);
        // Taps on the row reach this listener, which flips the checkbox in onClick, so the whole
        // row works as a toggle.
        checkBoxWrap.setOnClickListener(this);

        if (!TextUtils.isEmpty(contentStr)) {
            content.setText(contentStr);
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 14106, new Class[]{View.class}, Void.TYPE).isSupported)
            return;
        // When the analytics bridge returns 1, handling stops before any action is taken.
        if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
            return;
        }
        if (view.getId() == R.id.ez_gift_dialog_btn) {
            // 实现不再提醒
            if (checkBox.isChecked()) {
                EZUploadManager.getInstance().noNmoreReminder();
            }
            dismiss();
        } else if (view.getId() == R.id.checkbox_wrap) {
            checkBox.setChecked(!checkBox.isChecked());
        } else if (view.getId() == R.id.ez_gift_dialog) {
            // Taps that reach the root view without being taken by a clickable child also close
            // the dialog, but they do not record the opt-out.
            dismiss();
        }
    }
}
