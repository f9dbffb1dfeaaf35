/*
 * Builds dialogs as DialogFragments whose appearance and behaviour come from a replaceable
 * SimpleHandler: style and theme, window size, gravity, offset, dim level, cancel rules and
 * lifecycle callbacks. onCreate applies the handler's style. onCreateView inflates the subclass
 * layout, sets up the window, the back-key and dismiss listeners, keeps a weak reference to the
 * root view, and then calls bindView. onStart pushes the handler's size and position into the
 * window attributes. The isShowing flag pairs show with onDismiss. Most methods first call
 * PatchProxy.proxy with the class's static changeQuickRedirect and return its result when
 * isSupported is true.
 */
package com.cydetec.jglive.dialog;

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

import com.cydetec.jglive.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;

/**
 * Subclasses supply getLayoutRes and bindView. A custom handler can be placed in the protected
 * field before the dialog is shown, as CouponDialog.Builder does.
 */
public abstract class BaseDialog extends BusinessFixedDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null until getHandler creates a default, unless a subclass or builder assigns one
     * first.
     */
    protected SimpleHandler handler;

    /**
     * 默认背景填出
     */
    private static final float DEFAULT_DIM = 0.5f;

    /**
     * Set only after onCreateView gets past the dialog and window checks. Because the reference is
     * weak, findViewById can search the root without keeping the view alive.
     */
    private WeakReference<View> contetnView;
    /**
     * Set by show and cleared by onDismiss, so a second show call before dismissal does not add
     * the fragment again.
     */
    private boolean isShowing = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13255, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // DialogFragment needs setStyle before the dialog is built, which is why it runs here in
        // onCreate rather than in onCreateView.
        setStyle(getHandler().getStyle(), getHandler().getDialogTheme());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 13256, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // With no inflater, an empty placeholder view is returned and bindView never runs, so
        // subclass view fields stay null.
        if (inflater == null) {
            View view = new View(getContext());
            return view;
        }
        // attachToRoot is false because the fragment machinery attaches the view itself.
        final View dialogView = inflater.inflate(getLayoutRes(), container, false);
        // This early return and the next one skip contetnView and bindView, so findViewById then
        // returns null.
        if (getDialog() == null) {
            return dialogView;
        }
        Window window = getDialog().getWindow();
        if (window == null) {
            return dialogView;
        }
        // requestFeature is accepted only before the window's content is added, so it must run
        // here, ahead of the dialog content being set.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(getHandler().isOutCancelable());
        // 监听键盘返回事件
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dialog, new Integer(keyCode), event}, this, changeQuickRedirect, false, 13265, new Class[]{DialogInterface.class, int.class, KeyEvent.class}, Boolean.TYPE);
                if (proxyResult.isSupported) {
                    return (Boolean) proxyResult.result;
                }
                // Only ACTION_UP is handled, so one press gives one onKeyback call. Returning true
                // consumes the key and keeps the dialog open. With the default isCancelable of
                // true, the method returns false and the normal cancel goes ahead.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    getHandler().onKeyback();
                    return !getHandler().isCancelable();
                }
                return false;
            }
        });

        contetnView = new WeakReference<>(dialogView);
        getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 13266, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                    return;
                }
                getHandler().onDialogDismiss();
            }
        });
        // bindView runs last, after contetnView is stored, so subclasses may call findViewById
        // from inside it.
        bindView(dialogView);
        return dialogView;
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13257, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        if (getDialog() == null) {
            return;
        }

        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        // Applied in onStart, when the dialog window exists, and again on every start. For
        // example, CouponHandler gives full screen width, 70% of screen height, bottom gravity and
        // no dim.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = getHandler().getDimAmount();
        lp.width = getHandler().getWidth();
        lp.height = getHandler().getHeight();
        lp.gravity = getHandler().getGravity();
        lp.x = getHandler().getX();
        lp.y = getHandler().getY();
        window.setAttributes(lp);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13258, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // The handler is told that the dialog was created only after the base class has finished
        // onActivityCreated.
        getHandler().onDialogCreated();
    }

    @Override
    public void show(FragmentManager fragmentManager) {
        if (PatchProxy.proxy(new Object[]{fragmentManager}, this, changeQuickRedirect, false, 13259, new Class[]{FragmentManager.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isShowing) {
            isShowing = true;
            super.show(fragmentManager);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 13260, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the first dismissal after a show clears the flag and calls the handler's
        // onDialogDismiss.
        if (isShowing) {
            isShowing = false;
            super.onDismiss(dialog);
            getHandler().onDialogDismiss();
        }
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13261, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Every dismiss goes through the state-loss variant, so dismissing after state has been
        // saved does not throw.
        dismissAllowingStateLoss();
    }

    public boolean isShowing() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13262, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Also true between show committing the transaction and the dialog appearing, because the
        // flag is set before the dialog exists.
        return (getDialog() != null && getDialog().isShowing()) || isShowing;
    }

    public <T extends View> T findViewById(int id) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 13263, new Class[]{int.class}, View.class);
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }

        // Null before onCreateView stores the root, when it skipped storing it, or once the view
        // has been collected.
        if (contetnView == null) {
            return null;
        }
        View parentView = contetnView.get();
        // The cast is unchecked, so asking for the wrong view type fails with ClassCastException
        // where the caller uses the result.
        return parentView == null ? null : (T) parentView.findViewById(id);
    }

    /**
     * 获取布局的id
     */
    public abstract int getLayoutRes();

    /**
     * 绑定视图等操作
     */
    public abstract void bindView(View v);

    public SimpleHandler getHandler() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13264, new Class[0], SimpleHandler.class);
        if (proxyResult.isSupported) {
            return (SimpleHandler) proxyResult.result;
        }

        // Lazily creates the default handler, so every lifecycle method above gets a non-null
        // handler.
        if (handler == null) {
            handler = new SimpleHandler();
        }
        return handler;
    }

    /**
     * Holds the default settings; subclasses override only the values they change.
     */
    public static class SimpleHandler {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Dialog创建成功的回调
         */
        public void onDialogCreated() {
        }

        /**
         * Dialog消失的回调
         */
        public void onDialogDismiss() {
        }

        /**
         * 背景是否昏暗
         */
        public float getDimAmount() {
            return DEFAULT_DIM;
        }

        /**
         * 是否允许点击外部关闭
         */
        public boolean isOutCancelable() {
            return true;
        }

        /**
         * 是否允许点击返回
         */
        public boolean isCancelable() {
            return true;
        }

        /**
         * Dialog的theme
         */
        public int getDialogTheme() {
            return R.style.BusinessDefaultDialogStyle;
        }

        /**
         * style
         */
        public int getStyle() {
            return DialogFragment.STYLE_NO_TITLE;
        }

        /**
         * window 宽
         */
        public int getWidth() {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }


        /**
         * windwo高
         */
        public int getHeight() {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        /**
         * dialog 布局， 创建时在屏幕宽度中的位置
         */
        public int getGravity() {
            return Gravity.BOTTOM;
        }

        /**
         * 展示时的x坐标
         */
        public int getX() {
            return 0;
        }

        /**
         * 展示时的y坐标
         */
        public int getY() {
            return 0;
        }

        /**
         * Called on back-key release, before isCancelable decides whether the key is consumed.
         */
        public void onKeyback() {

        }
    }
}
