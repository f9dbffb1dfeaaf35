/*
 * Turns a list of recommendation image beans into banner pages for a youth.banner BannerAdapter.
 * onCreateHolder inflates one item layout per page, and onBindView resets that page, loads its
 * image and, depending on the bean's type, shows either a VR loading view or a row of designer
 * avatars. The avatar URLs and caption are fixed at construction and shared by every page, so each
 * type-2 page shows the same designers. A click listener that is non-null when a page is bound is
 * attached to that page's root view.
 */
package com.cydetec.jinggong.activity.frame.home.presenter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.support.net.bean.frame.FrameHomeRecommendBean;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class BannerCreator extends BannerAdapter<FrameHomeRecommendBean.FrameHomeRecommendItemFrameImageBean, BannerCreator.BannerViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Avatar URLs for the designer row; initDesignerHeaders reads at most the first three, and a
     * null or empty list hides the row.
     */
    private List<String> mDesignerHeaders;
    private String mDesignerHeaderDesc;

    /**
     * One listener shared by all pages; it reaches a page only when that page is bound, so pages
     * bound before the setter runs keep their old listener.
     */
    private View.OnClickListener clickListener;

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public BannerCreator(List<FrameHomeRecommendBean.FrameHomeRecommendItemFrameImageBean> datas,
                         List<String> designerHeaders, String designerHeaderDesc) {
        super(datas);
        mDesignerHeaders = designerHeaders;
        mDesignerHeaderDesc = designerHeaderDesc;
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // When PatchProxy reports the call as supported, its result is returned in place of the
        // method body; every proxied method here follows the same pattern.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, viewType}, this, changeQuickRedirect, false, 9533, new Class[]{ViewGroup.class, int.class}, BannerViewHolder.class);
        if (result.isSupported)
            return (BannerViewHolder) result.result;


        // attachToRoot is false because the banner's RecyclerView adds the item view itself.
        View banner = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.frame_home_banner_item, parent, false);
        return new BannerViewHolder(banner);
    }

    @Override
    public void onBindView(BannerViewHolder holder, FrameHomeRecommendBean.FrameHomeRecommendItemFrameImageBean data, int position, int size) {
        if (PatchProxy.proxy(new Object[]{holder, data, position, size}, this, changeQuickRedirect, false, 9534, new Class[]{BannerViewHolder.class, FrameHomeRecommendBean.FrameHomeRecommendItemFrameImageBean.class, int.class, int.class}, Void.TYPE).isSupported)
            return;


        // Holders are recycled across pages and keep the visibility left by their last page, so
        // both overlays are hidden first and re-shown only for the matching type; without this a
        // reused holder could show a VR view or avatar row on a plain page.
        holder.vrView.setVisibility(View.GONE);
        holder.itemView.findViewById(R.id.designer_header_layout).setVisibility(View.GONE);
        if (clickListener != null) {
            holder.itemView.setOnClickListener(clickListener);
        }
        if (data != null) {
            if (holder.image != null && !TextUtils.isEmpty(data.imageUrl)) {
                LJImageLoader.with(MyApplication.getInstance()).url(data.imageUrl).into(holder.image);
            }

            // Type 1 shows the VR view, type 2 the designer row, and any other type shows only the
            // image.
            if (data.type == 1) {
                // findViewById on a view also matches the view's own id, and vrView was looked up
                // by this same id, so this makes vrView itself visible.
                holder.vrView.findViewById(R.id.vr_loadingview).setVisibility(View.VISIBLE);
            } else if (data.type == 2) {
                initDesignerHeaders(holder.itemView);
            }
        }
    }

    /**
     * Fills the first three children of designer_header, which must be ImageViews. For example,
     * URLs [u1, "", u3, u4] show u1 and u3 as circles, hide slot 1 and ignore u4.
     */
    private void initDesignerHeaders(View itemView) {
        if (PatchProxy.proxy(new Object[]{itemView}, this, changeQuickRedirect, false, 9535, new Class[]{View.class}, Void.TYPE).isSupported)
            return;


        if (mDesignerHeaders != null && mDesignerHeaders.size() > 0) {
            itemView.findViewById(R.id.designer_header_layout).setVisibility(View.VISIBLE);

            TextView tv_designer_name = itemView.findViewById(R.id.tv_designer_name);
            // An empty caption leaves whatever text the layout already holds.
            if (!TextUtils.isEmpty(mDesignerHeaderDesc)) {
                tv_designer_name.setText(mDesignerHeaderDesc);
            }

            ViewGroup designerHeader = itemView.findViewById(R.id.designer_header);
            for (int i = 0; i < 3; i++) {
                ImageView imageView = (ImageView)designerHeader.getChildAt(i);
                if (i < mDesignerHeaders.size() && !TextUtils.isEmpty(mDesignerHeaders.get(i))) {
                    imageView.setVisibility(View.VISIBLE);
                    LJImageLoader.with(MyApplication.getInstance()).url(mDesignerHeaders.get(i)).asCircle().into(imageView);
                } else {
                    imageView.setVisibility(View.GONE);
                }
            }
        } else {
            itemView.findViewById(R.id.designer_header_layout).setVisibility(View.GONE);
        }
    }

    /**
     * Caches the image and VR views so that each bind does not look them up again.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        View vrView;

        public BannerViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.iv_image);
            vrView = view.findViewById(R.id.vr_loadingview);
        }
    }
}
