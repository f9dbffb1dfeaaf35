/*
 * Shows a list of photo URLs as image rows in a RecyclerView and opens a multi-photo browser when
 * one is tapped. bindData copies the given URLs into the adapter's own list and redraws every row,
 * and getItemCount and binding both read that list. The framework's generic onBindViewHolder
 * reports to the analytics bridge and then hands off to the typed overload. That overload loads
 * the image with LJImageLoader and attaches a click listener that serialises the whole list for
 * the browser. Each guarded method first calls PatchProxy.proxy; when the result reports
 * isSupported, the patched result is used and the rest of the body is skipped.
 */
package com.cydetec.jinggong.sdk.activity.main.schedule.detail.photo;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.base.MyApplication;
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

public class PhotoListAdapter extends RecyclerView.Adapter {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Owned by the adapter and never reassigned. bindData replaces its contents, so later changes
     * to the caller's list do not show here until bindData is called again.
     */
    private List<String> urlList = new ArrayList<>();

    public PhotoListAdapter() {
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
        // The cast holds only because onCreateViewHolder always returns a PhotoViewHolder; a
        // holder of any other type would throw ClassCastException.
        onBindViewHolder((PhotoViewHolder) holder, position);
    }

    public void bindData(List<String> urlList) {
        if (PatchProxy.proxy(new Object[]{urlList}, this, changeQuickRedirect, false, 16421, new Class[]{List.class},
                Void.TYPE).isSupported) {
            return;
        }
        // The argument must not be null, because ArrayList.addAll throws on a null collection.
        this.urlList.clear();
        this.urlList.addAll(urlList);
        notifyDataSetChanged();
    }

    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this,
                changeQuickRedirect, false, 16422, new Class[]{ViewGroup.class, Integer.TYPE}, PhotoViewHolder.class);
        if (proxyResult.isSupported) {
            return (PhotoViewHolder) proxyResult.result;
        }
        Context context = parent.getContext();
        // attachToRoot is false because RecyclerView adds the item view itself. The parent is
        // still passed so that the layout params from the item XML apply.
        View view = LayoutInflater.from(context).inflate(R.layout.schedule_detial_photo_item, parent, false);
        return new PhotoViewHolder(view);
    }

    public void onBindViewHolder(@NonNull PhotoViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 16423,
                new Class[]{PhotoViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final String url = urlList.get(position);
        if (!TextUtils.isEmpty(url)) {
            LJImageLoader.with(MyApplication.getInstance()).url(url).into(holder.photo);
            // The listener keeps the position from bind time but reads urlList at click time, so
            // the JSON holds whatever the list contains when the photo is tapped.
            holder.photo.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16425, new Class[]{View.class},
                            Void.TYPE).isSupported) {
                        return;
                    }
                    // A return value of 1 from the analytics bridge consumes the click before any
                    // navigation happens.
                    if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    // The preview receives the full list as JSON and the tapped position as a
                    // string. For example, tapping the third photo sends index "2". The route of
                    // that preview is the multiple-photo browser's (no other route is named for it).
                    bundle.putString("data", JsonUtils2.toJsonStr(urlList));
                    bundle.putString("index", String.valueOf(position));
                    Router.create(AppRoute.PHOTO_BROWSER_MULTIPLE).with(bundle).navigate(v.getContext());
                }
            });
        } else {
            // A recycled holder may still carry an earlier image and listener, so an empty URL
            // clears both rather than leaving stale content clickable.
            holder.photo.setImageDrawable(null);
            holder.photo.setOnClickListener(null);
        }
    }

    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16424,
                new Class[0], Integer.TYPE);
        return proxyResult.isSupported ? (Integer) proxyResult.result : urlList.size();
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView photo;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            // The view is looked up once per holder, so binding does not repeat findViewById.
            photo = itemView.findViewById(R.id.img_photo);
        }
    }

}
