/*
 * Builds one banner page per data item for the banner library. Each page is a new
 * BuildBusinessDetailBannerItemView, bound only when the item is a MediasBean with a non-empty
 * imageUrl. Otherwise the unbound view is returned, so every position still gets a view.
 */
package com.cydetec.jinggong.store.detail.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.cydetec.jinggong.store.net.bean.business.detail.MediasBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.to.aboomy.banner.HolderCreator;

public class BuildBusinessDetailBannerHolderCreator implements HolderCreator {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public View createView(Context context, int position, Object data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(position), data}, this, changeQuickRedirect, false, 20077, new Class[]{Context.class, Integer.TYPE, Object.class}, View.class);
        if (result.isSupported) {
            // When the redirect handles the call, its result is the view to return.
            return (View) result.result;
        }
        BuildBusinessDetailBannerItemView itemView = new BuildBusinessDetailBannerItemView(context);
        // instanceof is false for null as well, so null data also yields an unbound item view.
        if (!(data instanceof MediasBean)) {
            return itemView;
        }
        MediasBean info = (MediasBean) data;
        // Entries without an image URL are left unbound, so no image is requested and the icon
        // stays as inflated.
        if (info == null || TextUtils.isEmpty(info.imageUrl)) {
            return itemView;
        }
        itemView.bindData(info);
        return itemView;
    }
}
