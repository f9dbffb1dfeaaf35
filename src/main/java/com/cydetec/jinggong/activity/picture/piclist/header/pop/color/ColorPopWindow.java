/*
 * Popup holding a six-column grid of colour filters, with OK and reset buttons whose listeners the
 * caller supplies. onCreateView creates mAdapter, so updateData, which refills the grid from
 * PicSelectManager's colour beans, works only after the view has been created.
 */
package com.cydetec.jinggong.activity.picture.piclist.header.pop.color;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.ke.libcore.core.ui.autolayout.AutoLayoutRecycleView;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.multiunit.filter.pic.PicSelectManager;
import com.cydetec.jinggong.multiunit.filter.pop.BasePopWindow;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ColorPopWindow extends BasePopWindow {

    public static ChangeQuickRedirect changeQuickRedirect;
    public ColorAdapter mAdapter;

    public ColorPopWindow(Context context) {
        super(context);
    }

    public void setOkClickListener(View.OnClickListener l) {
        if (PatchProxy.proxy(new Object[]{l}, this, changeQuickRedirect, false, 11286, new Class[]{View.OnClickListener.class}, void.class).isSupported) {
            return;
        }
        // Looks the button up in mContentView on each call, so the layout must already be
        // inflated; a later call replaces the earlier listener.
        mContentView.findViewById(R.id.ok).setOnClickListener(l);
    }

    public void setResetClickListener(View.OnClickListener l) {
        if (PatchProxy.proxy(new Object[]{l}, this, changeQuickRedirect, false, 11287, new Class[]{View.OnClickListener.class}, void.class).isSupported) {
            return;
        }
        mContentView.findViewById(R.id.reset).setOnClickListener(l);
    }

    public void updateData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11288, new Class[0], void.class).isSupported) {
            return;
        }
        // The grid's selection marks come from the isSelected flags of these beans.
        mAdapter.replaceData(PicSelectManager.getInstance().getColorBeans());
    }

    @Override
    public View onCreateView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11289, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        View rootView = View.inflate(mContext, R.layout.piclist_filter_pop_color, null);
        AutoLayoutRecycleView recyclerview = (AutoLayoutRecycleView) rootView.findViewById(R.id.recyclerview);
        mAdapter = new ColorAdapter();
        recyclerview.setAdapter(mAdapter);
        // Six items per row, e.g. 14 colours fill rows of 6, 6 and 2.
        recyclerview.setLayoutManager(new GridLayoutManager(mContext, 6));
        return rootView;
    }
}
