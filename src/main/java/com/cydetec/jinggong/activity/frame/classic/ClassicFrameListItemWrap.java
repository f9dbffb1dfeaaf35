/*
 * Renders the grid row of the classic frame list as a nested two-column RecyclerView. On each
 * bind, bindViewHolder builds a new GridLayoutManager and a new inner adapter over the row's frame
 * list. The inner adapter sizes every cell from the screen width and gives the frame and cover
 * images the same width at three quarters of that in height. It fills the title, subtitle, tag and
 * image, and on a tap it posts an analytics event and then opens the item's schema route.
 */
package com.cydetec.jinggong.activity.frame.classic;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.widget.roundedImg.RoundedImageView;
import com.ke.libcore.support.analytics.event.EventBuilder;
import com.ke.libcore.support.net.bean.frame.ClassicFrameListBean;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.frame.bean.ClassicFrameItemListBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class ClassicFrameListItemWrap extends RecyBaseViewObtion<ClassicFrameItemListBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int layout() {
        return R.layout.classic_frame_list_wrap;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, ClassicFrameItemListBean itemDto, int position) {
        if (PatchProxy.proxy(new Object[]{holder, itemDto, new Integer(position)}, this, changeQuickRedirect, false, 9523, new Class[]{BaseViewHolder.class, ClassicFrameItemListBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // With a null or empty frame list nothing is set on the nested RecyclerView.
        if (null != itemDto && null != itemDto.list && itemDto.list.size() > 0) {
            RecyclerView recyclerView = holder.getView(R.id.recyclerView);
            // The layout manager and adapter are replaced on every bind, so the inner grid always
            // reflects the list held by the current bean.
            recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 2));
            RecyclerviewAdapter recyclerviewAdapter = new RecyclerviewAdapter(recyclerView.getContext(), itemDto.list);
            recyclerviewAdapter.notifyDataSetChanged();
            recyclerView.setAdapter(recyclerviewAdapter);
        }
    }

    /**
     * Inner grid adapter; the framework-facing onBindViewHolder only forwards to the typed
     * overload below, which does the binding.
     */
    private class RecyclerviewAdapter extends RecyclerView.Adapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Context context;
        /**
         * This is the same list object the row bean holds, not a copy, so later changes to that
         * list show once the grid rebinds.
         */
        private List<ClassicFrameListBean.ClassicFrameItemBean> data;

        public RecyclerviewAdapter(Context context, List<ClassicFrameListBean.ClassicFrameItemBean> list) {
            this.context = context;
            this.data = list;
        }

        // Reports the bind to analytics, then binds with the typed holder
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
            // The cast holds because onCreateViewHolder only builds this ViewHolder type.
            onBindViewHolder((ViewHolder) holder, position);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 9524, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
            if (result.isSupported) {
                return (ViewHolder) result.result;
            }
            // Inflating against the parent without attaching gives the root layout params
            // generated by the grid's layout manager, which the cast in the typed bind relies on.
            View view = LayoutInflater.from(context).inflate(R.layout.classic_frame_list_item, parent, false);
            return new ViewHolder(view);
        }

        /**
         * Caches the five views once at creation, so binding does no view lookups.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            RoundedImageView imgFrame;
            RoundedImageView imgCover;
            TextView title;
            TextView subtitle;
            TextView tag;

            public ViewHolder(View itemView) {
                super(itemView);
                imgFrame = (RoundedImageView) itemView.findViewById(R.id.img_frame);
                imgCover = (RoundedImageView) itemView.findViewById(R.id.img_cover);
                title = (TextView) itemView.findViewById(R.id.title);
                subtitle = (TextView) itemView.findViewById(R.id.subtitle);
                tag = (TextView) itemView.findViewById(R.id.tag);
            }
        }

        public void onBindViewHolder(ViewHolder holder, int position) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 9525, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Cell width is the screen width minus 50dp of horizontal padding, split over two
            // columns. For example, a 1080px screen at density 3 gives 150px of padding, so (1080
            // - 150) / 2 = 465px per cell, and image height (int)(465 * 0.75) = 348.
            int colum = 2;
            int leftRightPadding = AppContextUtils.dip2px(context, 50.0f);
            int childWidth = (DeviceUtil.getScreenWidth(context) - leftRightPadding) / colum;
            // GridLayoutManager generates GridLayoutManager.LayoutParams for the inflated item, so
            // this cast holds.
            GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.width = childWidth;
            holder.itemView.setLayoutParams(layoutParams);
            // This cast and the next one need both images to be direct children of a
            // RelativeLayout in the item layout.
            RelativeLayout.LayoutParams layoutParamsTmp = (RelativeLayout.LayoutParams) holder.imgFrame.getLayoutParams();
            layoutParamsTmp.width = childWidth;
            layoutParamsTmp.height = (int) (childWidth * 0.75);
            holder.imgFrame.setLayoutParams(layoutParamsTmp);
            RelativeLayout.LayoutParams layoutParamsImgCover = (RelativeLayout.LayoutParams) holder.imgCover.getLayoutParams();
            layoutParamsImgCover.width = childWidth;
            layoutParamsImgCover.height = (int) (childWidth * 0.75);
            holder.imgCover.setLayoutParams(layoutParamsImgCover);

            // position comes from the RecyclerView and is below getItemCount, so get() stays in
            // range; a null entry leaves the texts, image and click listener as they were.
            if (this.data != null && this.data.get(position) != null) {
                ClassicFrameListBean.ClassicFrameItemBean itemData = this.data.get(position);
                holder.title.setText(itemData.title);
                holder.subtitle.setText(itemData.subtitle);
                holder.tag.setText(itemData.tag);
                if (itemData.imageDisplayResources != null && itemData.imageDisplayResources.medium != null &&
                        !TextUtils.isEmpty(itemData.imageDisplayResources.medium.url)) {
                    LJImageLoader.with(context).url(itemData.imageDisplayResources.medium.url).into(holder.imgFrame);
                } else {
                    // Clearing the image keeps a recycled cell from showing the previous item's
                    // frame when this item has no URL.
                    holder.imgFrame.setImageDrawable(null);
                }
                // The listener is replaced on every bind and captures this position's item, so a
                // recycled cell never opens an older item.
                holder.itemView.setOnClickListener(v -> {
                    if (PatchProxy.proxy(new Object[]{itemData, v}, this, changeQuickRedirect, false, 9527, new Class[]{ClassicFrameListBean.ClassicFrameItemBean.class, View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The click event is posted before navigation and carries the item title as
                    // classic_type.
                    new EventBuilder("36820")
                            .page("framesearch/classic/list")
                            .action(1)
                            .param("classic_type", itemData.title)
                            .post();
                    // With an empty schema the tap is only logged and nothing opens.
                    if (!TextUtils.isEmpty(itemData.schema)) {
                        RouteNavigator.navigate(context, itemData.schema);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9526, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            // A null list reports zero cells.
            if (this.data != null) {
                return this.data.size();
            }
            return 0;
        }
    }
}
