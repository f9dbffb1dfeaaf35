/*
 * Popup that hosts the area filter list. onCreateView builds a vertical list capped at 330 dp and
 * creates a new AreaAdapter. updateData refills the adapter with CaseSelectManager's area beans,
 * and setItemClickListener passes the click callback on to the adapter. Both of those calls use
 * mAdapter, so they need onCreateView to have run first.
 */
package com.cydetec.jinggong.sdk.activity.picture.caselist.header.pop.area;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ke.libcore.core.ui.autolayout.AutoLayoutRecycleView;
import com.ke.libcore.core.ui.pop.BaseFilterPopup;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.multiunit.filter.cases.CaseSelectManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AreaPopWindow extends BaseFilterPopup {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public and created in onCreateView, so it is null before then.
     */
    public AreaAdapter mAdapter;

    public AreaPopWindow(Context mContext) {
        super(mContext);
    }

    public void updateData() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17584, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // replaceData also decides whether the unlimited item shows as selected.
        mAdapter.replaceData(CaseSelectManager.getInstance().getAreaBeans());
    }

    public void setItemClickListener(AreaAdapter.OnItemClickListener itemClickListener) {
        if (PatchProxy.proxy(new Object[]{itemClickListener}, this, changeQuickRedirect, false, 17585, new Class[]{AreaAdapter.OnItemClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        mAdapter.setItemClickListener(itemClickListener);
    }

    @Override
    public View onCreateView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17586, new Class[]{}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }

        View rootView = View.inflate(mContext, R.layout.filter_pop_list, null);
        AutoLayoutRecycleView recycleView = rootView.findViewById(R.id.recyclerview);
        // The 330 dp limit is converted to pixels for the current screen density.
        recycleView.setMaxHeight(DensityUtil.dip2px(mContext, 330));
        // Each call creates a fresh adapter, so setItemClickListener has to run after this for
        // clicks to reach the listener.
        mAdapter = new AreaAdapter();
        recycleView.setAdapter(mAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(layoutManager);
        return rootView;
    }
}
