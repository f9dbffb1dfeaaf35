/*
 * Binds a product group row from one ActivityVoListBean: a header image, the group title, a
 * three-column product grid and an optional "more" link. bindViewHolder makes the row span the
 * whole staggered grid and builds a new ProductAdapter from the bean. The adapter keeps the bean's
 * product list, name and type. Each ProductViewHolder shows one product's image and name; a tap
 * anywhere on the cell opens the product's schema and posts a click event. The adapter tags each
 * bound cell for exposure.
 */
package com.cydetec.jinggong.store.index.wrap;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.support.dig.event.ClickEvent;
import com.ke.libcore.support.dig.event.ViewEvent;
import com.ke.libcore.support.expose.util.ExposureTags;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.net.bean.index.IndexResponse;
import com.cydetec.jinggong.store.net.bean.index.ProductBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * Row binder for an ActivityVoListBean with layout R.layout.wrap_store_index_product. It keeps no
 * state of its own between binds.
 */
public class HotGoodsWrap extends RecyBaseViewObtion<IndexResponse.ActivityVoListBean, BaseViewHolder> {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void bindViewHolder(@NonNull BaseViewHolder holder, IndexResponse.ActivityVoListBean item, int parentPosition) {
        // When the proxy reports the call as supported, the bind is done there and the views stay
        // untouched.
        if (PatchProxy.proxy(new Object[]{holder, item, new Integer(parentPosition)}, this, changeQuickRedirect, false, 20331, new Class[]{BaseViewHolder.class, IndexResponse.ActivityVoListBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Same full-span rule as the other store rows: in a staggered grid the group covers every
        // column. The params are set back on the view so the change is applied.
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            holder.itemView.setLayoutParams(lp);
        }
        // The header image is given lib_placeholder as its placeholder while item.imgUrl is
        // loaded.
        LJImageLoader.with(holder.itemView.getContext())
            .url(item.imgUrl)
            .placeHolder(R.drawable.lib_placeholder)
            .into((ImageView) holder.getView(R.id.iv));
        holder.setText(R.id.tv_title, item.name);
        RecyclerView recyclerView = holder.getView(R.id.recycler_product_inner);
        // Three products per row. A new layout manager and adapter on every bind means a recycled
        // holder never keeps the previous group's products.
        GridLayoutManager manager = new GridLayoutManager(holder.itemView.getContext(), 3);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(new ProductAdapter(item));
        // With BaseViewHolder.setGone, false hides tv_more and true shows it. A null or empty
        // moreTitle hides the link. Otherwise the link shows the title and opens item.schema on
        // tap.
        if (TextUtils.isEmpty(item.moreTitle)) {
            holder.setGone(R.id.tv_more, false);
        } else {
            holder.setGone(R.id.tv_more, true);
            holder.setText(R.id.tv_more, item.moreTitle);
            holder.getView(R.id.tv_more).setOnClickListener(v -> {
                if (PatchProxy.proxy(new Object[]{item, v}, null, changeQuickRedirect, true, 20332, new Class[]{IndexResponse.ActivityVoListBean.class, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                RouteNavigator.openScheme(v.getContext(), item.schema);
            });
        }
    }

    @Override
    public int layout() {
        return R.layout.wrap_store_index_product;
    }

    /**
     * Adapter for one group's products. It reads productBaseVoList, name and type from the bean
     * once, at construction. groupName and type are used only as tracking values, not for display.
     */
    public static class ProductAdapter extends RecyclerView.Adapter<ProductViewHolder> {

        public static ChangeQuickRedirect changeQuickRedirect;

        private final List<ProductBean> list;
        private final String groupName;
        private final String type;

        public ProductAdapter(IndexResponse.ActivityVoListBean item) {
            this.list = item.productBaseVoList;
            this.groupName = item.name;
            this.type = item.type;
        }

        @NonNull
        @Override
        public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 20333, new Class[]{ViewGroup.class, Integer.TYPE}, ProductViewHolder.class);
            if (result.isSupported) {
                return (ProductViewHolder) result.result;
            }
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View view = layoutInflater.inflate(R.layout.wrap_store_index_product_item, parent, false);
            ProductViewHolder holer = new ProductViewHolder(view);
            return holer;
        }

        @Override
        public void onBindViewHolder(@NonNull ProductViewHolder holder, int position) {
            // The analytics bridge sees every bind, even one the proxy then takes over.
            AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 20334, new Class[]{ProductViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            ProductBean item = list.get(position);
            // A null product is neither bound nor tagged. The exposure tag carries group name, list
            // type, position and SKU id, the same keys the click event posts.
            if (item != null) {
                holder.bind(item, groupName, type, position);
                ViewEvent viewEvent = new ViewEvent("40185");
                ExposureTags.setExposureTag(holder.itemView, position, viewEvent.uicode("material/home")
                    .action()
                    .put("groupName", groupName)
                    .put("list_type", type)
                    .put("menu_id", String.valueOf(position))
                    .put("goods_id", item.skuId)
                    .getEvent());
            }
        }

        @Override
        public int getItemCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20335, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // A group without a product list shows an empty grid.
            return list != null ? list.size() : 0;
        }
    }

    /**
     * Holds the image and name views of one product cell, looked up once at creation.
     */
    public static class ProductViewHolder extends RecyclerView.ViewHolder {

        public static ChangeQuickRedirect changeQuickRedirect;

        private ImageView imageView;
        private TextView textView;

        public ProductViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv);
            textView = itemView.findViewById(R.id.tv);
        }

        /**
         * Called only with a non-null bean, whose fields are read directly. The listener is set on
         * the whole item view and replaced on each bind, so it always uses this bind's bean,
         * group, type and position.
         */
        public void bind(ProductBean bean, String groupName, String type, int position) {
            if (PatchProxy.proxy(new Object[]{bean, groupName, type, new Integer(position)}, this, changeQuickRedirect, false, 20336, new Class[]{ProductBean.class, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            LJImageLoader.with(imageView.getContext())
                .url(bean.imgUrl)
                .into(imageView);
            textView.setText(bean.skuName);
            itemView.setOnClickListener(v -> {
                if (PatchProxy.proxy(new Object[]{bean, groupName, type, new Integer(position), v}, null, changeQuickRedirect, true, 20337, new Class[]{ProductBean.class, String.class, String.class, Integer.TYPE, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The product's route opens before the click event is posted.
                RouteNavigator.openScheme(v.getContext(), bean.schema);
                new ClickEvent("40186")
                    .uicode("material/home")
                    .action()
                    .put("groupName", groupName)
                    .put("list_type", type)
                    .put("menu_id", String.valueOf(position))
                    .put("goods_id", bean.skuId)
                    .post();
            });
        }
    }
}
