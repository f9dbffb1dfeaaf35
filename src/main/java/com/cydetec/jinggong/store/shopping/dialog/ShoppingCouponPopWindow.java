/*
 * Pops up a full-width panel above an anchor view, showing the original price of the checked cart
 * items and the coupon discount on them. The constructor makes the content transparent and as tall
 * as the popup; onCreateView inflates the layout and keeps the three text views; bindData fills
 * them from the cart bean, so it needs onCreateView to have run first. show sizes the popup from
 * the anchor's position on screen, posts two analytics events and opens it at the top of the
 * window.
 */
package com.cydetec.jinggong.store.shopping.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ke.libcore.core.ui.pop.BaseFilterPopup;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.dig.event.ViewEvent;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.net.bean.shopping.StoreShoppingCartBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ShoppingCouponPopWindow extends BaseFilterPopup {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView mTvCoupon;
    private TextView mTvCouponMoney;
    private TextView mTvMoney;

    /**
     * Height -1 is MATCH_PARENT, so the content fills whatever height show gives the popup.
     */
    public ShoppingCouponPopWindow(Context context) {
        super(context);
        this.mContentView.setBackgroundColor(AppContextUtils.getColor(R.color.transparent));
        ViewGroup.LayoutParams layoutParams = this.mContentView.getLayoutParams();
        layoutParams.height = -1;
        this.mContentView.setLayoutParams(layoutParams);
    }

    @Override
    public View onCreateView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20798, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        View rootView = View.inflate(this.mContext, R.layout.coupon_info_pop, null);
        this.mTvCoupon = (TextView) rootView.findViewById(R.id.tv_coupon);
        this.mTvMoney = (TextView) rootView.findViewById(R.id.tv_money);
        // The close icon and the back area below both dismiss the popup, unless the analytics
        // bridge returns 1.
        rootView.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 20801, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                    return;
                }
                ShoppingCouponPopWindow.this.dismiss();
            }
        });
        rootView.findViewById(R.id.view_back).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 20802, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                    return;
                }
                ShoppingCouponPopWindow.this.dismiss();
            }
        });
        // A tap on the info panel is only reported to analytics and does not dismiss the popup.
        rootView.findViewById(R.id.rl_info).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 20803, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                AnalyticsEventsBridge.onViewClick(view, this);
            }
        });
        this.mTvCouponMoney = (TextView) rootView.findViewById(R.id.tv_coupon_money);
        return rootView;
    }

    /**
     * A null bean leaves the texts unchanged. The prices are appended as they are after the yuan
     * sign. Example: checkedOriginPrice 120 and checkedCouponPrice 20 show "¥120" and "-¥20", and
     * the discount appears in two places.
     */
    public void bindData(StoreShoppingCartBean storeShoppingCartBean) {
        if (PatchProxy.proxy(new Object[]{storeShoppingCartBean}, this, changeQuickRedirect, false, 20799, new Class[]{StoreShoppingCartBean.class}, Void.TYPE).isSupported || storeShoppingCartBean == null) {
            return;
        }
        this.mTvMoney.setText("¥" + storeShoppingCartBean.checkedOriginPrice);
        this.mTvCouponMoney.setText("-¥" + storeShoppingCartBean.checkedCouponPrice);
        this.mTvCoupon.setText("-¥" + storeShoppingCartBean.checkedCouponPrice);
    }

    @Override
    public void show(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 20800, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The height is the anchor's top on screen minus the status bar, so the popup covers the
        // space from below the status bar down to the anchor. Example: anchor top 1800 px and
        // status bar 60 px give a height of 1740 px. 48 is Gravity.TOP, placed at offset 0,0.
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        setWidth(DeviceUtil.getScreenWidth(this.mContext));
        // Posts a view event and a click event with fixed IDs each time the popup is shown.
        new ViewEvent("41974").post();
        new ModuleClickEvent("41973").post();
        setHeight(rect.top - DeviceUtil.getStatusBarHeight(this.mContext));
        showAtLocation(view, 48, 0, 0);
    }
}
