/*
 * Shows colour filter choices as a six-column grid driven by ColorAdapter and hands the ok and
 * reset buttons to caller listeners. onCreateView builds the adapter, and updateData then loads
 * the current colour beans from PicSelectManager into it, so onCreateView must run before
 * updateData. Robust's PatchProxy may replace any method body here when it reports isSupported.
 */
package com.cydetec.jinggong.sdk.activity.picture.piclist.header.pop.color;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.ke.libcore.core.ui.autolayout.AutoLayoutRecycleView;
import com.ke.libcore.core.ui.pop.BaseFilterPopup;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.multiunit.filter.pic.PicSelectManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ColorPopWindow extends BaseFilterPopup {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned in onCreateView and null before that.
     */
    public ColorAdapter mAdapter;

    public ColorPopWindow(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17980, new Class[]{}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View contentView = View.inflate(mContext, R.layout.piclist_filter_pop_color, null);
        AutoLayoutRecycleView recyclerView = contentView.findViewById(R.id.recyclerview);
        mAdapter = new ColorAdapter();
        recyclerView.setAdapter(mAdapter);
        // Six columns, so the seventh colour starts a second row.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 6);
        recyclerView.setLayoutManager(layoutManager);
        return contentView;
    }

    public void setOkClickListener(View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 17977, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Looks the button up in mContentView from BaseFilterPopup, so the content view must
        // already exist; each call replaces the earlier listener.
        mContentView.findViewById(R.id.ok).setOnClickListener(listener);
    }

    public void setResetClickListener(View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 17978, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        mContentView.findViewById(R.id.reset).setOnClickListener(listener);
    }

    public void updateData() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17979, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The beans' isSelected flags decide which swatches show a tick.
        mAdapter.replaceData(PicSelectManager.getInstance().getColorBeans());
    }
}
