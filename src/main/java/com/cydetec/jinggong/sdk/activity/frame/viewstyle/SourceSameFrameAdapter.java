/*
 * Backs a grid of images in which mList holds the URLs shown, one per cell, and mTotalList the
 * list handed to the image preview on tap. replaceData swaps both lists and refreshes. Each bind
 * loads its URL and sets a click that turns mTotalList into JSON and routes to the image preview
 * with the tapped index. Both lists start empty, so the grid shows nothing until replaceData is
 * called.
 */
package com.cydetec.jinggong.sdk.activity.frame.viewstyle;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.support.route.AppRoute;
import com.ke.libcore.core.util.JsonUtils2;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.router2.Router;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片列表adapter
 */
public class SourceSameFrameAdapter extends RecyclerView.Adapter {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Display list; getItemCount and every bind read it, so its size sets how many cells appear.
     */
    private List<String> mList = new ArrayList<>();
    /**
     * Preview list, sent whole on each tap and never indexed here, so its size need not match
     * mList.
     */
    private List<String> mTotalList = new ArrayList<>();

    /**
     * Package-private, so only code in this package, such as the grid view, can create it.
     */
    SourceSameFrameAdapter() {}

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
        onBindViewHolder((BaseViewHolder) holder, position);
    }

    /**
     * Both lists are copied rather than kept, so later changes to the caller's lists don't reach
     * the grid; a null argument leaves that list empty.
     */
    public void replaceData(List<String> data, List<String> data2) {
        if (PatchProxy.proxy(new Object[]{data, data2}, this, changeQuickRedirect, false, 15156, new Class[]{List.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        mList.clear();
        if (data != null) {
            mList.addAll(data);
        }

        mTotalList.clear();
        if (data2 != null) {
            mTotalList.addAll(data2);
        }

        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, viewType}, this, changeQuickRedirect, false, 15157, new Class[]{ViewGroup.class, int.class}, BaseViewHolder.class);
        if (proxyResult.isSupported) {
            return (BaseViewHolder) proxyResult.result;
        }
        View view = View.inflate(parent.getContext(), R.layout.img_detail_item_source_img, null);
        return new BaseViewHolder(view);
    }

    public void onBindViewHolder(BaseViewHolder baseViewHolder, final int position) {
        if (PatchProxy.proxy(new Object[]{baseViewHolder, position}, this, changeQuickRedirect, false, 15158, new Class[]{BaseViewHolder.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        final Context context = baseViewHolder.itemView.getContext();
        String url = mList.get(position);
        ImageView img = baseViewHolder.getView(R.id.img);
        // An empty URL skips loading and clears the image view.
        if (!TextUtils.isEmpty(url)) {
            LJImageLoader.with(context).url(url).into(img);
        } else {
            img.setImageDrawable(null);
        }

        // The listener captures the position at bind time; tapping the third cell, for example,
        // sends index "2" along with the whole preview list.
        baseViewHolder.itemView.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{position, context, v}, this, changeQuickRedirect, false, 15160, new Class[]{int.class, Context.class, View.class}, Void.TYPE).isSupported) {
                return;
            }
            Bundle bundle = new Bundle();
            // The preview receives the list as a JSON string and the index as a string, not an
            // int.
            bundle.putString("data", JsonUtils2.toJsonStr(mTotalList));
            bundle.putString("index", String.valueOf(position));
            Router.create(AppRoute.IMAGE_PREVIEW).with(bundle).navigate(context);
        });
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15159, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        return mList.size();
    }
}
