/*
 * Holds the construction view for a new house after applying: address, area, status title, a
 * dynamic card, key nodes, icon shortcuts and share data. Dynamic cards, key nodes and details
 * extend BaseItemDto, the base item type from the adapter package. A key node nests its details,
 * and each detail nests a person, two text blocks and images.
 */
package com.ke.libcore.support.net.bean.newhouse;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.share.ShareBean;

import java.util.List;

/**
 * 新房申请施工后的信息
 */

public class NewHouseBeforeWorkBean {
    /**
     * 地址
     */
    public String address;
    /**
     * 装修面积
     */
    public String area;
    /**
     * 施工报名动态
     */
    public DynamicCardBean dynamicCard;
    /**
     * 关键节点
     */
    public List<KeyNodeBean> keyNodes;
    /**
     * 订单icon组
     */
    public List<IconBean> iconList;
    /**
     * 公共的分享携带的参数信息
     */
    public ShareBean share;
    /**
     * 施工状态标题
     */
    public String title;
    public String frameDescription;

    public static class DynamicCardBean extends BaseItemDto {
        public String scheme;
        public String image;
        public List<String> content;
    }

    public static class KeyNodeBean extends BaseItemDto {
        /**
         * 节点状态
         */
        public int status;
        public String nodeName;
        public boolean hasOpen;
        public boolean hasFile;
        public List<DetailBean> detailList;
    }

    public static class IconBean {
        public String title;
        public String schema;
        public String imageUrl;
    }

    public static class DetailBean extends BaseItemDto {
        public Person person;
        public String time;
        public TextBean title;
        public TextBean content;
        public String bgColor;
        public List<ImageBean> images;
        /**
         * Count of images per row, sent with each detail alongside its image list.
         */
        public int imageNumInLine;
        public String imageUrl;
        public String scheme;
    }

    /**
     * Used for both a detail's title and its content, so the field names say title even for
     * content.
     */
    public static class TextBean {
        public String titleText;
        public int titleFont;
        public String titleColor;
    }

    public static class Person {
        public String name;
        public String avator;
    }

    public static class ImageBean {
        public String imageText;
        //未加载前默认图标地址
        public String imageUrl;
        //点击跳转协议
        public String imageSchema;
    }
}
