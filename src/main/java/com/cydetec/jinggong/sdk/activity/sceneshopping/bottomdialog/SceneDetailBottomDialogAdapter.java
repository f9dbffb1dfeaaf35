/*
 * Lists products in a bottom dialog, one row per item. bindData copies the given list, stores the
 * page id, content id and click listener, then redraws every row. Each bind goes through the
 * untyped onBindViewHolder, which first reports to the analytics bridge and then runs the typed
 * bind. The typed bind fills the image, title, tags and price, greys out off-sale items, wires the
 * click that opens the product schema, and tags the row with an exposure event. The ids from
 * bindData are read at bind and click time, so bindData must run before rows appear.
 */
package com.cydetec.jinggong.sdk.activity.sceneshopping.bottomdialog;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.widget.PriceTextView;
import com.ke.libcore.core.widget.roundedImg.RoundedImageView;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.dig.action.EventAction;
import com.ke.libcore.support.dig.event.ViewEvent;
import com.ke.libcore.support.expose.util.ExposureTags;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.sceneshopping.SceneShopListBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class SceneDetailBottomDialogAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * bindData clears and refills this list instead of keeping the caller's list, so later changes
     * to that list reach the adapter only when bindData runs again.
     */
    private List<SceneShopListBean.ProducItemBean> productList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    // 上报绑定事件后交给类型化的绑定方法处理
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The analytics report runs before binding. The cast holds because onCreateViewHolder only
        // produces this class's ViewHolder.
        com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge.onBindViewHolder(this, viewHolder, position);
        onBindViewHolder((ViewHolder) viewHolder, position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public RoundedImageView imgProduct;
        public TextView tvTitle;
        public TextView tvLabel;
        public PriceTextView priceTextView;
        public TextView tvOffline;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.root_view);
            imgProduct = itemView.findViewById(R.id.img_product);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvLabel = itemView.findViewById(R.id.tv_label);
            priceTextView = itemView.findViewById(R.id.priceTextView);
            tvOffline = itemView.findViewById(R.id.tv_offline);
        }
    }

    private String mPageId;
    private String mContentId;

    /**
     * data must be non-null because addAll reads it directly, and an empty list clears the dialog.
     * notifyDataSetChanged redraws every row rather than diffing.
     */
    public void bindData(String pageId, String contentId, List<SceneShopListBean.ProducItemBean> data, OnItemClickListener onItemClickListener) {
        if (PatchProxy.isSupport(new Object[]{pageId, contentId, data, onItemClickListener}, this, changeQuickRedirect, false, 18944, new Class[]{String.class, String.class, List.class, OnItemClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pageId, contentId, data, onItemClickListener}, this, changeQuickRedirect, false, 18944, new Class[]{String.class, String.class, List.class, OnItemClickListener.class}, Void.TYPE);
            return;
        }
        this.productList.clear();
        this.productList.addAll(data);
        this.onItemClickListener = onItemClickListener;
        mPageId = pageId;
        mContentId = contentId;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (PatchProxy.isSupport(new Object[]{viewGroup, new Integer(viewType)}, this, changeQuickRedirect, false, 18945, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class)) {
            return (ViewHolder) PatchProxy.accessDispatch(new Object[]{viewGroup, new Integer(viewType)}, this, changeQuickRedirect, false, 18945, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.scene_detail_bottom_dialog_item, viewGroup, false);
            return new ViewHolder(view);
        }
    }

    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {
        if (PatchProxy.isSupport(new Object[]{viewHolder, new Integer(position)}, this, changeQuickRedirect, false, 18946, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewHolder, new Integer(position)}, this, changeQuickRedirect, false, 18946, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // A null entry returns before any view of the row is touched.
        final SceneShopListBean.ProducItemBean producItemBean = productList.get(position);
        if (producItemBean == null) {
            return;
        }

        // Rows without a schema get a null listener, so a recycled row cannot keep the previous
        // product's click.
        if (!TextUtils.isEmpty(producItemBean.schema)) {
            viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 18948, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 18948, new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    // A result of 1 from the analytics bridge stops the click here, before
                    // navigation, the item callback and the click event.
                    if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                        return;
                    }
                    //跳转到商品详情
                    RouteNavigator.openScheme(v.getContext(), producItemBean.schema);
                    if (onItemClickListener != null) {
                        // Receives the position captured when this row was bound.
                        onItemClickListener.onItemClick(position);
                    }
                    //点击弹窗切换 商品入口
                    new ModuleClickEvent("42261")
                            .uicode(mPageId)
                            .action(2)
                            .put("content_id", mContentId)
                            .put("goods_id", String.valueOf(producItemBean.skuId))
                            .post();

                }
            });
        } else {
            viewHolder.rootView.setOnClickListener(null);
        }

        if (!TextUtils.isEmpty(producItemBean.imgUrl) && viewHolder.imgProduct != null) {
            // Loads through the application context and shows the shared placeholder until the
            // image arrives.
            LJImageLoader.with(MyApplication.getInstance()).url(producItemBean.imgUrl)
                    .placeHolder(R.drawable.lib_placeholder)
                    .into(viewHolder.imgProduct);
        }

        if (!TextUtils.isEmpty(producItemBean.name) && viewHolder.tvTitle != null) {
            viewHolder.tvTitle.setText(producItemBean.name);
        }

        // Tags are joined with a spaced middle dot: ["A", "B", "C"] gives "A · B · C", and a
        // single tag "A" is shown alone. A null or empty tag list leaves the label text unchanged.
        if (producItemBean.tags != null && !producItemBean.tags.isEmpty() && viewHolder.tvLabel != null) {
            StringBuilder labelBuilder = new StringBuilder();
            if (producItemBean.tags.size() == 1) {
                labelBuilder.append(producItemBean.tags.get(0));
            } else {
                for (int i = 0; i < producItemBean.tags.size(); i++) {
                    if (i > 0) {
                        labelBuilder.append(" · ");
                    }
                    labelBuilder.append(producItemBean.tags.get(i));
                }
            }
            viewHolder.tvLabel.setText(labelBuilder.toString());
        }
        // PriceTextView
        if (!TextUtils.isEmpty(producItemBean.salePrice)) {
            // salePrice must parse as a double; for example, "129.50" gives 129.5 for setPrice. An
            // empty price hides the whole price view instead.
            double price = Double.parseDouble(producItemBean.salePrice);
            viewHolder.priceTextView.setPrice(price);
            viewHolder.priceTextView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.priceTextView.setVisibility(View.GONE);
        }
        //根据商品是否下架，动态设置商品标题，标签的颜色 和价格。
        final TextView tvPriceUnit = (TextView) viewHolder.priceTextView.findViewById(R.id.tv_price_unit);
        final TextView tv_price_ = (TextView) viewHolder.priceTextView.findViewById(R.id._tv_price_);
        final TextView tv_price_decimal_ = (TextView) viewHolder.priceTextView.findViewById(R.id._tv_price_decimal_);
        // saleState 2 marks an off-sale product. Its title, tags and the unit, integer and decimal
        // price views looked up above turn #999999, and the offline badge shows. Any other state
        // restores the normal colours and hides the badge, which recycled rows need.
        if (producItemBean.saleState == 2) {

            viewHolder.tvTitle.setTextColor(Color.parseColor("#999999"));
            viewHolder.tvLabel.setTextColor(Color.parseColor("#999999"));
            if (tvPriceUnit != null && tv_price_ != null && tv_price_decimal_ != null) {
                tvPriceUnit.setTextColor(Color.parseColor("#999999"));
                tv_price_.setTextColor(Color.parseColor("#999999"));
                tv_price_decimal_.setTextColor(Color.parseColor("#999999"));
            }

            viewHolder.tvOffline.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvTitle.setTextColor(Color.parseColor("#222222"));
            viewHolder.tvLabel.setTextColor(Color.parseColor("#CAAE85"));
            if (tvPriceUnit != null && tv_price_ != null) {
                tvPriceUnit.setTextColor(Color.parseColor("#222222"));
                tv_price_.setTextColor(Color.parseColor("#222222"));
                tv_price_decimal_.setTextColor(Color.parseColor("#222222"));
            }
            viewHolder.tvOffline.setVisibility(View.GONE);
        }

        //曝光商品入口
        EventAction event = new ViewEvent("42257")
                .uicode(mPageId)
                .action(2)
                .put("content_id", mContentId)
                .put("goods_id", String.valueOf(producItemBean.skuId));
        // Attaches the built view event and the row position to the item view for exposure
        // reporting.
        ExposureTags.setExposureTag(viewHolder.itemView, position, event.build());


    }

    @Override
    public int getItemCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18947, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18947, new Class[0], Integer.TYPE)).intValue();
        } else {
            // Counts the copied list, so the result reflects the last bindData.
            return productList.size();
        }
    }

    /**
     * Gets the bound position after the schema opens. It is not called when the analytics bridge
     * stops the click.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
