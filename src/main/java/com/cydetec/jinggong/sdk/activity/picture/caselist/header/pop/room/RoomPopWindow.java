/*
 * Popup window that holds the room filter list. onCreateView builds a vertical RecyclerView, caps
 * its height and attaches a new RoomAdapter. updateData reloads the rows from CaseSelectManager,
 * and setItemClickListener passes the listener on to the adapter. mAdapter is assigned only in
 * onCreateView, so both of these methods, and any outside code that reads mAdapter, need that
 * method to have run first.
 */
package com.cydetec.jinggong.sdk.activity.picture.caselist.header.pop.room;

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

public class RoomPopWindow extends BaseFilterPopup {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This field is public because the filter presenter reads the selected rooms from it directly.
     */
    public RoomAdapter mAdapter;

    public RoomPopWindow(Context context) {
        super(context);
    }

    public void updateData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17593, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        // replaceData also works out again whether the unlimited item counts as selected.
        mAdapter.replaceData(CaseSelectManager.getInstance().getRoomBeans());
    }

    public void setItemClickListener(RoomAdapter.OnItemClickListener itemClickListener) {
        if (PatchProxy
                .proxy(new Object[] { itemClickListener },
                        this,
                        changeQuickRedirect,
                        false,
                        17594,
                        new Class[] {
                                RoomAdapter.OnItemClickListener.class },
                        Void.TYPE)
                .isSupported) {
            return;
        }
        mAdapter.setItemClickListener(itemClickListener);
    }

    @Override
    public View onCreateView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17595,
                new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        } else {
            View view = View.inflate(mContext, R.layout.filter_pop_list, null);
            AutoLayoutRecycleView recyclerView = (AutoLayoutRecycleView) view.findViewById(R.id.recyclerview);
            // The 330 dp limit is converted to pixels for the current screen density, so a long
            // room list scrolls instead of growing the popup.
            recyclerView.setMaxHeight(DensityUtil.dip2px(mContext, 330));
            mAdapter = new RoomAdapter();
            recyclerView.setAdapter(mAdapter);
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(manager);
            return view;
        }
    }
}
