/*
 * Base fragment whose only behaviour is a patchable onCreate that defers directly to
 * Fragment.onCreate, giving subclasses a common parent.
 */
package com.ke.libcore.support.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class EngineBaseFragment extends Fragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        PatchProxyResult 
proxy = PatchProxy.proxy(new Object[]{savedInstanceState},this,changeQuickRedirect,false,4077,new Class[]{Bundle.class},void.class);
if(proxy
.isSupported)
return;//this codes are generated automatically by Robust 

        super.onCreate(savedInstanceState);
    }
}
