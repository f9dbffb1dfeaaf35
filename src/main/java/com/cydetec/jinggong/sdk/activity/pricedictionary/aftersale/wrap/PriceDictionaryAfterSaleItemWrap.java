/*
 * Binds one after-sale price card in the right-hand list. It fills in the card's text and starts
 * each card collapsed. A tap on the card toggles the description, reports a click event and
 * re-measures a trailing placeholder. The placeholder appears only under the last card and is
 * sized from the screen height minus that card's height. Sizing waits for the card's next layout
 * and applies the height in a posted task; lastHoldViewHeight, shared by every card this wrap
 * binds, lets it skip a resize that would change nothing.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.aftersale.wrap;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.support.appconfig.index.IndexConfigLoader;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.skel.app.AppResourceUtils;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.pricedictionary.aftersale.bean.PriceDictionaryAfterSaleListBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.PatchProxy;

public class PriceDictionaryAfterSaleItemWrap extends RecyBaseViewObtion<PriceDictionaryAfterSaleListBean.AfterSaleItemBean, BaseViewHolder> {
    public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;


    // 上一次设置的占位View的高度
    private int lastHoldViewHeight = 0;

    /**
     * Each bind rewrites all five texts and collapses the description, so a recycled holder never
     * shows the previous card's state. The PatchProxy check lets a loaded patch take over the
     * whole call, and the method returns early when it does.
     */
    @Override
    public void bindViewHolder(BaseViewHolder helper, PriceDictionaryAfterSaleListBean.AfterSaleItemBean cssdAilmentListBean, int position) {
        if (PatchProxy.proxy(new Object[]{helper, cssdAilmentListBean, new Integer(position)}, this, changeQuickRedirect, false, 18063, new Class[]{BaseViewHolder.class, PriceDictionaryAfterSaleListBean.AfterSaleItemBean.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        if (cssdAilmentListBean == null) {
            return;
        }
        View holderView = helper.getView(R.id.holder_view);
        if (!TextUtils.isEmpty(cssdAilmentListBean.title)) {
            helper.setText(R.id.tv_title, cssdAilmentListBean.title);
        } else {
            helper.setText(R.id.tv_title, "");
        }
        if (!TextUtils.isEmpty(cssdAilmentListBean.subTitle)) {
            helper.setText(R.id.tv_subtitle, cssdAilmentListBean.subTitle);
        } else {
            helper.setText(R.id.tv_subtitle, "");
        }
        if (!TextUtils.isEmpty(cssdAilmentListBean.price)) {
            helper.setText(R.id.tv_price, cssdAilmentListBean.price);
        } else {
            helper.setText(R.id.tv_price, "");
        }
        if (!TextUtils.isEmpty(cssdAilmentListBean.unit)) {
            helper.setText(R.id.tv_unit, cssdAilmentListBean.unit);
        } else {
            helper.setText(R.id.tv_unit, "");
        }
        // Only the description has a fallback: a null or empty desc shows the desc_empty_text
        // string, while the other four fields are simply cleared.
        if (!TextUtils.isEmpty(cssdAilmentListBean.desc)) {
            helper.setText(R.id.tv_desc, cssdAilmentListBean.desc);
        } else {
            helper.setText(R.id.tv_desc, AppResourceUtils.getString(R.string.desc_empty_text));
        }
        hideDesc(helper);
        helper.getView(R.id.cl_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18068, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // When the analytics bridge returns 1 the click stops here, with no toggle, report
                // or resize.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                // The visibility of tv_desc is the only record of expansion, so a rebind, which
                // collapses the card, overrides any earlier tap.
                if (helper.getView(R.id.tv_desc).getVisibility() == View.VISIBLE) {
                    hideDesc(helper);
                } else {
                    showDesc(helper);
                }
                reportClickEvent();
                // Expanding or collapsing changes the card height, so the placeholder under the
                // last card is measured again.
                initHolderView(helper, holderView, position);
            }
        });
        initHolderView(helper, holderView, position);
    }

    // 上报卡片点击事件
    private void reportClickEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18064, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Posts the same event, with the current project order id, for both expand and collapse
        // taps.
        new ModuleClickEvent("49718")
                .uicode("utopia/saasc/price_dictionary/after_sale")
                .action(1)
                .param("project_order_id", IndexConfigLoader.getInstance().getCurrentProjectOrderId())
                .post();
    }

    /**
     * Only the final index of mData gets a placeholder; every other position turns recycling back
     * on and hides it. With an empty list no position matches, so the else branch runs.
     */
    private void initHolderView(BaseViewHolder helper, View holderView, int position) {
        if (PatchProxy.proxy(new Object[]{helper, holderView, new Integer(position)}, this, changeQuickRedirect, false, 18065, new Class[]{BaseViewHolder.class, View.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // 最后一个卡片下方加占位View
        if (mData.size() >= 1 && position == (mData.size() - 1)) {
            // The last card is kept out of recycling so that its sized placeholder is not reused
            // at another position.
            if (helper.isRecyclable()) {
                helper.setIsRecyclable(false);
            }
            // 可用高度 = 屏幕高度 - 状态栏高度 - 各固定区域高度
            int mRecycleiewHeight = (DeviceUtil.getScreenHeight(context)
                    - DeviceUtil.getStatusBarHeight(context)
                    - AppContextUtils.dip2px(context, 45)
                    - AppContextUtils.dip2px(context, 40)
                    - AppContextUtils.dip2px(context, 1)
                    - AppContextUtils.dip2px(context, 44)
                    - AppContextUtils.dip2px(context, 1)
                    - AppContextUtils.dip2px(context, 36));

            // 监听布局变化
            helper.getView(R.id.cl_card).addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                // The fixed areas subtracted above total 167dp. At 3px per dp, with a 2340px
                // screen and an 80px status bar, the available height is 2340 - 80 - 501 = 1759px.
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    if (PatchProxy.proxy(new Object[]{v, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom), new Integer(oldLeft), new Integer(oldTop), new Integer(oldRight), new Integer(oldBottom)}, this, changeQuickRedirect, false, 18069, new Class[]{View.class, int.class, int.class, int.class, int.class, int.class, int.class, int.class, int.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The listener is removed at once so it acts once per registration; each bind
                    // and each tap adds a fresh listener for the next layout.
                    v.removeOnLayoutChangeListener(this);
                    // 占位高度 = 可用高度 - 当前卡片高度 + 8dp
                    final int holdViewHeight = mRecycleiewHeight - (v.getHeight()) + AppContextUtils.dip2px(context, 8);

                    // 相同高度，不设置
                    if (lastHoldViewHeight == holdViewHeight && holderView.getHeight() != 0) {
                        return;
                    }
                    // 通过post在布局回调之外设置占位View的高度
                    v.post(new Runnable() {
                        // With the 1759px above, a 400px card and 8dp as 24px, the placeholder
                        // becomes 1759 - 400 + 24 = 1383px. A card of 1783px or taller gives zero
                        // or less, and the placeholder is hidden.
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18070, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            // Resetting lastHoldViewHeight to 0 on hide means the next positive
                            // height can never match it and is always applied.
                            if (holdViewHeight > 0) {
                                ViewGroup.LayoutParams layoutParams = holderView.getLayoutParams();
                                layoutParams.height = holdViewHeight;
                                holderView.setLayoutParams(layoutParams);
                                holderView.setVisibility(View.VISIBLE);
                                lastHoldViewHeight = holdViewHeight;
                            } else {
                                holderView.setVisibility(View.GONE);
                                lastHoldViewHeight = 0;
                            }
                        }
                    });
                }
            });
        } else {
            helper.setIsRecyclable(true);
            holderView.setVisibility(View.GONE);
        }
    }

    /**
     * Passing true to setGone makes tv_desc visible; the label and arrow then switch to the
     * hide-detail text and fold icon. A null holder is ignored.
     */
    private void showDesc(BaseViewHolder helper) {
        if (PatchProxy.proxy(new Object[]{helper}, this, changeQuickRedirect, false, 18066, new Class[]{BaseViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        if (helper == null) {
            return;
        }
        helper.setGone(R.id.tv_desc, true);
        helper.setText(R.id.tv_expand, R.string.price_after_sale_hide_detail);
        helper.setImageResource(R.id.iv_expand, R.drawable.ic_price_after_sale_fold);
    }

    /**
     * This is the reverse of showDesc: it hides tv_desc and restores the expand label and icon.
     */
    private void hideDesc(BaseViewHolder helper) {
        if (PatchProxy.proxy(new Object[]{helper}, this, changeQuickRedirect, false, 18067, new Class[]{BaseViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        if (helper == null) {
            return;
        }
        helper.setGone(R.id.tv_desc, false);
        helper.setText(R.id.tv_expand, R.string.price_expand_text);
        helper.setImageResource(R.id.iv_expand, R.drawable.ic_price_after_sale_expand);
    }

    /**
     * The layout must contain every id looked up above, including holder_view and cl_card.
     */
    @Override
    public int layout() {
        return R.layout.price_dictionary_after_sale_right_item;
    }
}
