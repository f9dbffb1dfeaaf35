/*
 * Binds one sub-category cell in the grid that StoreCategoryRightWrap nests inside each section.
 * The cell shows the name and icon. When the item has a route schema, a tap opens that route and
 * posts a click event. Every bind also tags the view for exposure tracking. The section's
 * categoryId passed to the constructor is reported as entity_id in both events, and the child's
 * own categoryId as entity_type.
 */
package com.cydetec.jinggong.store.classify.category;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.support.dig.event.ClickEvent;
import com.ke.libcore.support.dig.event.ViewEvent;
import com.ke.libcore.support.expose.util.ExposureTags;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.net.bean.StoreClassifyBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StoreCategoryItemWrap extends RecyBaseViewObtion<StoreClassifyBean.ItemListBean, BaseViewHolder> {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The categoryId of the enclosing section, fixed for every cell this wrap binds.
     */
    private final String parentCategoryId;

    public StoreCategoryItemWrap(String parentCategoryId) {
        this.parentCategoryId = parentCategoryId;
    }

    @Override
    public int layout() {
        return R.layout.store_category_right_itemview;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, StoreClassifyBean.ItemListBean itemListBean, int position) {
        if (PatchProxy.proxy(new Object[]{holder, itemListBean, new Integer(position)}, this, changeQuickRedirect, false, 19850, new Class[]{BaseViewHolder.class, StoreClassifyBean.ItemListBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null item returns before the click listener and exposure tag are touched, so a
        // recycled view keeps the ones it had.
        if (itemListBean == null) {
            return;
        }
        // The holder is rebuilt on every bind, so the two findViewById lookups run each time.
        // Either lookup can return null if the layout lacks the id, which is why the calls below
        // check for null.
        ViewHolder viewHolder = new ViewHolder(holder.itemView);
        // Title and icon are set only when present. An empty name leaves the title as the last
        // binding left it; an empty URL clears the icon.
        if (!TextUtils.isEmpty(itemListBean.categoryName) && viewHolder.tvTitle != null) {
            viewHolder.tvTitle.setText(itemListBean.categoryName);
        }
        if (viewHolder.imgCategoryIcon != null && !TextUtils.isEmpty(itemListBean.picUrl)) {
            // Images are loaded with the application context rather than the view's context.
            LJImageLoader.with(MyApplication.getAppContext()).url(itemListBean.picUrl).into(viewHolder.imgCategoryIcon);
        } else if (viewHolder.imgCategoryIcon != null) {
            viewHolder.imgCategoryIcon.setImageDrawable(null);
        }
        // Only items with a schema are tappable.
        if (!TextUtils.isEmpty(itemListBean.schema)) {
            holder.itemView.setOnClickListener((View v) -> {
                if (PatchProxy.proxy(new Object[]{holder, itemListBean, v}, this, changeQuickRedirect, false, 19851, new Class[]{BaseViewHolder.class, StoreClassifyBean.ItemListBean.class, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The route opens first, then the click event is posted with the same three fields
                // the exposure event uses.
                RouteNavigator.openScheme(holder.itemView.getContext(), itemListBean.schema);
                // 点击
                new ClickEvent("40192")
                        .uicode("material/category")
                        .action()
                        .put("entity_id", parentCategoryId)
                        .put("entity_name", itemListBean.categoryName)
                        .put("entity_type", itemListBean.categoryId)
                        .post();
            });
        } else {
            // Clearing the listener keeps a recycled view from opening the route of the item it
            // showed before.
            holder.itemView.setOnClickListener(null);
        }
        // 子品类曝光
        ExposureTags.setExposureTag(holder.itemView,
                position,
                new ViewEvent("40191")
                        .uicode("material/category")
                        .action()
                        .put("entity_id", parentCategoryId)
                        .put("entity_name", itemListBean.categoryName)
                        .put("entity_type", itemListBean.categoryId)
                        .getEvent());
    }

    private static class ViewHolder {
        private TextView tvTitle;

        private ImageView imgCategoryIcon;

        public ViewHolder(View itemView) {
            imgCategoryIcon = itemView.findViewById(R.id.imv_category_icon);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }

    }
}
