/*
 * Binds one sub-category cell of the knowledge grid: its title text, an icon loaded from bean.pic
 * through LJImageLoader, and a tap that opens bean.schema through RouteNavigator.
 * BeiwoKnowRightCategoryWrap registers it as view type 3 of the nested three-column grid it
 * builds, and feeds it each entry of a second-level category's list.
 */
package com.cydetec.jinggong.sdk.activity.beiwoknow.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.route.JingGongRoute;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.beiwokonw.BeiwoKnowBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 备沃知识库子类目
 */

public class BeiwoKnowCategoryItemWrap extends RecyBaseViewObtion<BeiwoKnowBean.BeiwoKnowCategorySecondBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public int layout() {
        return R.layout.layout_beiwo_know_category_listitem;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, final BeiwoKnowBean.BeiwoKnowCategorySecondBean bean, int position) {
        // When the Robust redirect reports that it handled the call, the whole binding is skipped.
        if (PatchProxy.proxy(new Object[]{holder, bean, new Integer(position)}, this, changeQuickRedirect, false, 14210, new Class[]{BaseViewHolder.class, BeiwoKnowBean.BeiwoKnowCategorySecondBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null bean leaves the recycled view as it was, including any click listener from its
        // previous binding.
        if (bean != null) {
            TextView titleTxt = holder.itemView.findViewById(R.id.tv_title);
            // An empty title clears whatever text the recycled view already shows.
            if (titleTxt != null) {
                titleTxt.setText(bean.title);
            }

            ImageView categoryIcon = holder.itemView.findViewById(R.id.imv_category_icon);
            if (categoryIcon != null) {
                // The loader is given the application instance as its context, not the item view's
                // context.
                LJImageLoader.with(MyApplication.getInstance()).url(bean.pic).into(categoryIcon);
            }

            //点击
            if (!TextUtils.isEmpty(bean.schema)) {
                holder.itemView.setOnClickListener(view -> {
                    if (PatchProxy.proxy(new Object[]{bean, holder, view}, null, changeQuickRedirect, true, 14211, new Class[]{BeiwoKnowBean.BeiwoKnowCategorySecondBean.class, BaseViewHolder.class, View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A schema containing "http" gets a referrer naming knowledge/list appended
                    // before it is opened, while any other scheme is opened unchanged.
                    if (bean.schema.contains("http")) {
                        String pageReferrer = JingGongRoute.appendPageReferrer(bean.schema, "knowledge/list");
                        RouteNavigator.openScheme(holder.itemView.getContext(), pageReferrer);
                    } else {
                        RouteNavigator.openScheme(holder.itemView.getContext(), bean.schema);
                    }

                });
            } else {
                holder.itemView.setOnClickListener(null);
            }
        }
    }

}
