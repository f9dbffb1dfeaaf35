/*
 * Base activity that gives each screen page-view tracking, fixed default resource configuration
 * and optional status-bar styling. On create, subclasses that opt in via isStatusBarTint get a
 * transparent status bar with content drawn beneath it. On each resume a page-view event is posted
 * under the code from getUICode, unless isSaveDigPv is overridden to return false.
 * setStatusBarWhite combines a white status bar with resizing a placeholder view to the status
 * bar's height, so content is not covered.
 */
package com.ke.libcore.support.base;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ke.libcore.core.util.JsonUtils2;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.support.report.ErrorReporter;
import com.ke.libcore.support.dig.event.PageViewEvent;
import com.ke.libcore.support.statusbar.StatusBarHelper;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.sdk.analytics.annotations.PageId;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class EngineBaseActivity extends AppCompatActivity {

    /**
     * Hook read by each PatchProxy.proxy call; when the call reports isSupported, the patched
     * result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "EngineBaseActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        PatchProxyResult 
proxy = PatchProxy.proxy(new Object[]{savedInstanceState},this,changeQuickRedirect,false,4070,new Class[]{Bundle.class},void.class);
if(proxy
.isSupported)
return;//this codes are generated automatically by Robust 

        super.onCreate(savedInstanceState);

        // False by default, so ordinary subclasses keep the standard window layout. Overriding to
        // true stops the decor view from fitting system windows, letting content draw under the
        // now transparent status bar.
        if (isStatusBarTint()) {
            getWindow().getDecorView().setFitsSystemWindows(false);
            new StatusBarHelper(this).setStatusBarTintColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onResume() {
        PatchProxyResult 
proxy = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,4071,new Class[0],void.class);
if(proxy
.isSupported)
return;//this codes are generated automatically by Robust 

        super.onResume();
        // Posts on every resume, not just the first, so coming back to this screen from another
        // counts as a new view.
        if (isSaveDigPv()) {
            new PageViewEvent()
                    .uicode(getUICode())
                    .post();
        }
    }

    /**
     * 是否需要埋点PV，子类可重写决定是否需要
     */
    public boolean isSaveDigPv() {
        return true;
    }

    /**
     * Resolves the tracking code from the runtime subclass: a PageId annotation's value wins,
     * otherwise the plain class name is used. For example, an unannotated class named
     * OrderActivity reports "OrderActivity".
     */
    public String getUICode() {
        PatchProxyResult 
proxy = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,4072,new Class[0],String.class);
if(proxy
.isSupported
){
return (String)proxy.result;

}//this codes are generated automatically by Robust 

        Class clz = getClass();
        if (clz.isAnnotationPresent(PageId.class)) {
            PageId pageIdAnnotation = (PageId) clz.getAnnotation(PageId.class);
            return pageIdAnnotation.value();
        }
        return clz.getSimpleName();
    }

    public boolean isStatusBarTint() {
        return false;
    }

    @Override
    public Resources getResources() {
        PatchProxyResult 
proxy = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,4073,new Class[0],Resources.class);
if(proxy.isSupported
){
return (Resources)proxy.result;

}//this codes are generated automatically by Robust 

        // Each call builds a default Configuration and applies it to the shared Resources before
        // returning them, so user settings such as font scale are replaced by defaults and text
        // sizes stay fixed.
        Resources res = super.getResources();
        Configuration config = new Configuration();//新建一个
        config.setToDefaults();//设置默认
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    public void initStatusBarWhite() {
        PatchProxyResult 
proxy = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,4074,new Class[0],void.class);
if(proxy
.isSupported)
return;//this codes are generated automatically by Robust 

        new StatusBarHelper(this).setStatusBarWhite();
    }

    /**
     * Sets the view with the given id to the status bar's height. Only RelativeLayout,
     * LinearLayout and ConstraintLayout parents are handled; under any other parent, or when the
     * id is not found, nothing changes.
     */
    public void initHolderView(int resId){
        PatchProxyResult 
proxy = PatchProxy.proxy(new Object[]{resId},this,changeQuickRedirect,false,4075,new Class[]{int.class},void.class);
if(proxy.isSupported)
return;//this codes are generated automatically by Robust 

        try {

            View holderView = findViewById(resId);
            if(holderView != null) {
                int statusBarHeight = DeviceUtil.getStatusBarHeight(this);
                View parentGroup = (View) holderView.getParent();
                if(parentGroup != null){
                    if(parentGroup instanceof RelativeLayout) {
                        Logger.e(TAG, "当前holderView的父容器是-RelativeLayout");
                        // The cast must match the parent's layout type, which is why each
                        // supported parent gets its own branch.
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holderView.getLayoutParams();
                        params.height = statusBarHeight;
                        holderView.setLayoutParams(params);
                    }else if(parentGroup instanceof LinearLayout){
                        Logger.e(TAG, "当前holderView的父容器是-LinearLayout");
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)holderView.getLayoutParams();
                        params.height = statusBarHeight;
                        holderView.setLayoutParams(params);
                    }else if(parentGroup instanceof ConstraintLayout){
                        Logger.e(TAG, "当前holderView的父容器是-ConstraintLayout");
                        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)holderView.getLayoutParams();
                        params.height = statusBarHeight;
                        holderView.setLayoutParams(params);
                    }
                }
            }
        }catch (Exception e){
             // Any exception, such as a layout-params cast failing, is reported rather than
             // thrown, so a bad placeholder does not crash the screen.
             ErrorReporter.upload(ErrorReporter.EXCEPTION,"jinggong/EngineBaseActivity","找不到holderView占位布局异常", JsonUtils2.toJsonStr(e.toString()));
        }
    }

    /**
     * 设置状态栏白色，并把占位View的高度设为状态栏高度
     */
    public void setStatusBarWhite(int resId) {
        // Colours the bar white first, then resizes the placeholder to the bar's height.
        PatchProxyResult 
proxy = PatchProxy.proxy(new Object[]{resId},this,changeQuickRedirect,false,4076,new Class[]{int.class},void.class);
if(proxy.isSupported)
return;//this codes are generated automatically by Robust 

        initStatusBarWhite();
        initHolderView(resId);
    }

}
