/*
 * Binds one product row of a price dictionary combo list: its image, title, optional label, and a
 * price badge whose tap opens a material spec dialog. Each bind method takes the adapter's view
 * holder and a ProductItemBean. Image, title and price are rewritten on every bind, so a recycled
 * row does not show the previous item's values. The combo id and tab code given at construction
 * are passed to PriceMaterialSpecManager on a tap, and the UI code decides whether that tap is
 * reported as a click event.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.common;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.support.appconfig.index.IndexConfigLoader;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.skel.app.DimenUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.pricedictionary.home.bean.PriceDictionaryHomeResultBean;
import com.cydetec.jinggong.sdk.activity.pricedictionary.material.dialog.PriceMaterialSpecManager;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 标题+升级价UI
 */
public class PriceComboMaterialWrapHelper {
    /**
     * Robust hot-patch hook shared by the methods below: when a patch is installed for a method,
     * it returns early after PatchProxy runs the patch instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Combo and tab identifiers handed to PriceMaterialSpecManager when a row is tapped.
     */
    private String mComboId;
    private String mTabCode;
    /**
     * Page UI code: it is sent with the click event and compared with the material page code to
     * decide whether to report at all.
     */
    private String mUICode;

    public PriceComboMaterialWrapHelper(String comboId, String tabCode, String uiCode) {
        mComboId = comboId;
        mTabCode = tabCode;
        mUICode = uiCode;
    }

    public void bindImageView(BaseViewHolder helper,
                              PriceDictionaryHomeResultBean.ProductItemBean data) {
        if (PatchProxy.proxy(new Object[]{helper, data}, this, changeQuickRedirect, false, 18075,
                new Class[]{BaseViewHolder.class, PriceDictionaryHomeResultBean.ProductItemBean.class}, void.class).isSupported) {
            return;
        }
        // With an empty URL nothing is loaded, and the image view is cleared.
        if (!TextUtils.isEmpty(data.imgUrl)) {
            LJImageLoader.with(helper.itemView.getContext())
                    .url(data.imgUrl)
                    .into(helper.getView(R.id.image));
        } else {
            helper.setImageDrawable(R.id.image, null);
        }
    }

    public void bindTitleView(BaseViewHolder helper,
                              PriceDictionaryHomeResultBean.ProductItemBean data) {
        if (PatchProxy.proxy(new Object[]{helper, data}, this, changeQuickRedirect, false, 18076,
                new Class[]{BaseViewHolder.class, PriceDictionaryHomeResultBean.ProductItemBean.class}, void.class).isSupported) {
            return;
        }
        // An empty title clears the previous text.
        if (!TextUtils.isEmpty(data.title)) {
            helper.setText(R.id.tv_title, data.title);
        } else {
            helper.setText(R.id.tv_title, "");
        }
    }

    /**
     * Shows label.context in tv_desc when present and styles it by label.type; with no label, or
     * with empty text, the view is gone. In BaseViewHolder.setGone, true means visible and false
     * means gone.
     */
    public void bindLabelView(BaseViewHolder helper,
                              PriceDictionaryHomeResultBean.ProductItemBean data) {
        if (PatchProxy.proxy(new Object[]{helper, data}, this, changeQuickRedirect, false, 18077,
                new Class[]{BaseViewHolder.class, PriceDictionaryHomeResultBean.ProductItemBean.class}, void.class).isSupported) {
            return;
        }
        // label
        if (data.label != null) {
            if (!TextUtils.isEmpty(data.label.context)) {
                helper.setText(R.id.tv_desc, data.label.context);
                helper.setGone(R.id.tv_desc, true);
            } else {
                helper.setGone(R.id.tv_desc, false);
            }
            Context context = helper.itemView.getContext();
            // With a null type the text is still set, but the styling from an earlier bind of this
            // recycled view is left as it was.
            if (data.label.type == null) {
                return;
            }
            // Types 1 and 3 render as plain text. Width 0 together with rightToRight 0 (the
            // parent) lets ConstraintLayout stretch the view between its constraints, out to the
            // parent's right edge.
            if (data.label.type.equals("1") || data.label.type.equals("3")) {
                helper.setTextColor(R.id.tv_desc, context.getResources().getColor(R.color.color_666666));
                View view = helper.getView(R.id.tv_desc);
                view.setPadding(0, 0, 0, 0);
                view.setBackground(null);
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
                layoutParams.width = 0;
                layoutParams.rightToRight = 0;
            } else if (data.label.type.equals("2")) {
                helper.setTextColor(R.id.tv_desc, context.getResources().getColor(R.color.color_5373B2));
                View view = helper.getView(R.id.tv_desc);
                view.setPadding(getPadding(4), getPadding(3), getPadding(4), getPadding(3));
                view.setBackgroundResource(R.drawable.color_1a5373b2_radius_2_bg);
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
                layoutParams.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                layoutParams.rightToRight = ConstraintLayout.LayoutParams.UNSET;
            }
        } else {
            helper.setGone(R.id.tv_desc, false);
        }
    }

