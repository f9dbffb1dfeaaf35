/*
 * Draws one construction-drawing section inside the design plan list. bindViewHolder shows the
 * section's primary and secondary titles only when each is non-empty and its show flag is set. It
 * then fills a nested two-column grid with a new inner adapter on every bind. Each tile is sized
 * to half of the screen width minus 50dp and loads its preview image. Tapping a tile of type
 * "image" opens the multi-photo browser at that tile's index, and tapping any other type opens the
 * tile's scheme. The preview URL list built during the bind is handed to the inner adapter, so the
 * browser receives every preview in the section.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.designplan;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.route.AppRoute;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.ui.refreshrecycle.decoration.GrideItemDecorateion;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.core.util.JsonUtils2;
import com.ke.libcore.core.widget.roundedImg.RoundedImageView;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.newhouse.designplan.DesignPlan;
import com.cydetec.router2.Router;

import java.util.ArrayList;
import java.util.List;

/**
 * 施工图
 */
public class DesignPlanConstructionWrap extends RecyBaseViewObtion<DesignPlan.ConstructionFilesItem, BaseViewHolder> {
    @Override
    public int layout() {
        return R.layout.design_plan_construction_wrap;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, DesignPlan.ConstructionFilesItem item, int position) {
        if (item != null) {
            // A title is shown only when it has text and its flag is true; otherwise setGone hides
            // it, so it takes up no space.
            if (!TextUtils.isEmpty(item.primaryTitle) && item.showPrimaryTitle) {
                holder.setText(R.id.tv_title, item.primaryTitle);
                holder.setGone(R.id.tv_title, true);
            } else {
                holder.setGone(R.id.tv_title, false);
            }

            if (!TextUtils.isEmpty(item.title) && item.showSecondTitle) {
                holder.setText(R.id.tv_title_second, item.title);
                holder.setGone(R.id.tv_title_second, true);
            } else {
                holder.setGone(R.id.tv_title_second, false);
            }

            // One entry is added per content item, in the same order, even when its previewUrl is
            // empty, so a tile's adapter position is also its index into this list.
            List<String> imageLists = new ArrayList<>();
            if (!CollectionUtil2.isEmpty(item.list)) {
                for (DesignPlan.ConstructionFilesItemContent itemContent : item.list) {
                    imageLists.add(itemContent.previewUrl);
                }
            }

            RecyclerView recyclerView = holder.getView(R.id.recyclerView);
            // A new two-column layout manager is set on every bind, because the holder may be
            // recycled from another section.
            recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 2));
            int decation = DensityUtil.dip2px(holder.itemView.getContext(), 20);
            // Holders are reused, so without this check every rebind would add another decoration
            // and the spacing would grow each time.
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new GrideItemDecorateion(2, decation, 0));
            }
            // A new adapter replaces the one left by a recycled holder; if item.list is null,
            // getItemCount returns 0 and the grid shows nothing.
            RecyclerviewAdapter recyclerviewAdapter = new RecyclerviewAdapter(recyclerView.getContext(), item.list, imageLists);
            recyclerviewAdapter.notifyDataSetChanged();
            recyclerView.setAdapter(recyclerviewAdapter);
        }
    }

    public class RecyclerviewAdapter extends RecyclerView.Adapter<RecyclerviewAdapter.ViewHolder> {
        private Context context;
        private List<DesignPlan.ConstructionFilesItemContent> data;
        private List<String> imageList;


        public class ViewHolder extends RecyclerView.ViewHolder {
            private RoundedImageView ivImage;
            private View ivImageMask;
            private TextView tvTitle;

            public ViewHolder(View view) {
                super(view);
                ivImage = view.findViewById(R.id.iv_image);
                ivImageMask = view.findViewById(R.id.iv_image_mask);
                tvTitle = view.findViewById(R.id.tv_title);
            }
        }

        public RecyclerviewAdapter(Context context, List<DesignPlan.ConstructionFilesItemContent> data, List<String> imageList) {
            this.context = context;
            this.data = data;
            this.imageList = imageList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.design_plan_pic_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // Each tile is half of the screen width minus 50dp. For example, on a 1080px screen at
            // density 3, 50dp is 150px, so (1080 - 150) / 2 = 465px.
            int width = (DeviceUtil.getScreenWidth(context) - AppContextUtils.dip2px(context, 50)) / 2;
            RelativeLayout.LayoutParams parmas = (RelativeLayout.LayoutParams) holder.ivImage.getLayoutParams();
            parmas.width = width;
            holder.ivImage.setLayoutParams(parmas);
            RelativeLayout.LayoutParams parmasMask = (RelativeLayout.LayoutParams) holder.ivImageMask.getLayoutParams();
            parmasMask.width = width;
            holder.ivImageMask.setLayoutParams(parmasMask);
            // In the vertical two-span grid each tile takes one span, so even positions are the
            // left column and get a 10dp right margin. Both branches set the margins, because a
            // recycled holder may change columns.
            if (position % 2 == 0) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.tvTitle.getLayoutParams();
                params.setMargins(0, AppContextUtils.dip2px(context, 12), AppContextUtils.dip2px(context, 10), 0);
                holder.tvTitle.setLayoutParams(params);
            } else {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.tvTitle.getLayoutParams();
                params.setMargins(0, AppContextUtils.dip2px(context, 12), 0, 0);
                holder.tvTitle.setLayoutParams(params);
            }
            // data cannot be null here, because getItemCount returns 0 when it is, and then no
            // position is ever bound.
            DesignPlan.ConstructionFilesItemContent content = data.get(position);
            // The image and its click handler are set only when a preview URL exists.
            if (content != null && !TextUtils.isEmpty(content.previewUrl)) {
                LJImageLoader.with(MyApplication.getInstance()).url(content.previewUrl).into(holder.ivImage);
                holder.ivImage.setOnClickListener((View.OnClickListener) v -> {
                    // Only the type "image" opens the photo browser; any other type, including
                    // null, is opened through the item's scheme.
                    if ("image".equals(content.type)) {
                        // The browser receives the whole URL list as a JSON string, and the tapped
                        // position as a string index; the size check stops an index past the end
                        // of the list.
                        if (!CollectionUtil2.isEmpty(imageList) && position < imageList.size()) {
                            Bundle bundle = new Bundle();
                            bundle.putString("data", JsonUtils2.toJsonStr(imageList));
                            bundle.putString("index", String.valueOf(position));
                            Router.create(AppRoute.PHOTO_BROWSER_MULTIPLE).with(bundle).navigate(v.getContext());
                        }
                    } else {
                        RouteNavigator.openScheme(holder.itemView.getContext(), content.schema);
                    }
                });
            }
            // The caption is set only when the name is non-empty.
            if (content != null && !TextUtils.isEmpty(content.name)) {
                holder.tvTitle.setText(content.name);
            }
        }

        @Override
        public int getItemCount() {
            return data != null ? data.size() : 0;
        }
    }
}
