package com.ke.libcore.support.base;

import android.content.res.Resources;
import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DisplayUtil {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    private static int sStatusBarHeight = -1;

    public static int dip2px(float dipValue) {
        PatchProxyResult 
proxy = PatchProxy.proxy(new Object[]{dipValue},null,changeQuickRedirect,true,4089,new Class[]{float.class},int.class);
if(proxy
.isSupported
){
return (Integer)proxy.result;

}//this codes are generated automatically by Robust 

        // 加0.5后取整，实现四舍五入
        return (int) (dipValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }



    public static boolean isSupported() {
        // KitKat (Android 4.4) is the first version with a translucent status bar.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}
