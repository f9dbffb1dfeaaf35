/*
 * Binds a list of gift items into a RecyclerView, showing each item's image, name and price, and
 * keeps a single selected position. selectIndex starts at 0, so the first item shows as selected
 * until the user clicks another. A click stores the position, passes that item to the callback and
 * rebinds every row, so only the new selection keeps the selected state. setData swaps in a new
 * list and redraws.
 */
package com.cydetec.jinggong.onlineworksite.ezplayer.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.base.MyApplication;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.onlineworksite.R;
import com.cydetec.jinggong.onlineworksite.net.bean.EzGiftListBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class GiftsAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    private List<EzGiftListBean.Gifts> mData;
    /**
     * Position of the selected row, compared against each bound position.
     */
    private int selectIndex;
    private GiftsAdapterItemCallback mCallback;

    public GiftsAdapter(Context context, List<EzGiftListBean.Gifts> data, GiftsAdapterItemCallback callback) {
        mContext = context;
        mCallback = callback;
        mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 14086, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
        if (proxyResult.isSupported) {
            return (ViewHolder) proxyResult.result;
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.ez_gifts_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Reports the bind to the analytics bridge, then forwards to the typed overload. The cast
        // holds because onCreateViewHolder only creates this adapter's ViewHolder.
        AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
        onBindViewHolder((ViewHolder) holder, position);
    }


    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 14087, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null list, an out-of-range position or a null element leaves the holder unchanged.
        if (mData == null || mData.size() <= 0 || mData.size() <= position || mData.get(position) == null) {
            return;
        }
        EzGiftListBean.Gifts bean = mData.get(position);
        if (holder.itemView != null) {
            // Only the row whose position equals selectIndex is marked selected; every other row
            // is cleared.
            holder.itemView.setSelected(selectIndex == position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14090, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A return of 1 from the analytics bridge means the click is consumed, so no
                    // selection happens.
                    if (1 == AnalyticsEventsBridge.onViewClick(v, this))
                        return;
                    // Without a callback, clicks change nothing, not even the highlight.
                    if (mCallback != null) {
                        // The position is captured at bind time. That is safe here because
                        // notifyDataSetChanged rebinds every row with fresh positions.
                        selectIndex = position;
                        mCallback.onGiftsAdapterItemClick(mData.get(position));
                        notifyDataSetChanged();
                    }
                }
            });
        }
        // Empty fields clear the previous content of a recycled holder.
        if (!TextUtils.isEmpty(bean.imgUrl)) {
            LJImageLoader.with(MyApplication.getInstance()).url(bean.imgUrl).into(holder.icon);
        } else {
            holder.icon.setImageDrawable(null);
        }
        if (!TextUtils.isEmpty(bean.name)) {
            holder.title.setText(bean.name);
        } else {
            holder.title.setText("");
        }
        if (!TextUtils.isEmpty(bean.price)) {
            // A price of "10" is shown as "10 打赏币".
            holder.subtitle.setText(bean.price + " 打赏币");
        } else {
            holder.subtitle.setText("");
        }
    }

    public void setData(List<EzGiftListBean.Gifts> giftList) {
        if (PatchProxy.proxy(new Object[]{giftList}, this, changeQuickRedirect, false, 14088, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Replaces the list reference and redraws. selectIndex is kept, so the same position stays
        // highlighted in the new list.
        mData = giftList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14089, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // A null list counts as zero items.
        return mData != null ? mData.size() : 0;
    }

    /**
     * Caches the three child views of ez_gifts_adapter so a recycled row does not look them up
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView subtitle;
        ImageView icon;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.gift_title);
            subtitle = (TextView) itemView.findViewById(R.id.gift_sub_title);
            icon = (ImageView) itemView.findViewById(R.id.gift_icon);
        }
    }


    /**
     * Receives the gift that was clicked. It is only called when the adapter was given a non-null
     * callback.
     */
    public interface GiftsAdapterItemCallback {
        void onGiftsAdapterItemClick(EzGiftListBean.Gifts item);
    }
}
