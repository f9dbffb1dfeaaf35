/*
 * Builds the store home's top block from one CategoryBean: a square banner shifted up by a
 * negative top margin, a five-column grid of category icons, and a row of service descriptions.
 * bindViewHolder makes the row span the whole staggered grid, then hands item.list to a new
 * CateGoryAdapter. That adapter creates a CateGoryViewHolder for each cell and tags each non-null
 * cell with an exposure event. A tap on a cell's icon opens the category's schema through
 * RouteNavigator and posts a click event. Methods that call PatchProxy.proxy return early when it
 * reports the call as supported, using its result where one is returned.
 */
package com.cydetec.jinggong.store.index.wrap;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.dig.event.ClickEvent;
import com.ke.libcore.support.dig.event.ViewEvent;
import com.ke.libcore.support.expose.util.ExposureTags;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.index.bean.CategoryBean;
import com.cydetec.jinggong.store.net.bean.index.Category;
import com.cydetec.jinggong.store.net.bean.index.IndexResponse;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.to.aboomy.banner.Banner;
import com.to.aboomy.banner.IndicatorView;

import java.util.List;

/**
 * Row binder for a CategoryBean with layout R.layout.wrap_store_index_category. The grid adapter,
 * banner pages and service row are rebuilt on each bind, so no content is carried from one item to
 * the next.
 */
public class CateGoryWrap extends RecyBaseViewObtion<CategoryBean, BaseViewHolder> {

