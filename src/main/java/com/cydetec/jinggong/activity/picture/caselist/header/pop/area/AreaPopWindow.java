/*
 * Popup that lists area filter options vertically. The list is no taller than 330dp, and its
 * AreaAdapter is created in onCreateView. updateData reloads the options from CaseSelectManager,
 * and setItemClickListener passes the listener on to the adapter. Both use mAdapter without a null
 * check, so onCreateView must have run first.
 */
package com.cydetec.jinggong.activity.picture.caselist.header.pop.area;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ke.libcore.core.ui.autolayout.AutoLayoutRecycleView;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.multiunit.filter.cases.CaseSelectManager;
import com.cydetec.jinggong.multiunit.filter.pop.BasePopWindow;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AreaPopWindow extends BasePopWindow {
    public static ChangeQuickRedirect changeQuickRedirect;
    public AreaAdapter mAdapter;

    public AreaPopWindow(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10928, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        View view = View.inflate(mContext, R.layout.filter_pop_list, null);
        AutoLayoutRecycleView recyclerView = (AutoLayoutRecycleView) view.findViewById(R.id.recyclerview);
        // 330dp is converted to pixels for this device, so a long list of options scrolls inside
        // the popup instead of growing it.
        recyclerView.setMaxHeight(DensityUtil.dip2px(mContext, 330.0F));
        mAdapter = new AreaAdapter();
        recyclerView.setAdapter(mAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        return view;
    }

    public void updateData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10926, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            // replaceData also recomputes whether the unlimited item is selected, based on the
            // reloaded options.
            mAdapter.replaceData(CaseSelectManager.getInstance().getAreaBeans());
        }
    }

    public void setItemClickListener(AreaAdapter.OnItemClickListener itemClickListener) {
        if (PatchProxy.proxy(new Object[]{itemClickListener}, this, changeQuickRedirect, false, 10927, new Class[]{AreaAdapter.OnItemClickListener.class}, Void.TYPE).isSupported) {
            return;
        } else {
            mAdapter.setItemClickListener(itemClickListener);
        }
    }
}
