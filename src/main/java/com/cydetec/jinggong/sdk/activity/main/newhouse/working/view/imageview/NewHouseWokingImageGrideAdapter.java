/*
 * Shows a list of image URLs as a grid of image cells and opens a multi-photo browser when a cell
 * is tapped. replaceData fills the adapter's own list, onCreateViewHolder inflates one cell per
 * item, and onBindViewHolder loads each URL and wires the tap. A tap sends the whole list and the
 * tapped position to the browser route, then reports a click event tagged with
 * mParentFeedItemType, which the owner sets before taps happen. Each method first asks PatchProxy
 * about changeQuickRedirect and returns early, with the proxy's result where there is one, when
 * isSupported is true.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.working.view.imageview;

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
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.newhouse.working.NewHouseWorkingDigDataManager;
import com.cydetec.router2.Router;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 新房施工动态图片网格的适配器
 */
public class NewHouseWokingImageGrideAdapter extends RecyclerView.Adapter {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Public so the owning grid can set it; it is read only when a cell is tapped, as the
     * broadcast_type of the click event.
     */
    public String mParentFeedItemType;

    /**
     * Adapter-owned list of URLs that is never null, so getItemCount and onBindViewHolder read it
     * without checks.
     */
    private List<String> mList = new ArrayList<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Lets the analytics bridge see each bind, then hands off to the typed overload; the cast
        // holds because onCreateViewHolder builds BaseViewHolder.
        AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
        onBindViewHolder((BaseViewHolder) holder, position);
    }

    public void replaceData(List<String> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 16303, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Copies the caller's elements into the adapter's own list, so a null argument simply
        // leaves the grid empty; notifyDataSetChanged then rebinds every cell.
        mList.clear();
        if (data != null) {
            mList.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 16304, new Class[]{ViewGroup.class, Integer.TYPE}, BaseViewHolder.class);
        if (proxyResult.isSupported) {
            return (BaseViewHolder) proxyResult.result;
        }
        // With a null root the cell layout's own layout_ attributes are not applied here; the
        // RecyclerView's layout manager supplies the cell's params.
        View root = View.inflate(parent.getContext(), R.layout.newhouse_working_img, null);
        return new BaseViewHolder(root);
    }

    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 16305, new Class[]{BaseViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Context mContext = holder.itemView.getContext();
        String imagePath = mList.get(position);
        ImageView imageView = holder.getView(R.id.img);
        // An empty or null URL skips loading, so the ImageView keeps whatever it showed before.
        if (!TextUtils.isEmpty(imagePath)) {
            LJImageLoader.with(mContext)
                    .url(imagePath)
                    .into(imageView);
        }
        // position is the value captured at bind time, while mList is read when the tap happens.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16308, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A return value of 1 from the analytics bridge ends the handler before any
                // navigation.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return;

                Bundle bundle = new Bundle();
                // For example, three URLs tapped at the second cell send data as a JSON array of
                // three strings and index "1".
                bundle.putString("data", JsonUtils2.toJsonStr(mList));
                bundle.putString("index", String.valueOf(position));
                Router.create(AppRoute.PHOTO_BROWSER_MULTIPLE).with(bundle).navigate(v.getContext());

                imgClickDig(mParentFeedItemType);
            }
        });
    }

    public void imgClickDig(String type) {
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 16306, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty type is sent as an empty string; the project fields come from the shared
        // NewHouseWorkingDigDataManager instance.
        new ModuleClickEvent("30680")
                .uicode("home/newhome/process")
                .action(4)
                .put("project_order_id", NewHouseWorkingDigDataManager.getInstance().getProjectOrderId())
                .put("project_brand", NewHouseWorkingDigDataManager.getInstance().getProjectBrand())
                .put("project_order_state", NewHouseWorkingDigDataManager.getInstance().getProjectOrderState())
                .put("broadcast_type", TextUtils.isEmpty(type) ? "" : type)
                .post();
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16307, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        return mList.size();
    }
}
