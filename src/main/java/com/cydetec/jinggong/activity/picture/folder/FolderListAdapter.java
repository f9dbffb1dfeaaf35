/*
 * Binds a list of favorite folders to RecyclerView rows; each row shows the folder's image and
 * title and reports clicks to a registered listener. replaceData swaps in a new list and redraws
 * all rows. onCreateViewHolder inflates a full-width row wrapped in a BaseViewHolder. The generic
 * onBindViewHolder notifies the analytics bridge, then forwards to the typed overload that fills
 * the row.
 */
package com.cydetec.jinggong.activity.picture.folder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.support.net.bean.picture.star.StarFolderListBean;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class FolderListAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Optional; while it is null, row clicks are ignored.
     */
    protected OnFolderClickListener mOnFolderClickListener;
    /**
     * Owned by the adapter: replaceData copies items in, so later changes to the caller's list do
     * not show until the next replaceData.
     */
    private List<StarFolderListBean.StarFolder> mList = new ArrayList<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
        // The cast holds because onCreateViewHolder returns a BaseViewHolder.
        onBindViewHolder((BaseViewHolder) holder, position);
    }

    public void setOnFolderClickListener(OnFolderClickListener onFolderClickListener) {
        mOnFolderClickListener = onFolderClickListener;
    }

    /**
     * Clears first, so passing null or an empty list leaves zero rows; for example, [A, B]
     * followed by replaceData(null) gives a count of 0. notifyDataSetChanged redraws every row.
     */
    public void replaceData(List<StarFolderListBean.StarFolder> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 10973, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        mList.clear();
        if (data != null) {
            mList.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 10974, new Class[]{ViewGroup.class, Integer.TYPE}, BaseViewHolder.class);
        if (result.isSupported) {
            return (BaseViewHolder) result.result;
        }
        // With no parent passed to inflate, the row gets no layout params from its XML root, so
        // full width and wrap-content height are set here.
        View itemView = View.inflate(parent.getContext(), R.layout.img_folder_list_item, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(layoutParams);
        return new BaseViewHolder(itemView);
    }

    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 10975, new Class[]{BaseViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Captured as final so the click handler reports the folder bound at this position. A
        // recycled holder gets a new listener on each bind, replacing the previous one.
        final StarFolderListBean.StarFolder bean = this.mList.get(position);
        ImageView imageView = (ImageView) holder.getView(R.id.img);
        LJImageLoader.with(MyApplication.getContext())
                .url(bean.favoritesImageUrl)
                .into(imageView);
        ((TextView) holder.getView(R.id.name)).setText(bean.favoritesTitle);
        holder.getView(R.id.container).setOnClickListener(new View.OnClickListener() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10977, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (mOnFolderClickListener != null) {
                    mOnFolderClickListener.onFolderClick(bean);
                }
            }
        });
    }

    /**
     * The row count is the size of mList as last set by replaceData.
     */
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10976, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return mList.size();
    }

    public interface OnFolderClickListener {
        void onFolderClick(StarFolderListBean.StarFolder starFolder);
    }
}
