/*
 * Details one scene-shopping entry with a title, description and two ids. It reuses
 * SceneShopListBean's product and content types for related products and images.
 */
package com.ke.libcore.base.support.net.bean.sceneshopping;

import com.ke.libcore.support.net.bean.base.BaseListBean;

import java.util.List;

public class SceneShopDetailBean extends BaseListBean {

    /**
     * 场景购详情页面下，相关好物
     */
    public List<SceneShopListBean.ProducItemBean> productList;

    public String title;
    public String description;

    public String contentId;
    public String imageContentId;

    public SceneShopListBean.ContentBean content;
}
