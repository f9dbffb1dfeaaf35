/*
 * Describes one scene with its title, ids, description, image content and product list. It reuses
 * the nested types of SceneShopListBean, so each product here reports TYPE_HORIZONTAL_PRODUCT.
 */
package com.cydetec.jinggong.sdk.base.net.bean.sceneshopping;

import com.ke.libcore.support.net.bean.base.BaseListBean;

import java.util.List;

public class SceneShopDetailBean extends BaseListBean {

    public String title;

    public String contentId;

    public String description;

    public String imageContentId;

    public SceneShopListBean.ContentBean content;

    public List<SceneShopListBean.ProducItemBean> productList;
}
