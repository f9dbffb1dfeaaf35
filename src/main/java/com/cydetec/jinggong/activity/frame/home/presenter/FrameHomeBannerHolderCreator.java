/*
 * Builds the view for each banner page on the frame home screen: createView inflates one item
 * layout, loads the bean's image, and by the bean's type either shows the loading view or fills
 * the designer-avatar strip. The avatar URLs and the caption are given once to the constructor,
 * and initDesignerHeaders reuses them for every type-2 page.
 */
package com.cydetec.jinggong.activity.frame.home.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.support.net.bean.frame.FrameHomeRecommendBean;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.to.aboomy.banner.a_2;

import java.util.List;

public class FrameHomeBannerHolderCreator implements a_2 {

    public static ChangeQuickRedirect changeQuickRedirect;

    private List<String> mDesignerHeaders;
    private String mDesignerHeaderDesc;

    /**
     * Keeps the caller's list itself, not a copy, so later changes to it show in views created
     * afterwards.
     */
    public FrameHomeBannerHolderCreator(List<String> bannerHeaders, String headerDesc) {
        this.mDesignerHeaders = bannerHeaders;
        this.mDesignerHeaderDesc = headerDesc;
    }

    @Override
    public View createView(Context mContext, int position, Object object) {
        // If a Robust patch handles this call, its result is returned and the body below is
        // skipped.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{mContext, new Integer(position), object}, this, changeQuickRedirect, false, 9553, new Class[]{Context.class, Integer.TYPE, Object.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.frame_home_banner_item, null);
        // The loading view starts INVISIBLE, which keeps its layout space; only type 1 below makes
        // it VISIBLE.
        inflate.findViewById(R.id.vr_loadingview).setVisibility(View.INVISIBLE);
        if (object != null) {
            // The cast assumes a non-null banner item is a FrameHomeRecommendItemFrameImageBean; a
            // null item gives a bare layout with no image.
            FrameHomeRecommendBean.FrameHomeRecommendItemFrameImageBean bean = (FrameHomeRecommendBean.FrameHomeRecommendItemFrameImageBean) object;
            ImageView cover = inflate.findViewById(R.id.iv_image);
            if(!TextUtils.isEmpty(bean.imageUrl)){
                LJImageLoader.with(MyApplication.getInstance()).url(bean.imageUrl).into(cover);
            }
            // Type 1 shows the loading view, type 2 adds the designer avatars, and any other type
            // shows the image alone.
            switch (bean.type) {
                case 1:
                    inflate.findViewById(R.id.vr_loadingview).setVisibility(View.VISIBLE);
                    break;
                case 2:
                    initDesignerHeaders(inflate);
                    break;
            }
        }

        return inflate;
    }

    private void initDesignerHeaders(View inflate) {
        if (PatchProxy.proxy(new Object[]{inflate}, this, changeQuickRedirect, false, 9554, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // BANNER 设计师头像
        if (mDesignerHeaders != null && mDesignerHeaders.size() > 0) {
            inflate.findViewById(R.id.designer_header_layout).setVisibility(View.VISIBLE);
            // 设计师姓名
            TextView mTvDesignerName = inflate.findViewById(R.id.tv_designer_name);
            // With no caption, tv_designer_name keeps the text the layout gives it.
            if (!TextUtils.isEmpty(mDesignerHeaderDesc)) {
                mTvDesignerName.setText(mDesignerHeaderDesc);
            }
            ViewGroup header = inflate.findViewById(R.id.designer_header);
            // Three avatar slots, the first three children of designer_header, are filled by
            // index. With URLs ["a", ""], slot 0 loads "a" as a circle, slot 1 is GONE because its
            // URL is empty, and slot 2 is GONE because it is past the end of the list. URLs after
            // the third are ignored.
            for (int i = 0; i < 3; i++) {
                ImageView view = (ImageView) header.getChildAt(i);
                if (i < mDesignerHeaders.size() && !TextUtils.isEmpty(mDesignerHeaders.get(i))) {
                    view.setVisibility(View.VISIBLE);
                    LJImageLoader.with(MyApplication.getInstance())
                            .url(mDesignerHeaders.get(i))
                            .asCircle()
                            .into(view);
                } else {
                    view.setVisibility(View.GONE);
                }
            }
        } else {
            // A null or empty URL list hides the whole avatar strip.
            inflate.findViewById(R.id.designer_header_layout).setVisibility(View.GONE);
        }
    }
}
