/*
 * Shows one priced package item in a row: bindData fills the title, price and unit texts and, when
 * the bean has a schema, shows an arrow and makes a whole-row click open that scheme through
 * RouteNavigator. Without a schema, the arrow is hidden and any earlier click listener is cleared.
 * Unlike PersonalizedConstructionItemListViewHolder, a click posts no ModuleClickEvent.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.construction.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.pricedictionary.construction.bean.PersonalizedConstructionResultBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PersonalizedConstructionPackageItemViewHolder extends RecyclerView.ViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Receives the row click listener; the arrow view has none of its own.
     */
    private View contentView;

    private TextView tvTitle;

    private TextView tvPrice;

    private TextView tvPriceUnit;

    private ImageView imageRightArrow;

    /**
     * Views are looked up once here so each bind only writes to them.
     */
    public PersonalizedConstructionPackageItemViewHolder(@NonNull View itemView) {
        super(itemView);
        this.contentView = itemView.findViewById(R.id.content_view);
        this.tvTitle = itemView.findViewById(R.id.tv_title);
        this.tvPrice = itemView.findViewById(R.id.tv_price);
        this.tvPriceUnit = itemView.findViewById(R.id.tv_unit);
        this.imageRightArrow = itemView.findViewById(R.id.img_right_arrow);
    }

    public void bindData(PersonalizedConstructionResultBean.PackageItemBean itemBean) {
        if (PatchProxy.proxy(new Object[]{itemBean}, this, changeQuickRedirect, false, 18137,
                new Class[]{PersonalizedConstructionResultBean.PackageItemBean.class}, void.class).isSupported) {
            return;
        }
        // A null bean changes nothing, leaving texts, arrow and listener from the previous bind.
        if (itemBean == null) {
            return;
        }

        // Texts update only for non-empty values; a null or empty field keeps the view's current
        // text.
        if (!TextUtils.isEmpty(itemBean.title)) {
            tvTitle.setText(itemBean.title);
        }

        if (!TextUtils.isEmpty(itemBean.price)) {
            tvPrice.setText(itemBean.price);
        }

        if (!TextUtils.isEmpty(itemBean.unit)) {
            tvPriceUnit.setText(itemBean.unit);
        }

        if (!TextUtils.isEmpty(itemBean.schema)) {
            imageRightArrow.setVisibility(View.VISIBLE);
            // Replaces any earlier listener with one bound to this itemBean.
            contentView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 18138,
                            new Class[]{View.class}, void.class).isSupported) {
                        return;
                    }
                    // When the analytics bridge returns 1, the click stops before navigation.
                    if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                        return;
                    }
                    // The scheme opens with the application context from MyApplication rather than
                    // the view's own context.
                    RouteNavigator.openScheme(MyApplication.getContext(), itemBean.schema);
                }
            });
        } else {
            imageRightArrow.setVisibility(View.GONE);
            // a recycled view must not keep the click target of a previous item
            contentView.setOnClickListener(null);
        }
    }
}
