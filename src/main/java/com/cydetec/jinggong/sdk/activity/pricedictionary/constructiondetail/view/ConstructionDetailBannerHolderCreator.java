/*
 * Builds one page view for the construction detail image banner from each banner item.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.constructiondetail.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.support.image.StableGlideUrl;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.to.aboomy.banner.HolderCreator;

public class ConstructionDetailBannerHolderCreator implements HolderCreator {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public View createView(Context context, int position, Object o) {
        // When the PatchProxy redirect reports the call as supported, its result is returned in
        // place of the body below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Integer(position), o}, this, changeQuickRedirect, false, 18170, new Class[]{Context.class, Integer.TYPE, Object.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // Only String items are treated as image URLs; they load into a center-cropped ImageView
        // through the image loader, using the application instance.
        if (o != null && o instanceof String) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LJImageLoader.with(MyApplication.getInstance()).glideUrl(new StableGlideUrl((String) o)).into(imageView);
            return imageView;
        }
        // Any other item, including null, still gets an empty ImageView, so the banner has a page
        // for every position.
        return new ImageView(context);
    }
}
