/*
 * Builds a confirm-style dialog with a title, a message and up to two buttons on a fixed layout.
 * The constructor only stores the texts and listeners, and init binds them once the view has been
 * inflated. On a click, each listener receives the controller that was passed to
 * setDialogController. onWindowReady stretches the window to the display width. When the message
 * is empty, a subclass can provide its own body by overriding getContentView, and init places that
 * view in the content container.
 */
package com.ke.libcore.core.ui.dialog.preset;

import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ke.libcore.R;
import com.ke.libcore.core.ui.dialog.config.AbstractDialogConfig;
import com.ke.libcore.core.ui.dialog.config.DialogController;
import com.ke.libcore.core.ui.dialog.config.OnButtonClickListener;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ConfirmDialog extends AbstractDialogConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView leftButton;
    private TextView rightButton;
    private LinearLayout buttonLayout;
    /**
     * Set only by setDialogController. Until then, button listeners receive null as their
     * controller argument.
     */
    private DialogController dialog;

    /**
     * These view getters return null until init has run, because the fields are assigned only
     * there.
     */
    public TextView getLeftButton() {
        return leftButton;
    }

    public TextView getRightButton() {
        return rightButton;
    }

    public LinearLayout getButtonLayout() {
        return buttonLayout;
    }

    public View getBottomDivider() {
        return mBottomDivider;
    }

    private String mTitle;
    private String leftText;
    private String rightText;
    private String mMessage;
    private OnButtonClickListener leftListener;
    private OnButtonClickListener rightListener;
    private View mBottomDivider;

    public ConfirmDialog(String title, String leftText, String rightText, String message, OnButtonClickListener leftListener, OnButtonClickListener rightListener) {
        mTitle = title;
        this.leftText = leftText;
        this.rightText = rightText;
        mMessage = message;
        this.leftListener = leftListener;
        this.rightListener = rightListener;
    }

    @Override
    public int getThemeResId() {
        return R.style.LibCoreDialog;
    }

    /**
     * Call this only after init, because it dereferences views found there. Showing the bar also
     * hides the divider and the right button, which leaves only the left button. Hiding it only
     * sets the bar to GONE and leaves its children's visibility unchanged.
     */
    public void setButtonsVisible(boolean show) {
        // When the PatchProxy result reports isSupported, the body below is skipped. The same
        // guard opens the other methods and click handlers in these dialogs.
        if (PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2606, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (show) {
            buttonLayout.setVisibility(View.VISIBLE);
            mBottomDivider.setVisibility(View.GONE);
            rightButton.setVisibility(View.GONE);
        } else {
            buttonLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.lib_dialog_type1;
    }

    @Override
    public void init(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2607, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        leftButton = view.findViewById(R.id.tv_left_btn);
        rightButton = view.findViewById(R.id.tv_right_btn);
        buttonLayout = view.findViewById(R.id.layout_button);
        mBottomDivider = view.findViewById(R.id.divider);
        // TextUtils.isEmpty treats null like an empty string, so a null title hides the title
        // view.
        if (!TextUtils.isEmpty(mTitle)) {
            ((TextView) view.findViewById(R.id.tv_title)).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.tv_title)).setText(mTitle);
        } else {
            view.findViewById(R.id.tv_title).setVisibility(View.GONE);
        }

        // The left button shows only when both texts are non-empty. Otherwise the left button and
        // the divider are hidden. For example, leftText null with rightText "OK" gives a single OK
        // button.
        if (!TextUtils.isEmpty(leftText) && !TextUtils.isEmpty(rightText)) {
            leftButton.setText(leftText);
            // 点击左边按钮
            leftButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2609, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // When the analytics bridge returns 1, the click ends here and the listener is
                    // not called.
                    if (1 == AnalyticsEventsBridge.onViewClick(v, this))
                        return;
                    if (leftListener != null) leftListener.onClick(v,dialog);
                }
            });
        } else {
            leftButton.setVisibility(View.GONE);
            mBottomDivider.setVisibility(View.GONE);
        }

        // The right button is set up in every case, even when rightText is empty, in which case it
        // shows no text.
        rightButton.setText(rightText);
        // 点击右边按钮
        rightButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2610, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(v, this))
                    return;
                if (rightListener != null) rightListener.onClick(v,dialog);
            }
        });
        // A non-empty message takes priority over getContentView. Only an empty message lets a
        // custom view replace everything in the content container, at full width and height. If
        // both are absent, the layout stays as inflated.
        if (!TextUtils.isEmpty(mMessage)) {
            ((TextView) view.findViewById(R.id.tv_message)).setText(mMessage);
        } else if (getContentView() != null) {
            ((LinearLayout) view.findViewById(R.id.ll_content)).removeAllViews();
            ((LinearLayout) view.findViewById(R.id.ll_content)).addView(getContentView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void onWindowReady(Window window) {
        if (PatchProxy.proxy(new Object[]{window}, this, changeQuickRedirect, false, 2608, new Class[]{Window.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onWindowReady(window);
        Display d = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = window.getAttributes();
        // The width becomes the display's full width in pixels, while the height keeps the value
        // already in the window attributes.
        params.width = d.getWidth();
        window.setAttributes(params);

    }

    @Override
    public void setDialogController(DialogController controller) {
        this.dialog = controller;
    }

    /**
     * The base version returns null, so unless a subclass overrides it, an empty message leaves
     * the layout's default content in place.
     */
    public View getContentView() {
        return null;
    }
}
