/*
 * Feeds a list of glory entries into a RecyclerView, one inflated row per entry. bindData replaces
 * the held list and redraws, and getItemCount returns its size. The typed onBindViewHolder gives
 * each holder the entry together with its position and the total count. Each method except the raw
 * bind first lets PatchProxy, keyed by the static changeQuickRedirect, take the call, and returns
 * early if that does.
 */
package com.cydetec.jinggong.sdk.activity.designerdetail.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.designerdetail.viewholder.DesignerDetailGloryViewHolder;
import com.cydetec.jinggong.sdk.base.net.bean.designerdetail.DesignerDetailBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class DesignerDetailGloryAdapter extends RecyclerView.Adapter {
    /**
     * Static, and never set in this class, so it is null by default. It is passed to every
     * PatchProxy.proxy call here.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The adapter's own copy of the entries, and the source for both counting and binding.
     */
    public List<DesignerDetailBean.GloryBean> list = new ArrayList<>();

    // Reports the bind to analytics, then hands off to the typed overload.
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AnalyticsEventsBridge.onBindViewHolder(this, viewHolder, position);
        // The cast is valid because this adapter's onCreateViewHolder makes only glory holders.
        onBindViewHolder((DesignerDetailGloryViewHolder) viewHolder, position);
    }

    public void bindData(List<DesignerDetailBean.GloryBean> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 14447, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Replace rather than append: the previous entries are cleared before the new ones are
        // copied.
        this.list.clear();
        // A null list throws NullPointerException, and an empty list leaves the adapter with zero
        // rows.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public DesignerDetailGloryViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{viewGroup, new Integer(viewType)}, this, changeQuickRedirect, false, 14448, new Class[]{ViewGroup.class, Integer.TYPE}, DesignerDetailGloryViewHolder.class);
        if (proxy.isSupported) {
            return (DesignerDetailGloryViewHolder) proxy.result;
        }
        // attachToRoot false: the parent lends layout params and RecyclerView does the attaching.
        return new DesignerDetailGloryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.designer_detail_glory_item, viewGroup, false));
    }

    public void onBindViewHolder(DesignerDetailGloryViewHolder designerDetailGloryViewHolder, int position) {
        if (PatchProxy.proxy(new Object[]{designerDetailGloryViewHolder, new Integer(position)}, this, changeQuickRedirect, false, 14449, new Class[]{DesignerDetailGloryViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Passes the index and the list size alongside the entry. With three entries, the last
        // bind receives position 2 and size 3.
        designerDetailGloryViewHolder.bindData(this.list.get(position), position, this.list.size());
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14450, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : this.list.size();
    }
}
