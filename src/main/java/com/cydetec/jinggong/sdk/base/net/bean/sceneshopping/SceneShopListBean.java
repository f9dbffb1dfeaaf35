/*
 * Models a list of shoppable scenes: each SceneShopListItemBean has a title, images with placed
 * labels, a product list, praise and collect state, author and share data. The two BaseItemDto
 * subclasses report different item types through getItemType. One adapter list can therefore hold
 * scene rows and product rows and tell them apart by the two constants at the end of the class.
 */
package com.cydetec.jinggong.sdk.base.net.bean.sceneshopping;

import com.ke.libcore.base.support.net.bean.img.ImgDisplayBean;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.base.BaseListBean;
import com.ke.libcore.support.net.bean.share.ShareBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class SceneShopListBean extends BaseListBean {

    public static class MetaBean {

        public int bytes;
        public int height;
        public int width;
        public String mime;
    }

    public static class LabelItemBean {
        public int id;
        public int positionX;
        public int positionY;
        public String type;
        public String value;
        /**
         * These are boxed Integer ids, so an entry may be null after parsing, and the same holds
         * for ImageBean.skuIds.
         */
        public List<Integer> skuIds;
        public boolean select;

        public boolean na_right_half;
    }

    public static class ImageBean {

        public String imageUrl;
        public MetaBean meta;
        public ImgDisplayBean displayResources;

        public List<LabelItemBean> labels;
        public List<Integer> skuIds;

        public String contentId;

        public String schema;

        public String imageWatermarkUrl;
    }

    public static class ContentBean {
        public List<ImageBean> images;
    }

    public static class SceneShopAuthBean {

        public String schema;

        public String avatar;

        // 身份标签
        public String type;

        // 用户名称
        public String name;

        // 是否已关注
        public boolean isAttention;

        public String id;

        public String avatarTag;

        // 是否已认证
        public boolean isCertified;

    }

    public static class ProducItemBean extends BaseItemDto {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int skuId;
        public String name;
        public String imgUrl;
        public String salePrice;
        public int saleState;
        public String schema;

        public List<String> tags;

        /**
         * Returns 0x02, so product rows can be told apart from scene rows, which return 0x01.
         */
        @Override
        public int getItemType() {
            return TYPE_HORIZONTAL_PRODUCT;
        }
    }

    public static class PraiseAndCollectBean {
        /**
         * Counts here are Strings, not ints as in ImgDetailBean, so parse them before doing any
         * arithmetic.
         */
        public String praiseAmount;
        public boolean isPraise;
        public String praiseType;

        public String collectAmount;
        public boolean isCollected;
        public String collectType;
        public String collectImageUrl;
    }

    public static class SceneShopListItemBean extends BaseItemDto {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String imageContentId;

        public String contentId;

        public String title;

        public String description;

        public ContentBean content;

        public List<ProducItemBean> productList;

        public PraiseAndCollectBean praiseAndCollect;

        public SceneShopAuthBean author;

        public ShareBean shareInfo;

        public String schema;

        /**
         * Every scene row reports TYPE, whatever its content holds.
         */
        @Override
        public int getItemType() {
            return TYPE;
        }
    }

    public List<SceneShopListItemBean> list;

    /**
     * TYPE and TYPE_HORIZONTAL_PRODUCT must stay distinct, or getItemType could no longer separate
     * scene rows from product rows.
     */
    public static final int TYPE = 0x01;
    public static final int TYPE_HORIZONTAL_PRODUCT = 0x02;
}
