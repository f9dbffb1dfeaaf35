/*
 * Shows the header's colour swatches as a RecyclerView of images, one per string in the list. Each
 * string is used as an image URL. bindData replaces the list and redraws. onBindViewHolder passes
 * the string at that position to the holder, and the holder either loads it into its ImageView or
 * clears the image when it is empty. The holder, not the adapter, does the loading.
 */
package com.cydetec.jinggong.sdk.activity.styletest.result.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.base.MyApplication;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class StyleTestHeaderColorAdapter extends RecyclerView.Adapter<StyleTestHeaderColorAdapter.ViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /*
     * 风格测试结果头部 拼色 adapter
     */

    private List<String> list = new ArrayList<>();

    /**
     * Stores the caller's list reference and refreshes all rows. A null list makes getItemCount
     * report zero.
     */
    public void bindData(List<String> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 19430, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The list is not copied, so later changes the caller makes to it show up only after a
        // notify call.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{viewGroup, new Integer(viewType)}, this, changeQuickRedirect, false, 19431, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
        if (proxyResult.isSupported) {
            return (ViewHolder) proxyResult.result;
        }
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.style_test_header_color_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // The analytics bridge sees each bind before the patch guard can take over the method.
        AnalyticsEventsBridge.onBindViewHolder(this, viewHolder, position);
        if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(position)}, this, changeQuickRedirect, false, 19432, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (null == viewHolder) {
            return;
        }
        // The string at this position goes straight to the holder. Null and empty values are
        // handled there.
        viewHolder.bindData(list.get(position));
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19433, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // A null list yields zero items.
        return list != null ? list.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public static ChangeQuickRedirect changeQuickRedirect;

        private ImageView imageView;

        /**
         * Loads one swatch image from the given URL string into the holder's only view.
         */
        public void bindData(String data) {

            if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 19434, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }

            // TextUtils.isEmpty treats both null and "" as empty. In that case the drawable is
            // cleared so a recycled holder does not keep another swatch.
            if (!TextUtils.isEmpty(data)) {
                LJImageLoader.with(MyApplication.getInstance()).url(data).into(imageView);
            } else {
                imageView.setImageDrawable(null);
            }
        }

        public ViewHolder(View itemView) {
            super(itemView);
            // The single ImageView is looked up once when the holder is created and reused on
            // every bind.
            imageView = itemView.findViewById(R.id.img_color);
        }
    }
}
