/*
 * Builds the view for each page of the case-detail banner. Every page is a center-cropped
 * ImageView. When the page data is a CaseImageBean with a non-empty medium display URL, that image
 * is loaded into it, so a view is returned even for unusable data.
 */
package com.cydetec.jinggong.activity.picture.casedetail.viewstyle.header;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.support.glide.ImageGlideUrl;
import com.ke.libcore.support.net.bean.casedetail.CaseImageBean;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.to.aboomy.banner.a_2;

public class CaseDetailBannerHolderCreator implements a_2 {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public View createView(Context context, int position, Object data) {
        // When PatchProxy reports the call as supported, its result is returned in place of the
        // normal body below.
        PatchProxyResult r = PatchProxy.proxy(new Object[]{context, position ,data}, this, changeQuickRedirect, false, 10878,
                new Class[]{Context.class, int.class, Object.class}, View.class);
        if (r.isSupported) {
            return (View) r.result;
        }

        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Data of another type, and null, still yields a blank view, so the banner gets a page for
        // every item.
        if (!(data instanceof CaseImageBean)) {
            return imageView;
        }

        CaseImageBean banner = (CaseImageBean) data;
        if (banner != null && banner.displayResources != null
                && banner.displayResources.medium != null
                && !TextUtils.isEmpty(banner.displayResources.medium.url)) {
            // The URL is wrapped in ImageGlideUrl for the loader's glideUrl call, and the
            // application context is used rather than the view's context. If any link of
            // displayResources.medium.url is missing or empty, nothing is loaded and the view
            // stays blank.
            LJImageLoader.with(MyApplication.getAppContext()).glideUrl(new ImageGlideUrl(banner.displayResources.medium.url)).into(imageView);
        }
        return imageView;
    }
}
