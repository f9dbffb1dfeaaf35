/*
 * Binds a right-column section-title row by writing the bean's titleName into tv_title.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.aftersale.wrap;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.pricedictionary.aftersale.bean.PriceDictionaryAfterSaleTitleBean;
import com.meituan.robust.PatchProxy;

public class PriceDictionaryAfterSaleTitleWrap extends RecyBaseViewObtion<PriceDictionaryAfterSaleTitleBean, BaseViewHolder> {
    public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;

    /**
     * A null bean or an empty titleName leaves tv_title unchanged, so a recycled row keeps its
     * earlier text in that case. The PatchProxy check can return before any of this runs.
     */
    @Override
    public void bindViewHolder(BaseViewHolder helper, PriceDictionaryAfterSaleTitleBean model, int position) {
        if (PatchProxy.proxy(new Object[]{helper, model, new Integer(position)}, this, changeQuickRedirect, false, 18073, new Class[]{BaseViewHolder.class, PriceDictionaryAfterSaleTitleBean.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        if (model == null) {
            return;
        }
        if (!TextUtils.isEmpty(model.titleName)) {
            helper.setText(R.id.tv_title, model.titleName);
        }
    }

    /**
     * The layout must contain a tv_title view for the binding above.
     */
    @Override
    public int layout() {
        return R.layout.after_sale_right_title_wrap;
    }
}
