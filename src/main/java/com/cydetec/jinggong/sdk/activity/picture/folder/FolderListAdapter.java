/*
 * Binds a list of star folders to RecyclerView rows, each showing the folder image loaded from
 * favoritesImageUrl and its favoritesTitle. Data arrives through replaceData, which copies the
 * given list and redraws every row. A tap on a row's container hands that folder to the
 * OnFolderClickListener set through setOnFolderClickListener.
 */
package com.cydetec.jinggong.sdk.activity.picture.folder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.picture.star.StarFolderListBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class FolderListAdapter extends RecyclerView.Adapter {

    public static ChangeQuickRedirect changeQuickRedirect;

    protected OnFolderClickListener mOnFolderClickListener;

    private List<StarFolderListBean.StarFolder> mList = new ArrayList<>();

    /**
     * RecyclerView entry point that first reports the bind to the analytics bridge. It then casts
     * to BaseViewHolder, which holds because onCreateViewHolder returns one.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
        onBindViewHolder((BaseViewHolder) holder, position);
    }

    public void setOnFolderClickListener(OnFolderClickListener onFolderClickListener) {
        this.mOnFolderClickListener = onFolderClickListener;
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list are
     * not seen; null leaves the adapter empty. notifyDataSetChanged rebinds all rows rather than
     * reporting single changes.
     */
    public void replaceData(List<StarFolderListBean.StarFolder> favoriteFolderList) {
        if (!PatchProxy.proxy(new Object[]{favoriteFolderList}, this, changeQuickRedirect, false, 17631, new Class[]{List.class}, Void.TYPE).isSupported) {
            mList.clear();
            if (favoriteFolderList != null) {
                mList.addAll(favoriteFolderList);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{viewGroup, new Integer(viewType)}, this, changeQuickRedirect, false, 17632, new Class[]{ViewGroup.class, int.class}, BaseViewHolder.class);
        if (!patchProxyResult.isSupported) {
            // Inflating with a null parent drops the layout's root params, so width MATCH_PARENT
            // and height WRAP_CONTENT are set by hand.
            View itemView = View.inflate(viewGroup.getContext(), R.layout.img_folder_list_item, null);
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new BaseViewHolder(itemView);
        }
        return (BaseViewHolder) patchProxyResult.result;
    }

    /**
     * position indexes straight into mList, so it must be below getItemCount. The folder is
     * captured on each bind, so a recycled row reports the item it currently shows.
     */
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        if (!PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 17633, new Class[]{BaseViewHolder.class, int.class}, Void.TYPE).isSupported) {
            final StarFolderListBean.StarFolder favoriteFolder = mList.get(position);
            ImageView img = (ImageView) holder.getView(R.id.img);
            LJImageLoader.with(MyApplication.getAppContext())
                    .url(favoriteFolder.favoritesImageUrl)
                    .into(img);

            TextView nameTv = (TextView) holder.getView(R.id.name);
            nameTv.setText(favoriteFolder.favoritesTitle);

            holder.getView(R.id.container).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17635, new Class[]{View.class}, Void.TYPE).isSupported) {
                        if (AnalyticsEventsBridge.onViewClick(v, this) == 1) {
                            return;
                        }
                        // The listener is read at tap time, so one set after binding still
                        // receives clicks; with none set, the tap does nothing.
                        if (mOnFolderClickListener != null) {
                            mOnFolderClickListener.onFolderClick(favoriteFolder);
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17634, new Class[0], Integer.TYPE);
        if (!patchProxyResult.isSupported) {
            return mList.size();
        }
        return ((Integer) patchProxyResult.result).intValue();
    }

    /**
     * Receives the StarFolder of the tapped row.
     */
    public interface OnFolderClickListener {

        void onFolderClick(StarFolderListBean.StarFolder starFolder);
    }

}
