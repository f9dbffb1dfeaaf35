/*
 * Binds the title row of the shopping list: it sets the title text and shows the coupon button
 * only when the bean's showUseCoupon flag is true. The click listener given to the constructor is
 * the only receiver of coupon taps. Each tap first posts a module click event, then passes the
 * tapped view on.
 */
package com.cydetec.jinggong.store.shopping.wrap;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.net.bean.shopping.StoreShoppingTitleBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ShoppingTitleWrap extends RecyBaseViewObtion<StoreShoppingTitleBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fixed at construction. It may be null, and then the coupon button does nothing.
     */
    private View.OnClickListener mOnClickListener;

    public ShoppingTitleWrap (View.OnClickListener mOnClickListener){
        this.mOnClickListener = mOnClickListener;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, StoreShoppingTitleBean bean, int position) {
        if (PatchProxy.proxy(new Object[]{holder, bean, new Integer(position)}, this, changeQuickRedirect, false, 20837, new Class[]{BaseViewHolder.class, StoreShoppingTitleBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null bean leaves the recycled title and coupon views as they were.
        if (bean == null) {
            return;
        }

        holder.setText(R.id.tv_title, bean.title);
        holder.setGone(R.id.tv_coupon, bean.showUseCoupon);
        // The listener is attached again on every bind. It captures nothing from the bean, so only
        // the text and the button's visibility change from row to row.
        holder.getView(R.id.tv_coupon).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 20838, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(view,this)) {
                    return;
                }
                // The analytics event is posted only when a listener exists, so a tap with no
                // receiver records nothing.
                if (mOnClickListener != null){
                    new ModuleClickEvent("41970").post();
                    mOnClickListener.onClick(view);
                }
            }
        });
    }

    @Override
    public int layout() {
        return R.layout.store_shopping_title_item;
    }
}
