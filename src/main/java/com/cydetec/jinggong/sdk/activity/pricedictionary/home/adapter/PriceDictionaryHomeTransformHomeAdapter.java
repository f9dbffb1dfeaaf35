/*
 * Shows product items as RecyclerView rows, each with an image, a title, an optional subtitle, a
 * price and a unit. A caller passes a list to bindData, which copies it into the adapter's own
 * list and redraws every row. RecyclerView then calls onCreateViewHolder to inflate rows and
 * onBindViewHolder to fill each one from that list by position. Each method first asks PatchProxy
 * whether the call is taken; if it is, the method returns PatchProxy's result and skips its own
 * body. A row whose item has a schema opens that schema on tap and posts a click event.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.home.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.appconfig.index.IndexConfigLoader;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.pricedictionary.home.bean.PriceDictionaryHomeResultBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class PriceDictionaryHomeTransformHomeAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The adapter owns this list object. bindData only clears and refills it, so changes the
     * caller later makes to its own list don't show until bindData runs again.
     */
    private List<PriceDictionaryHomeResultBean.ProductItemBean> list = new ArrayList<>();

    /**
     * The argument must not be null, because addAll would throw. An empty list clears all rows.
     */
    public void bindData(List<PriceDictionaryHomeResultBean.ProductItemBean> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 18256, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 18257, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
        if (proxy.isSupported) {
            return (ViewHolder) proxy.result;
        }
        // attachToRoot is false because RecyclerView adds the row itself. The parent is passed
        // only so the layout's params are resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.price_dictionary_home_material_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Reports each bind to the analytics bridge, then forwards to the typed overload. The cast
        // holds because the body of onCreateViewHolder builds only this ViewHolder type.
        AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
        onBindViewHolder((ViewHolder) holder, position);
    }

    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(position)}, this, changeQuickRedirect, false, 18258, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null entry binds nothing and returns here.
        final PriceDictionaryHomeResultBean.ProductItemBean productItemBean = this.list.get(position);
        if (productItemBean == null) {
            return;
        }
        // Each field below has an else branch that resets its view. Holders are recycled, and
        // without the reset a row could keep the previous item's image or text.
        if (!TextUtils.isEmpty(productItemBean.imgUrl)) {
            LJImageLoader.with(MyApplication.getInstance()).url(productItemBean.imgUrl).into(viewHolder.imageView);
        } else {
            viewHolder.imageView.setImageDrawable(null);
        }
        if (!TextUtils.isEmpty(productItemBean.title)) {
            viewHolder.tvTitle.setText(productItemBean.title);
        } else {
            viewHolder.tvTitle.setText("");
        }
        // The subtitle row takes no space when there is no desc.
        if (!TextUtils.isEmpty(productItemBean.desc)) {
            viewHolder.tvSubtitle.setVisibility(View.VISIBLE);
            viewHolder.tvSubtitle.setText(productItemBean.desc);
        } else {
            viewHolder.tvSubtitle.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(productItemBean.price)) {
            viewHolder.tvPriceNumber.setText(productItemBean.price);
        } else {
            viewHolder.tvPriceNumber.setText("");
        }
        if (!TextUtils.isEmpty(productItemBean.unit)) {
            viewHolder.tvPriceUnit.setText(productItemBean.unit);
        } else {
            viewHolder.tvPriceUnit.setText("");
        }
        // Only items with a schema get a listener. The else branch clears any listener left on a
        // recycled row, so tapping that row can't open another item's schema.
        if (!TextUtils.isEmpty(productItemBean.schema)) {
            viewHolder.contentView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    // Returns without navigating when PatchProxy takes the call or when the
                    // analytics bridge returns 1.
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 18260, new Class[]{View.class}, Void.TYPE).isSupported || 1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                        return;
                    }
                    RouteNavigator.openScheme(MyApplication.getInstance(), productItemBean.schema);
                    // After the schema opens, posts a click event carrying a constant button_type
                    // label and the current project order id from IndexConfigLoader.
                    new ModuleClickEvent("49712").uicode("utopia/saasc/price_dictionary").action(2).addParam("button_type", "美好改造家").addParam("project_order_id", IndexConfigLoader.getInstance().getCurrentProjectOrderId()).post();
                }
            });
        } else {
            viewHolder.contentView.setOnClickListener(null);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18259, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (this.list != null) {
            return this.list.size();
        }
        return 0;
    }

    /**
     * Looks up the row's six views once, when the holder is created, so each bind only sets values
     * on them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private View contentView;
        private ImageView imageView;
        private TextView tvPriceNumber;
        private TextView tvPriceUnit;
        private TextView tvSubtitle;
        private TextView tvTitle;

        public ViewHolder(@NonNull View view) {
            super(view);
            this.contentView = view.findViewById(R.id.cotent_view);
            this.imageView = (ImageView) view.findViewById(R.id.img);
            this.tvTitle = (TextView) view.findViewById(R.id.tv_title);
            this.tvSubtitle = (TextView) view.findViewById(R.id.tv_subtitle);
            this.tvPriceNumber = (TextView) view.findViewById(R.id.tv_price_number);
            this.tvPriceUnit = (TextView) view.findViewById(R.id.tv_price_unit);
        }
    }
}
