/*
 * Adapts a DialogFragment to settings read from a handler at fixed points of its life: style and
 * theme in onCreate, outside-touch and back-key behaviour in onCreateView, window dim, size and
 * gravity in each onStart, and a created callback in onActivityCreated. An isShowing flag, shared
 * by show, onDismiss and isShowing(), keeps the dialog from being added twice and makes the
 * dismiss callback run once per show. With no handler set, the defaults of DialogHandler apply.
 */
package com.ke.libcore.base.support.widget.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.ke.libcore.base.R;

import java.lang.ref.WeakReference;

/**
 * The business dialog: a dialog fragment whose theme, window size, position, dim and cancel
 * behaviour come from its handler (set by the subclass's builder). Subclasses give the layout
 * (getLayoutRes) and bind its views (bindView); show(FragmentManager) shows it once.
 */
public abstract class BaseDialog extends BusinessFixedDialog {
    /** 默认背景填出 */
    private static final float DEFAULT_DIM = 0.5f;

    /**
     * Set by a subclass's builder; when it stays null, getHandler creates a DialogHandler on first
     * use.
     */
    protected BaseDialogHandler handler;

    /**
     * Held weakly so the dialog does not keep its view alive; findViewById gives null before
     * onCreateView or once the view is collected.
     */
    private WeakReference<View> contentView;
    /** Set by show() or on recreation and cleared by onDismiss, so a second show() does not add the dialog twice. */
    private boolean isShowing = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            isShowing = true;
        }
        // DialogFragment uses the style only if it is set before the dialog is built, which
        // happens after onCreate.
        setStyle(getHandler().getStyle(), getHandler().getDialogTheme());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View dialogView = inflater.inflate(getLayoutRes(), container, false);
        contentView = new WeakReference<>(dialogView);
        if (getDialog() != null && getDialog().getWindow() != null) {
            // The no-title feature has to be requested before the window gets its content, which
            // DialogFragment sets after onCreateView returns.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().setCanceledOnTouchOutside(getHandler().isOutCancelable());
            // 监听键盘返回事件
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Acting on ACTION_UP alone calls onKeyback once per press rather than for
                    // both down and up.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        getHandler().onKeyback();
                        // Returning true consumes the back press, so a handler that is not
                        // cancelable keeps the dialog open; false lets the default cancel go
                        // ahead.
                        return !getHandler().isCancelable();
                    }
                    return false;
                }
            });
        }
        bindView(dialogView);
        return dialogView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // No window exists when the fragment shows no dialog, so there is nothing to size.
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = getHandler().getDimAmount();
        lp.width = getHandler().getWidth();
        lp.height = getHandler().getHeight();
        // Runs on every start, so the handler's values are applied again after the dialog returns
        // from the background.
        lp.gravity = getHandler().getGravity();
        window.setAttributes(lp);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getHandler().onDialogCreated();
    }

    @Override
    public void show(FragmentManager fragmentManager) {
        if (!isShowing) {
            isShowing = true;
            super.show(fragmentManager);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // A second onDismiss for the same showing is ignored, so the handler hears onDialogDismiss
        // once.
        if (isShowing) {
            isShowing = false;
            super.onDismiss(dialog);
            getHandler().onDialogDismiss();
        }
    }

    @Override
    public void dismiss() {
        // Dismissing with state loss allowed avoids the exception a normal dismiss throws after
        // the activity has saved its state.
        dismissAllowingStateLoss();
    }

    public boolean isShowing() {
        // The flag makes this true straight after show(), before the fragment transaction has put
        // the dialog on screen.
        return (getDialog() != null && getDialog().isShowing()) || isShowing;
    }

    public <T extends View> T findViewById(int id) {
        View parentView = contentView == null ? null : contentView.get();
        // The cast is unchecked: asking for the wrong view type fails at the caller's assignment,
        // not here.
        return parentView == null ? null : (T) parentView.findViewById(id);
    }

    /** 获取布局的id */
    public abstract int getLayoutRes();

    /** 绑定视图等操作 */
    public abstract void bindView(View view);

    public BaseDialogHandler getHandler() {
        if (handler == null) {
            handler = new DialogHandler();
        }
        return handler;
    }

    /**
     * The dialog's window settings. Defaults: dim 0.5, cancel on outside touch and back, bottom
     * gravity, wrap-content size.
     */
    public static class BaseDialogHandler {
        /** Dialog创建成功的回调 */
        public void onDialogCreated() {
        }

        /** Dialog消失的回调 */
        public void onDialogDismiss() {
        }

        /**
         * Dim 0.5 darkens the screen behind the dialog by half; 0 leaves it undimmed and 1 makes
         * it black.
         */
        public float getDimAmount() {
            return DEFAULT_DIM;
        }

        public boolean isOutCancelable() {
            return true;
        }

        public boolean isCancelable() {
            return true;
        }

        public int getDialogTheme() {
            return R.style.BusinessDefaultDialogStyle;
        }

        public int getStyle() {
            return DialogFragment.STYLE_NO_TITLE;
        }

        public int getWidth() {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        public int getHeight() {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        public int getGravity() {
            return Gravity.BOTTOM;
        }

        public void onKeyback() {
        }
    }

    /** The handler the store's dialogs extend; the settings of {@link BaseDialogHandler}. */
    public static class DialogHandler extends BaseDialogHandler {
    }
}
