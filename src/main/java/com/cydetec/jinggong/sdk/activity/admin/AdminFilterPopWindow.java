/*
 * Filter pop-up content. It inflates a list layout, caps the list height, and fills the list with
 * an AdminFilterAdapter laid out vertically. The adapter's item callback dismisses the pop-up, so
 * one tap both records the selection and closes the window. mAdapter is public and stays null
 * until onCreateView has run.
 */
package com.cydetec.jinggong.sdk.activity.admin;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ke.libcore.core.ui.autolayout.AutoLayoutRecycleView;
import com.ke.libcore.core.ui.pop.BaseFilterPopup;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.jinggong.sdk.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AdminFilterPopWindow extends BaseFilterPopup {
    public static ChangeQuickRedirect changeQuickRedirect;
    public AdminFilterAdapter mAdapter;

    public AdminFilterPopWindow(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14127, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        final View view = View.inflate(mContext, R.layout.filter_pop_list, null);
        AutoLayoutRecycleView recyclerView = (AutoLayoutRecycleView) view.findViewById(R.id.recyclerview);
        // The maximum height is 330dp converted to pixels for the device density, so a long filter
        // list scrolls inside the pop-up.
        recyclerView.setMaxHeight(DensityUtil.dip2px(mContext,330));
        mAdapter=new AdminFilterAdapter();

        mAdapter.setItemClickListener(new AdminFilterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14128, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Closes the pop-up after the adapter has already stored the tapped item as
                // selected in AdminManager.
                dismiss();
            }
        });
        recyclerView.setAdapter(mAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        return view;
    }
}
