/*
 * Binds a product card in the topic list: image, bold title, optional subtitle, price, unit, and a
 * click that opens the item's schema route and posts a click event. Each field has an else branch
 * because recycled view holders are reused for other items. Values left over from a previous item
 * must be reset there.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.topic.wrap;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.project.manager.ProjectManager;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.route.Router;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.pricedictionary.home.bean.PriceDictionaryHomeResultBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Binds one product card. Empty fields clear the view's current content, and an empty subtitle is
 * hidden.
 */
public class PriceTopicCardWrap extends RecyBaseViewObtion<PriceDictionaryHomeResultBean.ProductItemBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int layout() {
        return R.layout.price_dictionary_home_material_item;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, PriceDictionaryHomeResultBean.ProductItemBean data, int position) {
        if (PatchProxy.proxy(new Object[]{holder, data, position}, this, changeQuickRedirect, false, 18603, new Class[]{BaseViewHolder.class, PriceDictionaryHomeResultBean.ProductItemBean.class, int.class}, Void.TYPE).isSupported)
            return;
        // A null item leaves the holder showing whatever it showed before.
        if (data == null)
            return;
        if (!TextUtils.isEmpty(data.imgUrl)) {
            LJImageLoader.with(MyApplication.getApplication()).url(data.imgUrl).into(holder.getView(R.id.img));
        } else {
            holder.setImageDrawable(R.id.img, null);
        }
        if (!TextUtils.isEmpty(data.title)) {
            holder.setText(R.id.tv_title, data.title);
            // Bold is applied only when a title exists, and the empty case does not reset the
            // typeface.
            holder.setTypeface(R.id.tv_title, Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            holder.setText(R.id.tv_title, "");
        }

        if (!TextUtils.isEmpty(data.desc)) {
            holder.setText(R.id.tv_subtitle, data.desc);
            // In this view holder, setGone(id, true) makes the subtitle visible and false makes it
            // gone.
            holder.setGone(R.id.tv_subtitle, true);
        } else {
            holder.setGone(R.id.tv_subtitle, false);
        }

        if (!TextUtils.isEmpty(data.price)) {
            holder.setText(R.id.tv_price_number, data.price);
        } else {
            holder.setText(R.id.tv_price_number, "");
        }
        if (!TextUtils.isEmpty(data.unit)) {
            holder.setText(R.id.tv_price_unit, data.unit);
        } else {
            holder.setText(R.id.tv_price_unit, "");
        }
        // Without a schema the click listener is cleared here.
        if (!TextUtils.isEmpty(data.schema)) {
            // The listener captures this item's data, so every bind replaces it with a listener
            // for the new item.
            holder.setOnClickListener(R.id.cotent_view, new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 18604, new Class[]{View.class}, Void.TYPE).isSupported)
                        return;
                    // When the analytics bridge returns 1 the click stops here, so no route opens
                    // and no event is posted.
                    if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                        return;
                    }
                    Router.open(MyApplication.getApplication(), data.schema);

                    // Posted after routing, with the current project order id from ProjectManager
                    // as a parameter.
                    new ModuleClickEvent("49714").uicode("utopia/saasc/price_dictionary/topics")
                            .action(1).addParam("project_order_id", ProjectManager.getInstance().getCurrentProjectOrderId()).post();
                }
            });
        } else {
            holder.setOnClickListener(R.id.cotent_view, (View.OnClickListener) null);
        }
    }
}
