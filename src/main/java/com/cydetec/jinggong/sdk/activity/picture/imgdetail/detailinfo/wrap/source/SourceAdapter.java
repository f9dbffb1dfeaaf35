/*
 * Shows a list of image beans as thumbnails in a RecyclerView and opens the image detail screen
 * when one is tapped. replaceData swaps in a new list and redraws every cell. onCreateViewHolder
 * inflates each cell, and the typed onBindViewHolder loads the small thumbnail and sets the tap
 * handler. On a tap, getImgPagerBean turns the whole current list into pager beans, so the detail
 * screen can page across all of them, starting at the tapped position. Most methods first let
 * PatchProxy take the call and return its result when isSupported is set.
 */
package com.cydetec.jinggong.sdk.activity.picture.imgdetail.detailinfo.wrap.source;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.support.net.bean.picture.img.ImgPagerBean;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.ImgDetailActivity;
import com.cydetec.jinggong.sdk.base.net.bean.picture.img.ImgDetailBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class SourceAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * List owned by the adapter; replaceData copies the caller's items into it instead of keeping
     * the caller's list.
     */
    private List<ImgDetailBean.SourceBean.ImagesBean> mList = new ArrayList<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
        // Reports the bind to analytics, then hands off to the BaseViewHolder overload. The cast
        // holds because onCreateViewHolder builds BaseViewHolder cells.
        onBindViewHolder((BaseViewHolder) holder, position);
    }

    public void replaceData(List<ImgDetailBean.SourceBean.ImagesBean> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 17795, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clearing first means a null argument leaves the adapter empty instead of holding stale
        // items; the whole data set is then redrawn.
        mList.clear();
        if (data != null) {
            mList.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 17796, new Class[]{ViewGroup.class, Integer.TYPE}, BaseViewHolder.class);
        if (result.isSupported) {
            return (BaseViewHolder) result.result;
        }
        View v = View.inflate(parent.getContext(), R.layout.img_detail_item_source_img, null);
        return new BaseViewHolder(v);
    }

    public void onBindViewHolder(BaseViewHolder baseViewHolder, int position) {
        if (PatchProxy.proxy(new Object[]{baseViewHolder, new Integer(position)}, this, changeQuickRedirect, false, 17797, new Class[]{BaseViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final Context context = baseViewHolder.itemView.getContext();
        final ImgDetailBean.SourceBean.ImagesBean bean = mList.get(position);
        ImageView img = baseViewHolder.getView(R.id.img);
        // Loads the small rendition only when every link in the chain is present and its url is
        // non-empty; otherwise the image is cleared.
        if (bean.displayResources != null && bean.displayResources.small != null && !TextUtils.isEmpty(bean.displayResources.small.url)) {
            LJImageLoader.with(context).url(bean.displayResources.small.url).into(img);
        } else {
            img.setImageDrawable(null);
        }
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17800, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A return value of 1 from the analytics bridge consumes the click, and no screen
                // is opened.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                // position is the one captured when this cell was bound, while the pager list is
                // rebuilt from mList at the moment of the tap.
                ImgDetailActivity.actionStart(context, getImgPagerBean(), position, true, "");
            }
        });

    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17798, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return mList.size();
    }

    private List<ImgPagerBean> getImgPagerBean() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17799, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<ImgPagerBean> list = new ArrayList<>();
        // Copies only imageUrl and albumImageId, in list order, so pager index i matches adapter
        // position i; an empty mList gives an empty result.
        for (ImgDetailBean.SourceBean.ImagesBean bean : mList) {
            ImgPagerBean imgPagerBean = new ImgPagerBean();
            imgPagerBean.imageUrl = bean.imageUrl;
            imgPagerBean.albumImageId = bean.albumImageId;
            list.add(imgPagerBean);
        }
        return list;
    }

}
