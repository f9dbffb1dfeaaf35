package com.ke.libcore.core.ui.dialog.config;

import android.content.DialogInterface;
import android.view.View;
import android.view.Window;

/**
 * Describes one dialog to the code that builds it: layout, theme, animation and cancel settings,
 * and a dismiss listener, plus hooks that receive the inflated view, the controller that can
 * dismiss the dialog, and its Window once ready.
 */
public interface DialogConfig {
    /**
     * 获取当前需要加载的布局资源id
     */
    int getLayoutId();

    /**
     * 获取自定义的style id
     */
    int getThemeResId();

    /**
     * 获取弹窗的动画资源id
     */
    int getWindowAnimations();

    /**
     * 是否支持点击空白处消失
     */
    boolean isCanceledOnTouchOutside();

    /**
     * 是否支持点击返回键消失
     */
    boolean isCancelable();

    /**
     * 获取dialog消失时的监听
     */
    DialogInterface.OnDismissListener getOnDismissListener();

    /**
     * 对一些view进行初始化
     */
    void init(View realView);

    /**
     * 获得dialog的控制器
     */
    void setDialogController(DialogController controller);

    /**
     * 当Window对象准备好后，抛出回调
     */
    void onWindowReady(Window window);
}
