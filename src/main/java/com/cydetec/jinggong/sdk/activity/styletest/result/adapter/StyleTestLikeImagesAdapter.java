/*
 * Shows style-test result images as square thumbnails, sized so three fit across the screen, and
 * opens a full-screen pager when one is tapped. bindData replaces the shared imageBeans list and
 * style_tag, then redraws. onBindViewHolder sizes each cell from the screen width, loads the small
 * image and sets a click handler. The handler turns the whole list into ImgPagerBean entries with
 * getImgPagerBean and starts ImgDetailActivity at the tapped position. Every method first offers
 * the call to PatchProxy with changeQuickRedirect; when the proxy reports it as supported, its
 * result is used and the body is skipped.
 */
package com.cydetec.jinggong.sdk.activity.styletest.result.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.net.bean.picture.img.ImgPagerBean;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.core.widget.roundedImg.RoundedImageView;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.ImgDetailActivity;
import com.cydetec.jinggong.sdk.base.net.bean.styletest.result.StyleTestResultResponse;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class StyleTestLikeImagesAdapter extends RecyclerView.Adapter<StyleTestLikeImagesAdapter.ViewHolder> {

    public static final String TAG = "StyleTestLikeImagesAdapter";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used for the 2dp inner margin of each image and as the context that starts ImgDetailActivity
     * from a click.
     */
    private Context context;
    /**
     * Owned by this adapter: bindData copies the caller's items into it, so later changes to the
     * caller's list do not show here until bindData runs again.
     */
    private List<StyleTestResultResponse.ImageBean> imageBeans = new ArrayList<>();

    public StyleTestLikeImagesAdapter(Context context) {
        this.context = context;
    }

    /**
     * Tag sent with each image click event; only bindData sets it, and it is sent as an empty
     * string while null.
     */
    private String style_tag;

    /**
     * Replaces the whole list rather than appending, then redraws every row; calling it twice with
     * the same list shows the items once, not twice.
     */
    public void bindData(List<StyleTestResultResponse.ImageBean> images, String style_tag) {
        if (PatchProxy.proxy(new Object[]{images, style_tag}, this, changeQuickRedirect, false, 19435, new Class[]{List.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        imageBeans.clear();
        imageBeans.addAll(images);
        this.style_tag = style_tag;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{viewGroup, new Integer(viewType)}, this, changeQuickRedirect, false, 19436, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
        if (proxy.isSupported) {
            return (ViewHolder) proxy.result;
        }
        // Inflating with the parent but attachToRoot false gives the item the parent's layout
        // params, which onBindViewHolder then resizes.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.style_test_like_images_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        // The analytics hook runs before the patch check, so it sees every bind, even one a patch
        // takes over.
        AnalyticsEventsBridge.onBindViewHolder(this, viewHolder, position);
        if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(position)}, this, changeQuickRedirect, false, 19437, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final StyleTestResultResponse.ImageBean imageBean = imageBeans.get(position);
        if (imageBean == null) {
            return;
        }

        int screenWidth = DeviceUtil.getScreenWidth(MyApplication.getInstance());

        // Fits three cells across after 40dp of total horizontal spacing. Example: a 1080px screen
        // at density 3 gives (1080 - 120) / 3 = 320px square cells, and the image inside is 320 -
        // 6 = 314px, leaving a 2dp ring.
        int itemWidth = (screenWidth - AppContextUtils.dip2px(MyApplication.getInstance(), 40)) / 3;
        ViewGroup.LayoutParams rootParams = viewHolder.itemView.getLayoutParams();
        rootParams.width = itemWidth;
        rootParams.height = itemWidth;
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) viewHolder.imageView.getLayoutParams();
        layoutParams.width = itemWidth - AppContextUtils.dip2px(context, 2);
        layoutParams.height = itemWidth - AppContextUtils.dip2px(context, 2);

        // Only the small rendition is used in the grid; the pager built on click uses the medium
        // rendition of each item.
        if (imageBean.displayResources != null && imageBean.displayResources.small != null && !TextUtils.isEmpty(imageBean.displayResources.small.url)) {
            LJImageLoader.with(MyApplication.getInstance()).url(imageBean.displayResources.small.url).into(viewHolder.imageView);
            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19440, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A return of 1 from the analytics bridge ends the click before navigation and
                    // logging.
                    if (AnalyticsEventsBridge.onViewClick(v, this) == 1) {
                        return;
                    }
                    // The pager list is built from the whole current list at click time. The
                    // position therefore points at the same item in the pager.
                    ImgDetailActivity.actionStart(context, getImgPagerBean(), position, false, TAG);
                    //图片埋点
                    new ModuleClickEvent("46448")
                            .uicode("style/result")
                            .action(3)
                            .put("content_id", imageBean.imageId != null ? imageBean.imageId : "")
                            .put("style_tag", style_tag != null ? style_tag : "")
                            .put("num2", String.valueOf(imageBeans.size()))
                            .post();
                }
            });
        } else {
            // Holders are recycled, so both are cleared here; otherwise a cell with no small URL
            // would show the previous item's picture and open it on tap.
            viewHolder.imageView.setImageDrawable(null);
            viewHolder.imageView.setOnClickListener(null);
        }
    }

    /**
     * Maps every item, in list order, to an ImgPagerBean holding its id and medium URL. An empty
     * list gives an empty result. A missing medium URL becomes an empty string, so each entry
     * still sits at the same index as its grid cell.
     */
    private List<ImgPagerBean> getImgPagerBean() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 19438, new Class[]{}, List.class);
        if (proxy.isSupported) {
            return (List<ImgPagerBean>) proxy.result;
        }
        List<ImgPagerBean> list = new ArrayList<>();
        if (CollectionUtil2.isEmpty(imageBeans)) {
            return list;
        }

        for (StyleTestResultResponse.ImageBean bean : imageBeans) {
            ImgPagerBean pagerBean = new ImgPagerBean();
            pagerBean.albumImageId = bean.imageId;
            if (bean.displayResources != null && bean.displayResources.medium != null && bean.displayResources.medium.url != null) {
                pagerBean.imageUrl = bean.displayResources.medium.url;
            } else {
                pagerBean.imageUrl = "";
            }
            list.add(pagerBean);
        }
        return list;
    }


    @Override
    public int getItemCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 19439, new Class[]{}, Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        // The null check only guards; imageBeans is created along with the adapter.
        return imageBeans != null ? imageBeans.size() : 0;
    }

    /**
     * Keeps the RoundedImageView found by R.id.img, so binding does not repeat the lookup.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private RoundedImageView imageView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img);
        }
    }

}
