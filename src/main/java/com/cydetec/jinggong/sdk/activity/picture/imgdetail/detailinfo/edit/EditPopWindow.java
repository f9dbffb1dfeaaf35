/*
 * Shows a full-screen input panel at the bottom of the window, with an EditText and a Send button.
 * init, called from the constructor, inflates the layout, wires the text watcher that switches
 * Send on and off, and registers a keyboard-change listener. showPopupWindow displays the panel
 * and then focuses the field, asking for the soft keyboard after a delay. dismissPopupWindow
 * closes the window and hides the keyboard, and a tap on the background does the same.
 */
package com.cydetec.jinggong.sdk.activity.picture.imgdetail.detailinfo.edit;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.support.keyboard.KeyboardUtil;
import com.ke.libcore.support.keyboard.ResizeRelativeLayout;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class EditPopWindow {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * It is bound to the main looper, so the delayed keyboard request runs on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private EditText mEditText;
    private TextView mSendView;
    private PopupWindow mPopupWindow;
    private ResizeRelativeLayout mRlContainer;

    public EditPopWindow() {
        init();
    }

    public EditText getEditView() {
        return mEditText;
    }

    public String getEditText() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17745, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return mEditText.getText().toString();
    }

    public void setSendClickListener(View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 17746, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The listener goes straight onto the Send view; it runs only while Send is enabled, which
        // means the text is non-empty.
        mSendView.setOnClickListener(listener);
    }

    public void showPopupWindow(final View anchor) {
        if (PatchProxy.proxy(new Object[]{anchor}, this, changeQuickRedirect, false, 17747, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Gravity.BOTTOM with zero offsets, relative to the anchor's window; the layout fills
            // the area because the window is MATCH_PARENT.
            mPopupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
            // This runs only if showAtLocation did not throw.
            showInputMethod();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissPopupWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17748, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            mPopupWindow.dismiss();
            // The keyboard is hidden after the window is dismissed, so it also goes away when the
            // background is tapped.
            KeyboardUtil.hideSoftInput(mEditText);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showInputMethod() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17749, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The field is made focusable in both modes before requestFocus, so the focus request can
        // succeed.
        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        mEditText.requestFocus();
        // The keyboard request runs 300 ms later on the main thread, after the window has been
        // shown.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17751, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                KeyboardUtil.showSoftInput(mEditText);
            }
        }, 300);
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17750, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View contentView = View.inflate(MyApplication.getInstance(), R.layout.img_detail_edit_pop, null);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17752, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                dismissPopupWindow();
            }
        });

        mEditText = contentView.findViewById(R.id.edittext);
        mSendView = contentView.findViewById(R.id.send);

        // -1 is MATCH_PARENT in both directions, so the content covers the window and its
        // background tap closes the panel.
        mPopupWindow = new PopupWindow(contentView, -1, -1);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setFocusable(true);

        // Field initializers run before the constructor body, so mTextWatcher and
        // mKeyboardChangeListener are already assigned when init is called.
        mEditText.addTextChangedListener(mTextWatcher);

        mRlContainer = contentView.findViewById(R.id.rl_container);
        mRlContainer.setKeyboardChangeListener(mKeyboardChangeListener);
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (PatchProxy.proxy(new Object[]{s, start, before, count}, this, changeQuickRedirect, false, 17753, new Class[]{CharSequence.class, int.class, int.class, int.class}, Void.TYPE).isSupported) {
                return;
            }
            // Any non-empty text enables Send in the dark color; empty text disables it in the
            // light color.
            if (!TextUtils.isEmpty(s)) {
                mSendView.setEnabled(true);
                mSendView.setTextColor(0xFF222222);
            } else {
                mSendView.setEnabled(false);
                mSendView.setTextColor(0xFFCCCCCC);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private ResizeRelativeLayout.OnKeyboardChangeListener mKeyboardChangeListener = new ResizeRelativeLayout.OnKeyboardChangeListener() {
        @Override
        public void onKeyboardChange(boolean show) {
            if (PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17754, new Class[]{boolean.class}, Void.TYPE).isSupported) {
                return;
            }
            // Only the keyboard-shown event is handled, and it calls dismissPopupWindow.
            if (show) {
                dismissPopupWindow();
            }
        }
    };
}