    /**
     * Picks one of three badge styles. An individual item shows the price_in_combo text with its
     * price. Otherwise, an empty price or exactly "0" shows the free text, and any other price
     * shows the upgrade text. For example, "0" gives the free badge, while "0.00" is not equal to
     * "0" and gives the upgrade badge with 0.00.
     */
    public void bindPriceView(BaseViewHolder helper,
                              PriceDictionaryHomeResultBean.ProductItemBean data) {
        if (PatchProxy.proxy(new Object[]{helper, data}, this, changeQuickRedirect, false, 18078,
                new Class[]{BaseViewHolder.class, PriceDictionaryHomeResultBean.ProductItemBean.class}, void.class).isSupported) {
            return;
        }
        // The TextView itself is needed because the trailing arrow drawable is set on it directly,
        // not through the holder.
        TextView priceTv = (TextView) helper.getView(R.id.tv_price);
        Context context = helper.itemView.getContext();
        if (data.isIndividual()) {
            helper.setText(R.id.tv_price, context.getString(R.string.price_in_combo, data.price));
            helper.setTextColor(R.id.tv_price, context.getResources().getColor(R.color.color_CAA772));
            helper.setBackgroundRes(R.id.tv_price, R.drawable.sdk_shape_radius_2_solid_1acaa772);
            priceTv.setCompoundDrawablesWithIntrinsicBounds(null, null, AppContextUtils.getDrawable(R.drawable.arrow_upgrade_price_in_combo), null);
        } else if (TextUtils.isEmpty(data.price) || "0".equals(data.price)) {
            helper.setText(R.id.tv_price, context.getString(R.string.free_in_combo));
            helper.setTextColor(R.id.tv_price, context.getResources().getColor(R.color.color_E1523D));
            helper.setBackgroundRes(R.id.tv_price, R.drawable.sdk_shape_radius_2_solid_1ae1523d);
            priceTv.setCompoundDrawablesWithIntrinsicBounds(null, null, AppContextUtils.getDrawable(R.drawable.arrow_free_in_combo), null);
        } else {
            helper.setText(R.id.tv_price, context.getString(R.string.upgrade_price_in_combo, data.price));
            helper.setTextColor(R.id.tv_price, context.getResources().getColor(R.color.color_CAA772));
            helper.setBackgroundRes(R.id.tv_price, R.drawable.sdk_shape_radius_2_solid_1acaa772);
            priceTv.setCompoundDrawablesWithIntrinsicBounds(null, null, AppContextUtils.getDrawable(R.drawable.arrow_upgrade_price_in_combo), null);
        }
        // The listener is replaced on every bind, so the closure always refers to the current
        // data, holder and context.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18081, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A return value of 1 from the analytics bridge ends the click before the dialog
                // is opened.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return;
                // The item's context must be an Activity for this cast; it is passed along with
                // the product's type and code.
                PriceMaterialSpecManager priceMaterialSpecManager =
                    new PriceMaterialSpecManager((Activity) context, mComboId, mTabCode, data.type, data.code);

                priceMaterialSpecManager.showMaterialDialog();
                // The tag keyed by R.id.tv_price holds the detach listener from the previous tap,
                // so repeated taps keep at most one such listener registered on this item view.
                View.OnAttachStateChangeListener oldListener =
                    (View.OnAttachStateChangeListener) helper.itemView.getTag(R.id.tv_price);
                if (oldListener != null) {
                    helper.itemView.removeOnAttachStateChangeListener(oldListener);
                }
                View.OnAttachStateChangeListener detachListener = new View.OnAttachStateChangeListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onViewAttachedToWindow(View v) {
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18082, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (priceMaterialSpecManager != null) {
                            priceMaterialSpecManager.cancel();
                        }
                    }
                };
                helper.itemView.setTag(R.id.tv_price, detachListener);
                helper.itemView.addOnAttachStateChangeListener(detachListener);
                // The event is posted only for the material page UI code; other pages open the
                // dialog without reporting.
                if ("utopia/saasc/price_dictionary/material".equals(mUICode)) {
                    reportClickEvent();
                }
            }
        });
    }

    /**
     * Posts click event 49716 with this helper's UI code, action 1, and the project order id that
     * IndexConfigLoader holds at the moment of the click.
     */
    private void reportClickEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18079, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        new ModuleClickEvent("49716")
                .uicode(mUICode)
                .action(1)
                .put("project_order_id", IndexConfigLoader.getInstance().getCurrentProjectOrderId())
                .post();
    }

    /**
     * Converts dp to pixels through DimenUtil; the int cast drops any fraction, so a result of
     * 8.25 px becomes 8.
     */
    private int getPadding(int dp) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dp}, this, changeQuickRedirect, false, 18080, new Class[]{int.class}, int.class);
        if (proxy.isSupported) return (int) proxy.result;
        return (int) DimenUtil.dpToPx(dp);
    }
}
