/*
 * Models a page of scene-shopping entries and their parts. Each list item carries praise and
 * collect state, author, image content, related products and share data. Items and products report
 * different view types through getItemType, so code holding BaseItemDto values can tell them
 * apart. Images and their labels each carry a list of sku ids as Integer values, the same kind of
 * number as the int skuId on products.
 */
package com.ke.libcore.base.support.net.bean.sceneshopping;

import com.ke.libcore.base.support.net.bean.img.ImgDisplayBean;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.base.BaseListBean;
import com.ke.libcore.support.net.bean.share.ShareBean;

import java.util.List;

public class SceneShopListBean extends BaseListBean {

    /**
     * These are the view type constants: TYPE for a scene item and TYPE_HORIZONTAL_PRODUCT for a
     * product. They must stay distinct, because getItemType returns them to separate the two
     * kinds.
     */
    public static final int TYPE = 1;
    public static final int TYPE_HORIZONTAL_PRODUCT = 2;

    public List<SceneShopListItemBean> list;

    public static class SceneShopListItemBean extends BaseItemDto {

        public String imageContentId;
        public PraiseAndCollectBean praiseAndCollect;
        public String title;
        public String description;
        public String schema;
        public String contentId;

        public SceneShopAuthBean author;
        public ContentBean content;

        public List<ProducItemBean> productList;

        public ShareBean shareInfo;

        /**
         * Every scene item reports TYPE, whatever its content.
         */
        @Override
        public int getItemType() {
            return TYPE;
        }
    }

    public static class ContentBean {
        public List<ImageBean> images;
    }

    public static class ProducItemBean extends BaseItemDto {

        public int skuId;
        public String name;
        public String imgUrl;
        public List<String> tags;
        public String salePrice;
        public int saleState;// (1 在售,3 已下架，10已售罄)
        public String schema;

        /**
         * Every product reports TYPE_HORIZONTAL_PRODUCT, whatever its saleState.
         */
        @Override
        public int getItemType() {
            return TYPE_HORIZONTAL_PRODUCT;
        }
    }

    public static class ImageBean {

        public String contentId;
        public String imageUrl;
        public List<LabelItemBean> labels;
        public MetaBean meta;
        public ImgDisplayBean displayResources;
        public String imageWatermarkUrl;
        public String schema;

        public List<Integer> skuIds;
    }

    public static class MetaBean {

        public String mime;
        public int width;
        public int height;
        /**
         * bytes is an int, so it holds sizes only up to Integer.MAX_VALUE.
         */
        public int bytes;
    }

    public static class LabelItemBean {

        public int id;
        public String type;
        public String value;
        public int positionX;
        public int positionY;
        /**
         * When na_right_half is true, the label sits on the right, and false keeps it on the left.
         * select is a separate flag that stays false until it is set.
         */
        public boolean na_right_half;
        public boolean select;

        public List<Integer> skuIds;
    }


    public static class SceneShopAuthBean {

        public String id;
        public String name;
        public String avatar;
        public String avatarTag;
        public String type;
        public boolean isAttention;
        public boolean isCertified;
        public String schema;
    }

    public static class PraiseAndCollectBean {

        public String collectType;
        public String collectImageUrl;
        public String praiseType;
        /**
         * Counts are Strings here, as in PriseAndCollectCommonBean, so they must be parsed before
         * any arithmetic.
         */
        public String collectAmount;
        public String praiseAmount;
        public boolean isCollected;
        public boolean isPraise;
    }
}
