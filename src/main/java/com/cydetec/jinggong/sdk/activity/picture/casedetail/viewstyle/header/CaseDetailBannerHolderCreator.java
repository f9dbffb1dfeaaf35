/*
 * Builds the page view for each item of a case-detail header banner. Items that are not
 * HeadImageItemBean objects, or that lack a medium display URL, get an empty ImageView. Items
 * whose isVr() is true get an inflated layout whose inner image is filled, and all other items get
 * a center-cropped ImageView. The URL is wrapped in StableGlideUrl and loaded through
 * LJImageLoader with the application instance rather than the passed context.
 */
package com.cydetec.jinggong.sdk.activity.picture.casedetail.viewstyle.header;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.support.image.StableGlideUrl;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.casedetail.CaseDetailBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.to.aboomy.banner.HolderCreator;

public class CaseDetailBannerHolderCreator implements HolderCreator {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public View createView(Context context, int index, Object object) {
        Object[] objArr = {context, new Integer(index), object};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // PatchProxy is consulted first; when it reports the call as supported, its View result is
        // returned and the body below is skipped.
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 17529, new Class[]{Context.class, Integer.TYPE, Object.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        if (!(object instanceof CaseDetailBean.HeadImageItemBean)) {
            return new ImageView(context);
        }
        CaseDetailBean.HeadImageItemBean headImageItemBean = (CaseDetailBean.HeadImageItemBean) object;
        // A missing link anywhere in displayResources.medium.url, or an empty URL, yields a blank
        // ImageView so the banner still has a page at this index.
        if (headImageItemBean == null || headImageItemBean.displayResources == null || headImageItemBean.displayResources.medium == null || TextUtils.isEmpty(headImageItemBean.displayResources.medium.url)) {
            return new ImageView(context);
        }
        View view;
        ImageView imageView = null;
        if (headImageItemBean.isVr()) {
            View vrItemView = View.inflate(context, R.layout.case_detail_header_vr_item, null);
            // The inflated layout must contain an ImageView with id img; that child receives the
            // image, while the inflated root is what the method returns.
            imageView = (ImageView) vrItemView.findViewById(R.id.img);
            view = vrItemView;
        } else {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view = imageView;
        }
        LJImageLoader.with(MyApplication.getInstance())
                .glideUrl(new StableGlideUrl(headImageItemBean.displayResources.medium.url))
                .into(imageView);
        return view;
    }
}
