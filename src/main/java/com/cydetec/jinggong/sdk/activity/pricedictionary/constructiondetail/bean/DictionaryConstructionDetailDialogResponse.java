/*
 * Spec-selection data for the craft dialog, extending the shared spec list bean with a title.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.constructiondetail.bean;

import com.cydetec.jinggong.sdk.activity.pricedictionary.common.spec.bean.PriceSpecValueListBean;

public class DictionaryConstructionDetailDialogResponse extends PriceSpecValueListBean {
    public String title;
}
