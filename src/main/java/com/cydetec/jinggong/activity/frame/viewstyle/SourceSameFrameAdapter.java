/*
 * Adapter for a grid of image URLs that opens an image gallery when a cell is tapped. replaceData
 * fills two lists: mList sets what is shown and how many cells exist, and mTotalList is serialized
 * to JSON and passed to the gallery along with the tapped position. The gallery index matches the
 * tapped cell only while both lists hold the same order, which is how SourceSameFrameGrideView
 * passes them.
 */
package com.cydetec.jinggong.activity.frame.viewstyle;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.util.JsonUtils2;
import com.ke.libcore.support.route.RouteUrls;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.R;
import com.cydetec.router2.Router;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class SourceSameFrameAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The items shown; its size is the item count.
     */
    private List<String> mList = new ArrayList<>();
    private List<String> mTotalList = new ArrayList<>();


    SourceSameFrameAdapter() {
    }


    public void replaceData(List<String> data, List<String> totallist) {
        if (PatchProxy.proxy(new Object[]{data, totallist}, this, changeQuickRedirect, false, 9689, new Class[]{List.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both lists are cleared and refilled with the given elements rather than keeping the
        // caller's lists, and a null argument leaves that list empty.
        mList.clear();
        if (data != null) {
            this.mList.addAll(data);
        }
        //这部分保留一个全量list的副本，
        mTotalList.clear();
        if (totallist != null) {
            this.mTotalList.addAll(totallist);
        }
        notifyDataSetChanged();
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 9690, new Class[]{ViewGroup.class, Integer.TYPE}, BaseViewHolder.class);
        if (proxyResult.isSupported) return (BaseViewHolder) proxyResult.result;
        // Inflated with no parent, so layout_ attributes on the layout's root are not applied.
        View view = View.inflate(parent.getContext(), R.layout.img_detail_item_source_img, null);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
        onBindViewHolder((BaseViewHolder) holder, position);
    }

    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 9691, new Class[]{BaseViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final Context context = holder.itemView.getContext();
        // An empty URL skips loading and clears the ImageView.
        String url = mList.get(position);
        ImageView img = (ImageView) holder.getView(R.id.img);
        if (!TextUtils.isEmpty(url)) {
            LJImageLoader.with(context).url(url).into(img);
        } else {
            img.setImageDrawable(null);
        }
        // The listener captures this bind's position. Tapping the third cell sends index "2",
        // along with the whole mTotalList as JSON under "data".
        holder.itemView.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{new Integer(position), context, v}, this, changeQuickRedirect, false, 9693, new Class[]{Integer.TYPE, Context.class, View.class}, Void.TYPE).isSupported) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("data", JsonUtils2.toJsonStr(mTotalList));
            bundle.putString("index", String.valueOf(position));
            Router.create(RouteUrls.IMAGE_GALLERY)
                    .with(bundle)
                    .navigate(context);
        });
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9692, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) return (Integer) proxyResult.result;
        return mList.size();
    }
}
