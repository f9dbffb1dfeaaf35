/*
 * Binds a brand section of the store index feed. A full-width title row, with an optional "more"
 * link, sits above a horizontal RecyclerView of brand cards. bindViewHolder creates a new
 * horizontal LinearLayoutManager and a new BrandAdapter over bean.brandItems on every bind. The
 * adapter sizes each card to a third of the usable screen width, and BrandViewHolder fills the
 * images and texts. Each card's position is sent as menu_id in both the exposure event and the
 * click event, so the two events match per card.
 */
package com.cydetec.jinggong.store.index.wrap;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.support.dig.event.ClickEvent;
import com.ke.libcore.support.dig.event.ViewEvent;
import com.ke.libcore.support.expose.util.ExposureTags;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.net.bean.index.Brand;
import com.cydetec.jinggong.store.net.bean.index.IndexResponse;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.List;

public class BrandWrap extends RecyBaseViewObtion<IndexResponse.BrandListBean, BaseViewHolder> {
    @Override
    public void bindViewHolder(BaseViewHolder holder, IndexResponse.BrandListBean bean, int position) {
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // In a staggered grid the section spans every column; other layout managers keep their own
        // params.
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
            holder.itemView.setLayoutParams(layoutParams);
        }
        RecyclerView recyclerView = holder.getView(R.id.recycler_brand);
        LinearLayoutManager layoutManager = new LinearLayoutManager(holder.itemView.getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // Replacing the adapter on each bind makes a recycled holder show the new bean's brands
        // instead of the previous section's.
        recyclerView.setAdapter(new BrandAdapter(bean.brandItems));
        // setGone with false hides the link when there is no title; with a title it is shown,
        // labelled, and opens bean.schema on tap.
        if (TextUtils.isEmpty(bean.moreTitle)) {
            holder.setGone(R.id.tv_more, false);
        } else {
            holder.setGone(R.id.tv_more, true);
            holder.setText(R.id.tv_more, bean.moreTitle);
            holder.getView(R.id.tv_more).setOnClickListener(v-> RouteNavigator.openScheme(v.getContext(), bean.schema));
        }
        holder.setText(R.id.tv_brand_title, bean.title);

    }

    @Override
    public int layout() {
        return R.layout.wrap_store_index_brand;

    }
    /**
     * Holds the background image, logo and two text views of one brand card, looked up once when
     * the holder is created.
     */
    public static class BrandViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;
        private final ImageView logoView;
        private final TextView brandTextView;
        private final TextView descTextView;
        public BrandViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_bg);
            logoView = itemView.findViewById(R.id.iv_logo);
            brandTextView = itemView.findViewById(R.id.tv_brand);
            descTextView = itemView.findViewById(R.id.tv_desc);
        }

        public void bind(Brand item, final int position) {
            // A null brand returns early and leaves the card's images, texts and click listener
            // unchanged.
            if (item == null) {
                return;
            }
            LJImageLoader.with(imageView.getContext()).url(item.logo).into(logoView);
            LJImageLoader.with(imageView.getContext()).url(item.imgUrl).into(imageView);
            brandTextView.setText(item.brandName);
            descTextView.setText(item.slogan);
            // On a tap, the brand's scheme is opened first and the click event is posted after it.
            itemView.setOnClickListener(v -> {
                RouteNavigator.openScheme(v.getContext(), item.schema);
                new ClickEvent("40188").uicode("material/home").action().put("menu_id", String.valueOf(position)).put("brand_id", item.brandId).put("brand_name", item.brandName).post();
            });
        }
    }

    public static class BrandAdapter extends RecyclerView.Adapter<BrandViewHolder> {
        private List<Brand> list;
        /**
         * Card width in pixels, computed once per adapter and applied to every card.
         */
        private final int width;


        public BrandAdapter(List<Brand> list) {
            // Integer division drops the remainder; for example, a 1080 px screen where 30 dp is
            // 90 px gives (1080 - 90) / 3 = 330 px per card.
            this.list = list;
            // three items share the screen width minus the horizontal margins
            this.width = (DeviceUtil.getScreenWidth(MyApplication.getInstance()) - AppContextUtils.dip2px(MyApplication.getInstance(), 30)) / 3;
        }

        @NonNull
        @Override
        public BrandViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wrap_store_index_brand_item, parent, false);
            return new BrandViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull BrandViewHolder holder, int position) {
            // Reports the bind to the analytics bridge before the card is filled.
            AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
            // Overrides the inflated width so three cards fit across the screen regardless of the
            // item layout.
            holder.itemView.getLayoutParams().width = width;
            Brand brand = list.get(position);
            holder.bind(brand, position);
            // Only non-null brands get an exposure tag, so null entries bind nothing and report
            // nothing.
            if (brand != null) {
                ExposureTags.setExposureTag(holder.itemView, position,
                        new ViewEvent("40187")
                                .uicode("material/home")
                                .action()
                                .put("menu_id", String.valueOf(position))
                                .put("brand_id", brand.brandId)
                                .put("brand_name", brand.brandName)
                                .getEvent());
            }
        }

        @Override
        public int getItemCount() {
            // A null brand list yields zero cards instead of failing.
            return list != null ? list.size() : 0;
        }
    }
}