    /**
     * Shared by the outer class's PatchProxy calls; each call passes it so the proxy can decide
     * whether to take over that method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    @Override
    public void bindViewHolder(@NonNull BaseViewHolder holder, CategoryBean item, int parentPosition) {
        // A supported proxy result means the bind is done there, and none of the views below are
        // touched.
        if (PatchProxy.proxy(new Object[]{holder, item, new Integer(parentPosition)}, this, changeQuickRedirect, false, 20324, new Class[]{BaseViewHolder.class, CategoryBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // In a staggered grid this block must cover every column. The params are set back on the
        // view so the change is applied. Other layout managers are left alone.
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            holder.itemView.setLayoutParams(lp);
        }
        // Screen width in pixels, held as a double so the scaled height keeps its fraction until
        // the cast below.
        double width = DeviceUtil.getScreenWidth(MyApplication.getInstance());
        // negative top margin: the square banner is shifted up by about a tenth of the screen width
        double height = 0.9090909090909091 * width;
        // The cast truncates toward zero, so margin is zero or negative. For a 1080 px screen,
        // height is about 981.8 and margin is (int)(-98.2) = -98.
        int margin = (int) (height - width);
        RecyclerView recyclerView = holder.getView(R.id.recycler_category);
        // Five icons per row. A new layout manager and adapter are made on every bind, so a
        // recycled holder never shows the previous item's categories.
        GridLayoutManager manager = new GridLayoutManager(holder.itemView.getContext(), 5);
        recyclerView.setLayoutManager(manager);
        // The adapter keeps a reference to item.list itself; a null list gives zero cells.
        CateGoryAdapter adapter = new CateGoryAdapter(item.list);
        recyclerView.setAdapter(adapter);

        Banner banner = holder.getView(R.id.banner);
        ViewGroup.LayoutParams bannerParams = banner.getLayoutParams();
        // The banner becomes a square of the screen width and gets the negative top margin.
        // forceLayout requests a new measure pass because the params object was changed in place.
        if (bannerParams != null) {
            bannerParams.width = DeviceUtil.getScreenWidth(MyApplication.getInstance());
            bannerParams.height = DeviceUtil.getScreenWidth(MyApplication.getInstance());
            if (bannerParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) bannerParams).topMargin = margin;
            }
            banner.forceLayout();
        }
        banner.setVisibility(View.VISIBLE);
        IndicatorView indicatorView = new IndicatorView(holder.itemView.getContext())
            .gc(3)
            .R(1.0f)
            .Q(2.0f)
            .U(3.0f)
            .T(2.0f)
            .S(2.0f)
            .gd(banner.getContext().getResources().getColor(R.color.color_222222))
            .ge(banner.getContext().getResources().getColor(R.color.white));
        // The indicator's RelativeLayout params get a bottom margin of 70 dp, converted to pixels
        // for the current density.
        RelativeLayout.LayoutParams params = indicatorView.getParams();
        params.bottomMargin = AppContextUtils.dip2px(MyApplication.getInstance(), 70f);
        indicatorView.a(params);
        // Pages come from item.banner and are built by StoreHomeBannerHolderCreator. The indicator
        // configured above is attached in the same chain.
        banner.b(indicatorView)
            .aY(true)
            .I(3000L)
            .fY(200)
            .b(new StoreHomeBannerHolderCreator())
            .setPages(item.banner);

        LinearLayout llContainer = holder.getView(R.id.service_desc_container);
        // Cleared first because the holder is recycled; without this, each bind would append
        // another set of entries.
        llContainer.removeAllViews();
        if (!CollectionUtil2.isEmpty(item.serviceDesc)) {
            for (IndexResponse.ServiceDesc desc : item.serviceDesc) {
                View view = getServiceDescTv(llContainer, desc.icon, desc.text);
                // Each entry wraps its content and takes weight 1, so the container's spare space
                // is shared equally among them. A null or empty serviceDesc leaves the row empty.
                LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lllp.weight = 1;
                llContainer.addView(view, lllp);
            }
        }
    }

    /**
     * Inflates one service entry showing its icon and text. The parent is passed to inflate only
     * to resolve layout params, with attach set to false, because the caller adds the view itself
     * with weighted params.
     */
    private View getServiceDescTv(ViewGroup parent, String imgUrl, String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, imgUrl, text}, this, changeQuickRedirect, false, 20325, new Class[]{ViewGroup.class, String.class, String.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.layout_store_index_service_desc_item, parent, false);
        ImageView imageView = view.findViewById(R.id.icon);
        TextView textView = view.findViewById(R.id.text);
        textView.setText(text);
        LJImageLoader.with(parent.getContext())
            .url(imgUrl)
            .into(imageView);
        return view;
    }

    @Override
    public int layout() {
        return R.layout.wrap_store_index_category;
    }

    /**
     * Feeds Category items to the five-column grid. It holds the list passed in and never modifies
     * it.
     */
    public static class CateGoryAdapter extends RecyclerView.Adapter<CateGoryViewHolder> {

        public static ChangeQuickRedirect changeQuickRedirect;

        private List<Category> list;

        public CateGoryAdapter(List<Category> list) {
            this.list = list;
        }

        @NonNull
        @Override
        public CateGoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 20326, new Class[]{ViewGroup.class, Integer.TYPE}, CateGoryViewHolder.class);
            if (result.isSupported) {
                return (CateGoryViewHolder) result.result;
            }
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View view = layoutInflater.inflate(R.layout.wrap_store_index_category_item, parent, false);
            CateGoryViewHolder holder = new CateGoryViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull CateGoryViewHolder holder, int position) {
            // The analytics bridge is told of every bind before the proxy check, so it runs even
            // when the rest of the method is taken over.
            AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 20327, new Class[]{CateGoryViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Null entries are passed to bind, which ignores them, and they receive no exposure
            // tag.
            Category item = list.get(position);
            holder.bind(item, position);
            if (item != null) {
                // The exposure tag on the item view carries the position as menu_id, plus the
                // category id and name. These are the same keys the icon's click event posts.
                ViewEvent viewEvent = new ViewEvent("40183");
                ExposureTags.setExposureTag(holder.itemView, position, viewEvent.uicode("material/home")
                    .action()
                    .put("menu_id", String.valueOf(position))
                    .put("entity_id", item.categoryId)
                    .put("entity_name", item.categoryName)
                    .getEvent());
            }
        }

        @Override
        public int getItemCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20328, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // A null list counts as empty rather than failing.
            return list != null ? list.size() : 0;
        }
    }

    /**
     * Holds the icon and label views of one category cell, looked up once at creation.
     */
    public static class CateGoryViewHolder extends RecyclerView.ViewHolder {

        public static ChangeQuickRedirect changeQuickRedirect;

        private ImageView imageView;
        private TextView textView;

        public CateGoryViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv);
            textView = itemView.findViewById(R.id.tv);
        }

        public void bind(Category category, int position) {
            if (PatchProxy.proxy(new Object[]{category, new Integer(position)}, this, changeQuickRedirect, false, 20329, new Class[]{Category.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // A null category leaves the views as they were last bound, including the old click
            // listener.
            if (category == null) {
                return;
            }
            LJImageLoader.with(imageView.getContext())
                .url(category.logo)
                .into(imageView);
            textView.setText(category.categoryName);
            // Only the icon is clickable. The listener captures category and position from this
            // bind, and a later bind replaces it with current values. Navigation to
            // category.schema happens before the click event is posted.
            imageView.setOnClickListener(v -> {
                if (PatchProxy.proxy(new Object[]{category, new Integer(position), v}, null, changeQuickRedirect, true, 20330, new Class[]{Category.class, Integer.TYPE, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                RouteNavigator.openScheme(v.getContext(), category.schema);
                new ClickEvent("40184")
                    .uicode("material/home")
                    .action()
                    .put("menu_id", String.valueOf(position))
                    .put("entity_id", category.categoryId)
                    .put("entity_name", category.categoryName)
                    .post();
            });
        }
    }
}
