/*
 * Turns one banner page item into an image view. createView always returns a new center-cropped
 * ImageView. Only when the item is a NewHouseAfterBean.OperationPositionBean with a non-empty
 * medium image URL does it start loading that URL into the view through LJImageLoader.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.ending.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.support.image.StableGlideUrl;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.base.net.bean.newhouse.NewHouseAfterBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.to.aboomy.banner.a_2;

public class NewHouseEndingBannerHolderCreator implements a_2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    NewHouseEndingBannerHolderCreator() {
    }

    /**
     * When the PatchProxy check reports isSupported, its result is returned and the body is
     * skipped. Otherwise the view is built here.
     */
    @Override
    public View createView(Context context, int position, Object o) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Integer(position), o}, this, changeQuickRedirect, false, 16016, new Class[]{Context.class, Integer.TYPE, Object.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Any other item type returns a blank image view instead of throwing. This includes null,
        // because instanceof is false for null.
        if (!(o instanceof NewHouseAfterBean.OperationPositionBean)) {
            return imageView;
        }
        NewHouseAfterBean.OperationPositionBean operationPositionBean = (NewHouseAfterBean.OperationPositionBean) o;
        // Each level of imageUrl.medium.url is checked before it is read. The load uses the
        // application instance rather than the passed context, and wraps the URL in
        // StableGlideUrl.
        if (operationPositionBean != null && operationPositionBean.imageUrl != null
                && operationPositionBean.imageUrl.medium != null && !TextUtils.isEmpty(operationPositionBean.imageUrl.medium.url)) {
            LJImageLoader.with(MyApplication.getInstance())
                    .glideUrl(new StableGlideUrl(operationPositionBean.imageUrl.medium.url))
                    .into(imageView);
        }
        return imageView;
    }
}
