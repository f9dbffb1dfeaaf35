/*
 * Binds one product item from the price-dictionary home result into the combo-material row layout.
 * The constructor builds a helper from the two entry strings plus a fixed path string. Each bind
 * then hands title, image, label and price to that helper in turn, so the drawing logic for the
 * row lives in the helper.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.material.wrap;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.pricedictionary.common.PriceComboMaterialWrapHelper;
import com.cydetec.jinggong.sdk.activity.pricedictionary.home.bean.PriceDictionaryHomeResultBean;

public class PriceComboMaterialWrap extends RecyBaseViewObtion<PriceDictionaryHomeResultBean.ProductItemBean, BaseViewHolder> {

    private PriceComboMaterialWrapHelper mMaterialWrapHelper;

    public PriceComboMaterialWrap(String priceDictionaryEntry, String materialEntry) {
        mMaterialWrapHelper = new PriceComboMaterialWrapHelper(priceDictionaryEntry, materialEntry, "utopia/saasc/price_dictionary/material");
    }

    @Override
    public void bindViewHolder(BaseViewHolder baseViewHolder, PriceDictionaryHomeResultBean.ProductItemBean productItemBean, int position) {
        // A null item returns before any binding, so a recycled holder keeps whatever the previous
        // item wrote into its views.
        if (productItemBean == null) {
            return;
        }

        mMaterialWrapHelper.bindTitleView(baseViewHolder, productItemBean);
        mMaterialWrapHelper.bindImageView(baseViewHolder, productItemBean);
        mMaterialWrapHelper.bindLabelView(baseViewHolder, productItemBean);
        mMaterialWrapHelper.bindPriceView(baseViewHolder, productItemBean);
    }

    @Override
    public int layout() {
        return R.layout.price_combo_material_item;
    }
}
