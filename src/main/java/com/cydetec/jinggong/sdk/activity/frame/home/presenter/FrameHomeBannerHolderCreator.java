/*
 * Builds the view for each page of a banner widget. For every page it inflates one layout, loads
 * the page's image URL, and then uses the item's type to decide what else to show: type 1 shows a
 * loading view, and type 2 shows a designer strip. That strip is filled from the avatar list and
 * description passed to the constructor. Every page made by one creator shares that same list and
 * text.
 */
package com.cydetec.jinggong.sdk.activity.frame.home.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ke.libcore.base.MyApplication;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.frame.FrameHomeRecommendBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.to.aboomy.banner.HolderCreator;

import java.util.List;

/**
 * Keeps one avatar list and one description for all pages it creates; both are set only in the
 * constructor and only read afterwards.
 */
public class FrameHomeBannerHolderCreator implements HolderCreator {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Avatar image URLs for the designer strip; only the first three entries are ever used, and a
     * null or empty list hides the strip.
     */
    private List<String> mDesignerHeaders;
    /**
     * Text for the designer name label; when empty, the label keeps whatever text the layout gives
     * it.
     */
    private String mDesignerHeaderDesc;

    public FrameHomeBannerHolderCreator(List<String> list, String desc) {
        mDesignerHeaders = list;
        mDesignerHeaderDesc = desc;
    }

    /**
     * The index only goes to PatchProxy; the built view depends only on dataObj and the
     * constructor's fields.
     */
    @Override
    public View createView(Context context, int index, Object dataObj) {
        Context context_ = context;
        int postion = index;
        Object data = dataObj;
        Object[] objArr = {context_, new Integer(postion), data};
        ChangeQuickRedirect changeQuickRedirect_ = changeQuickRedirect;
        Class[] clsArr = new Class[3];
        clsArr[0] = Context.class;
        clsArr[1] = Integer.TYPE;
        clsArr[2] = Object.class;
        // If PatchProxy reports a patch for this method (isSupported), the patch's View is
        // returned and the body below does not run.
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect_, false, 14978, clsArr, View.class);
        if (proxy.isSupported) {
            return (View)proxy.result;
        } else {
            // With a null parent, the inflater does not apply the root element's layout_*
            // attributes; each call returns a fresh view, so nothing carries over between pages.
            View rootView = LayoutInflater.from(context_).inflate(R.layout.frame_home_banner_item, (ViewGroup)null);
            // The loading view starts hidden so that only type 1 items turn it on; null data gets
            // a bare layout with no image.
            rootView.findViewById(R.id.vr_loadingview).setVisibility(View.INVISIBLE);
            if (data != null) {
                // Any non-null data must be this bean type, or the cast throws ClassCastException.
                FrameHomeRecommendBean.FrameHomeRecommendItemFrameImageBean frameImageBean = (FrameHomeRecommendBean.FrameHomeRecommendItemFrameImageBean) data;
                ImageView bannerImage = rootView.findViewById(R.id.iv_image);
                // A null or empty URL skips loading and leaves the ImageView as the layout defines
                // it.
                if (!TextUtils.isEmpty(frameImageBean.imageUrl)) {
                    LJImageLoader.with(MyApplication.getInstance()).url(frameImageBean.imageUrl).into(bannerImage);
                }

                // Types other than 1 and 2 show only the image.
                if (frameImageBean.type == 1) {
                    rootView.findViewById(R.id.vr_loadingview).setVisibility(View.VISIBLE);
                } else if (frameImageBean.type == 2) {
                    initDesignerHeaders(rootView);
                }
            }
            return rootView;
        }
    }

    /**
     * Fills up to three avatar slots, using the same shared fields for every type-2 page.
     */
    private void initDesignerHeaders(View rootView) {
        Object[] objArr = {rootView};
        ChangeQuickRedirect changeQuickRedirect_ = changeQuickRedirect;
        Class[] clsArr = new Class[1];
        clsArr[0] = View.class;

        if (!PatchProxy.proxy(objArr, this, changeQuickRedirect_, false, 14979, clsArr, Void.TYPE).isSupported) {
            // A null or empty list hides the whole designer layout in the else branch below.
            if (mDesignerHeaders != null && mDesignerHeaders.size() > 0) {
                rootView.findViewById(R.id.designer_header_layout).setVisibility(View.VISIBLE);
                TextView designTv = rootView.findViewById(R.id.tv_designer_name);
                if (!TextUtils.isEmpty(mDesignerHeaderDesc)) {
                    designTv.setText(mDesignerHeaderDesc);
                }
                ViewGroup headers = rootView.findViewById(R.id.designer_header);

                // Always walks three slots, so designer_header must have at least three ImageView
                // children. Example: two URLs give slots 0 and 1 visible and slot 2 GONE, while
                // five URLs show only the first three.
                for(int i = 0; i < 3; ++i) {
                    ImageView avatarIv = (ImageView)headers.getChildAt(i);
                    // A slot past the end of the list, or one whose URL is empty, is hidden
                    // instead of loaded.
                    if (i < mDesignerHeaders.size() && !TextUtils.isEmpty(mDesignerHeaders.get(i))) {
                        avatarIv.setVisibility(View.VISIBLE);
                        LJImageLoader.with(MyApplication.getInstance()).url(mDesignerHeaders.get(i)).asCircle().into(avatarIv);

                    } else {
                        avatarIv.setVisibility(View.GONE);
                    }
                }
            } else {
                rootView.findViewById(R.id.designer_header_layout).setVisibility(View.GONE);
            }

        }
    }
}
