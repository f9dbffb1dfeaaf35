/*
 * A blank view whose measured height is forced to the status bar's height, used to reserve room
 * under the status bar. The height is read once from the system dimension resource and cached in a
 * static shared by all instances. If that read fails or gives no positive value, 25 dp is used
 * instead. On systems older than KitKat the height is 0.
 */
package com.ke.libcore.support.base;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;

import com.cydetec.common.utils.device.DensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 用于适配全面屏手机状态栏高度
 */
public class ImmersiveView extends View {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stored at construction, though getStatusBarHeight reads getContext() instead.
     */
    private final Context context;

    public ImmersiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        PatchProxyResult 
proxy = PatchProxy.proxy(new Object[]{widthMeasureSpec,heightMeasureSpec},this,changeQuickRedirect,false,4090,new Class[]{int.class,int.class},void.class);
if(proxy.isSupported)
return;//this codes are generated automatically by Robust 

        // The height is always the status bar height, whatever heightMeasureSpec the parent asks
        // for.
        setMeasuredDimension(widthMeasureSpec, getStatusBarHeight());
    }

    /**
     * 1、4.4以上才支持沉浸式状态栏。
     * 2、按名称查找资源获取状态栏高度，性能较差，记录一下
     */
    private static int sStatusBarHeight = -1;

    private int getStatusBarHeight() {
        PatchProxyResult 
proxy = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,4091,new Class[0],int.class);
if(proxy
.isSupported
){
return (Integer)proxy.result;

}//this codes are generated automatically by Robust 

        // 判断是否存在对应的缓存
        if (sStatusBarHeight != -1) {
            return sStatusBarHeight;
        }

        // 判断是否运行在正确的SDK上
        if (!DisplayUtil.isSupported()) {
            // Returns 0 without caching, so older systems repeat this check each measure.
            return 0;
        }

        Context context = getContext();
        try {
            // 用 Resources.getSystem() 而非 context.getResources()
            Resources resources = Resources.getSystem();
            // If the identifier is missing, the id is 0, the size lookup throws, and the catch
            // below falls back to 25 dp.
            int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
            sStatusBarHeight = resources.getDimensionPixelSize(resourceId);
        } catch (Throwable e) {
            sStatusBarHeight = DensityUtil.dip2px(context, 25);
        }

        // Guards against a resource that resolves to 0 or less, which would otherwise leave the
        // view with no height.
        if (sStatusBarHeight <= 0) {
            sStatusBarHeight = DensityUtil.dip2px(context, 25);
        }

        return sStatusBarHeight;
    }
}
