/*
 * Fragment pager adapter for the material pages whose item ids follow fragment identity rather
 * than position.
 */
package com.cydetec.jinggong.sdk.activity.beiwomaterial;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.ke.libcore.core.ui.viewpager.ViewPagerAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BeiwoMaterialViewPagerAdapter extends ViewPagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public BeiwoMaterialViewPagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    //用页面 fragment 的 hashCode 作为 id
    @Override
    public long getItemId(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false,
                14229, new Class[]{int.class}, long.class);
        if (result.isSupported) {
            return (Long) result.result;
        }
        // A non-null page's hashCode becomes its id, so a different fragment object at the same
        // position gets a different id. A null page falls back to the parent's id.
        if (getItem(position) != null) {
            return getItem(position).hashCode();
        }
        return super.getItemId(position);
    }
}
