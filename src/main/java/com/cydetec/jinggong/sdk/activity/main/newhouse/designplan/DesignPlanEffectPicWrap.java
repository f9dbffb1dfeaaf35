/*
 * Draws one effect-picture section inside the design plan list. It shows the section title when it
 * has text, and fills a nested two-column grid with a new inner adapter on every bind. Each tile
 * is sized to half of the screen width minus 50dp, loads its thumbnail and shows its space name.
 * Tapping any thumbnail opens the multi-photo browser. Unlike the construction section, the
 * browser list comes ready-made in item.imageUrlList and is not built from the tiles.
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
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.newhouse.designplan.DesignPlan;
import com.cydetec.router2.Router;

import java.util.List;

/**
 * 效果图
 */
public class DesignPlanEffectPicWrap extends RecyBaseViewObtion<DesignPlan.EffectPics, BaseViewHolder> {
    @Override
    public int layout() {
        return R.layout.design_plan_effect_pic_wrap;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, DesignPlan.EffectPics item, int position) {
        if (item != null) {
            // When the title is empty, setText is skipped and the view's visibility is not
            // changed.
            if (!TextUtils.isEmpty(item.title)) {
                holder.setText(R.id.tv_title, item.title);
            }

            RecyclerView recyclerView = holder.getView(R.id.recyclerView);
            // The layout manager is set again on every bind, because the holder may be recycled
            // from another section.
            recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 2));
            int decation = DensityUtil.dip2px(holder.itemView.getContext(), 20);
            // Without this check, each rebind of a recycled holder would add one more grid
            // decoration, and the spacing would build up.
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new GrideItemDecorateion(2, decation, 0));
            }
            // The tiles come from item.list, but the browser opens item.imageUrlList at the tapped
            // tile's position, so the two lists are expected to be in the same order.
            RecyclerviewAdapter recyclerviewAdapter = new RecyclerviewAdapter(recyclerView.getContext(), item.list, item.imageUrlList);
            recyclerviewAdapter.notifyDataSetChanged();
            recyclerView.setAdapter(recyclerviewAdapter);
        }
    }

    public class RecyclerviewAdapter extends RecyclerView.Adapter<RecyclerviewAdapter.ViewHolder> {
        private Context context;
        private List<DesignPlan.EffectPicsItem> data;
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

        public RecyclerviewAdapter(Context context, List<DesignPlan.EffectPicsItem> data, List<String> imageList) {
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
            // Example: on a 1080px screen at density 3, (1080 - 150) / 2 gives a 465px tile width.
            int width = (DeviceUtil.getScreenWidth(context) - AppContextUtils.dip2px(context, 50)) / 2;
            RelativeLayout.LayoutParams parmas = (RelativeLayout.LayoutParams) holder.ivImage.getLayoutParams();
            parmas.width = width;
            holder.ivImage.setLayoutParams(parmas);
            RelativeLayout.LayoutParams parmasMask = (RelativeLayout.LayoutParams) holder.ivImageMask.getLayoutParams();
            parmasMask.width = width;
            holder.ivImageMask.setLayoutParams(parmasMask);
            // Even positions are the left column of the two-span grid and get a 10dp right margin.
            // Both branches reset the margins, because recycled holders can move between columns.
            if (position % 2 == 0) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.tvTitle.getLayoutParams();
                params.setMargins(0, AppContextUtils.dip2px(context, 12), AppContextUtils.dip2px(context, 10), 0);
                holder.tvTitle.setLayoutParams(params);
            } else {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.tvTitle.getLayoutParams();
                params.setMargins(0, AppContextUtils.dip2px(context, 12), 0, 0);
                holder.tvTitle.setLayoutParams(params);
            }
            // data is non-null whenever a position is bound, since a null list gives a count of 0.
            DesignPlan.EffectPicsItem item = data.get(position);
            if (item != null && !TextUtils.isEmpty(item.thumbnail)) {
                LJImageLoader.with(MyApplication.getInstance()).url(item.thumbnail).into(holder.ivImage);
                // There is no type check here: every thumbnail opens the photo browser.
                holder.ivImage.setOnClickListener((View.OnClickListener) v -> {
                    // The browser receives the full URL list as JSON and the position as a string;
                    // a position at or beyond the end of the list leaves the tap with no effect.
                    if (!CollectionUtil2.isEmpty(imageList) && position < imageList.size()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("data", JsonUtils2.toJsonStr(imageList));
                        bundle.putString("index", String.valueOf(position));
                        Router.create(AppRoute.PHOTO_BROWSER_MULTIPLE).with(bundle).navigate(v.getContext());
                    }
                });
            }
            // The caption shows the space name only when it is non-empty.
            if (item != null && !TextUtils.isEmpty(item.spaceName)) {
                holder.tvTitle.setText(item.spaceName);
            }
        }

        @Override
        public int getItemCount() {
            // A null item list gives an empty grid.
            return data != null ? data.size() : 0;
        }
    }

}
