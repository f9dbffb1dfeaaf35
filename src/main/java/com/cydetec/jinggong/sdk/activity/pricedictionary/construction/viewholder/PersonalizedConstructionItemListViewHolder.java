/*
 * Shows one priced package item in a row. The constructor looks up the content view, three text
 * views and an arrow once, and bindData writes the bean's title, price and unit into them. When
 * the bean has a schema, the arrow shows and a row click opens that scheme through RouteNavigator,
 * then posts a ModuleClickEvent with the current project order id. Without a schema, the arrow is
 * hidden and the click listener removed.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.construction.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.appconfig.index.IndexConfigLoader;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.pricedictionary.construction.bean.PersonalizedConstructionResultBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PersonalizedConstructionItemListViewHolder extends RecyclerView.ViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Whole-row view that receives the click listener; the arrow itself gets none.
     */
    private View contentView;

    private TextView tvTitle;

    private TextView tvPrice;

    private TextView tvPriceUnit;

    private ImageView imgRightArrow;

    public PersonalizedConstructionItemListViewHolder(@NonNull View itemView) {
        super(itemView);
        this.contentView = itemView.findViewById(R.id.content_view);
        this.tvTitle = itemView.findViewById(R.id.tv_title);
        this.tvPrice = itemView.findViewById(R.id.tv_price);
        this.tvPriceUnit = itemView.findViewById(R.id.tv_unit);
        this.imgRightArrow = itemView.findViewById(R.id.img_right_arrow);
    }

    public void bindData(PersonalizedConstructionResultBean.PackageItemBean itemBean) {
        if (PatchProxy.proxy(new Object[]{itemBean}, this, changeQuickRedirect, false, 18135,
                new Class[]{PersonalizedConstructionResultBean.PackageItemBean.class}, void.class).isSupported) {
            return;
        }
        // A null bean leaves the row exactly as its previous bind left it, including any listener.
        if (itemBean == null) {
            return;
        }

        // Each text is set only when non-empty, so a null or empty field keeps whatever text the
        // view already shows.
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
            imgRightArrow.setVisibility(View.VISIBLE);
            // A new listener is made on each bind and captures itemBean, so a click always opens
            // the schema of the bean bound most recently to this row.
            contentView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 18136,
                            new Class[]{View.class}, void.class).isSupported) {
                        return;
                    }
                    // A return of 1 from the analytics bridge ends the click here, before
                    // navigation and before the event is posted.
                    if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                        return;
                    }
                    // Uses the application context from MyApplication, not the clicked view's
                    // context.
                    RouteNavigator.openScheme(MyApplication.getContext(), itemBean.schema);
                    // The event carries action 1 and this page's uicode, plus the project order id
                    // read from IndexConfigLoader at click time, not at bind time.
                    new ModuleClickEvent("49715")
                            .uicode("utopia/saasc/price_dictionary/construction")
                            .action(1)
                            .addParam("project_order_id", IndexConfigLoader.getInstance().getCurrentProjectOrderId())
                            .post();
                }
            });
        } else {
            imgRightArrow.setVisibility(View.GONE);
            // a recycled view must not keep the click target of a previous item
            contentView.setOnClickListener(null);
        }
    }
}
