/*
 * Binds one combo material search result row: a shared PriceComboMaterialWrapHelper draws the
 * image, label and price, and the title shows the search keyword in bold.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.search.wrap;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.pricedictionary.common.PriceComboMaterialWrapHelper;
import com.cydetec.jinggong.sdk.activity.pricedictionary.home.bean.PriceDictionaryHomeResultBean;

/**
 * @Description 套餐物料
 */
public class PriceSearchComboMaterialWrap extends PriceSearchCommonWrap<PriceDictionaryHomeResultBean.ProductItemBean, BaseViewHolder> {
    private PriceComboMaterialWrapHelper mMaterialWrapHelper;

    public PriceSearchComboMaterialWrap(String keyword, String parentId, String tabId) {
        super(keyword);
        // The helper is built once per wrap from the parent and tab IDs and a fixed path string,
        // and it is reused for every row this wrap binds.
        mMaterialWrapHelper = new PriceComboMaterialWrapHelper(parentId, tabId, "utopia/saasc/price_dictionary/search");
    }

    @Override
    public int layout() {
        return R.layout.price_search_material_item;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, PriceDictionaryHomeResultBean.ProductItemBean data, int position) {
        if (data == null) {
            return;
        }
        mMaterialWrapHelper.bindImageView(holder, data);
        mMaterialWrapHelper.bindLabelView(holder, data);
        mMaterialWrapHelper.bindPriceView(holder, data);
        // An empty title clears tv_title.
        if (!TextUtils.isEmpty(data.title)) {
            // getSpannable returns the plain title when the keyword does not appear in it.
            holder.setText(R.id.tv_title, getSpannable(data.title));
        } else {
            holder.setText(R.id.tv_title, "");
        }
    }

}
