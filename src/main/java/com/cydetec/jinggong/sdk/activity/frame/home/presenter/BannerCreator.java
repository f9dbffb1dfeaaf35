/*
 * Banner adapter that shows one page per frame image and loads each page's picture by URL. Each
 * bind first hides the VR overlay and the designer block, then shows only what the item's type
 * calls for: the VR loading view for type 1, or the designer avatars, name and description for
 * type 2. The designer data is given once to the constructor and is shared by every page. The
 * click listener is read at bind time, so pages bound before setClickListener is called do not get
 * it.
 */
package com.cydetec.jinggong.sdk.activity.frame.home.presenter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.base.MyApplication;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.frame.FrameHomeRecommendBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class BannerCreator extends BannerAdapter<FrameHomeRecommendBean.FrameHomeRecommendItemFrameImageBean,
        BannerCreator.BannerViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View.OnClickListener clickListener;
    /**
     * Avatar URLs; only the first two are shown, and a null or empty list hides the designer
     * block.
     */
    private List<String> mDesignerHeaders;
    /**
     * Overwritten in place when truncated, so the shortened name is reused on every later bind.
     */
    private String mDesignerName;
    private String mDesignerDescription;

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public BannerCreator(List<FrameHomeRecommendBean.FrameHomeRecommendItemFrameImageBean> data,
                         List<String> designerHeaderUrls, String name, String desc) {
        super(data);
        mDesignerHeaders = designerHeaderUrls;
        mDesignerName = name;
        mDesignerDescription = desc;
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, viewType}, this, changeQuickRedirect, false, 14953, new Class[]{ViewGroup.class, Integer.TYPE}, BannerViewHolder.class);
        if (result.isSupported)
            return (BannerViewHolder) result.result;
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.frame_home_banner_item, parent, false);
        BannerViewHolder holder = new BannerViewHolder(view);
        return holder;
    }

    @Override
    public void onBindView(BannerViewHolder holder, FrameHomeRecommendBean.FrameHomeRecommendItemFrameImageBean imageItem, int position, int size) {
        if (PatchProxy.proxy(new Object[]{holder, imageItem, position, size}, this, changeQuickRedirect, false, 14954, new Class[]{BannerViewHolder.class, FrameHomeRecommendBean.FrameHomeRecommendItemFrameImageBean.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported)
            return;
        // Holders are reused, so both overlays are reset on each bind; otherwise a page could keep
        // the overlay from an item of another type.
        holder.vrView.setVisibility(View.GONE);
        holder.itemView.findViewById(R.id.designer_header_layout).setVisibility(View.GONE);
        if (clickListener != null) {
            holder.itemView.setOnClickListener(clickListener);
        }
        if (imageItem != null) {
            if (holder.image != null && !TextUtils.isEmpty(imageItem.imageUrl)) {
                LJImageLoader.with(MyApplication.getInstance())
                        .url(imageItem.imageUrl)
                        .into(holder.image);
            }
            if (imageItem.type == 1) {
                // vrView carries the vr_loadingview id itself, so this lookup returns vrView and
                // undoes the GONE set above.
                holder.vrView.findViewById(R.id.vr_loadingview).setVisibility(View.VISIBLE);
            } else if (imageItem.type == 2) {
                initDesignerHeaders(holder.itemView);
            }
        }
    }

    /**
     * Name and description are set only when both are non-empty; otherwise the text views keep
     * whatever text they already had.
     */
    private void initDesignerHeaders(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 14955, new Class[]{View.class}, Void.TYPE).isSupported)
            return;
        if (mDesignerHeaders != null && mDesignerHeaders.size() > 0) {
            view.findViewById(R.id.designer_header_layout).setVisibility(View.VISIBLE);
            TextView tvDesignerName = (TextView) view.findViewById(R.id.tv_designer_name);
            TextView tvDesignerDesc = (TextView) view.findViewById(R.id.tv_designer_desc);
            if (!TextUtils.isEmpty(mDesignerName) && !TextUtils.isEmpty(mDesignerDescription)) {
                // With one avatar the name gets about six characters, with two avatars about
                // three. An 8-character name becomes its first 5 plus "…", 6 characters in all,
                // and later binds leave it unchanged because 6 is not over 6. With two avatars it
                // becomes 2 characters plus "…", which is not over 3.
                if (mDesignerHeaders.size() == 1) {
                    if (mDesignerName.length() > 6) {
                        mDesignerName = mDesignerName.substring(0, 5) + "…";
                    }
                } else {
                    if (mDesignerName.length() > 3) {
                        mDesignerName = mDesignerName.substring(0, 2) + "…";
                    }
                }
                tvDesignerName.setText(mDesignerName);
                tvDesignerDesc.setText(mDesignerDescription);
            }

            ViewGroup designerHeader = (ViewGroup) view.findViewById(R.id.designer_header);
            // Fills exactly two avatar slots in designer_header, so the layout must have at least
            // two children. A missing or empty URL hides its slot, and URLs after the second are
            // ignored.
            for (int i = 0; i < 2; i++) {
                ImageView headerView = (ImageView) designerHeader.getChildAt(i);
                if (i < mDesignerHeaders.size() && !TextUtils.isEmpty(mDesignerHeaders.get(i))) {
                    headerView.setVisibility(View.VISIBLE);
                    LJImageLoader.with(MyApplication.getInstance()).url(mDesignerHeaders.get(i))
                            .asCircle().into(headerView);
                } else {
                    headerView.setVisibility(View.GONE);
                }
            }
        } else {
            view.findViewById(R.id.designer_header_layout).setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the picture and the VR loading view once per inflated view so that each bind can
     * reuse them.
     */
    public class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        View vrView;

        public BannerViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_image);
            vrView = itemView.findViewById(R.id.vr_loadingview);
        }
    }
}
