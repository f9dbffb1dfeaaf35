/*
 * Models a style-test response: a session id, the space types with their before and after icons
 * and totals, and the images to show. Each image carries display resources and a StrategyInfo.
 */
package com.cydetec.jinggong.sdk.base.net.bean.styletest.maintest;

import com.ke.libcore.base.support.net.bean.img.ImgDisplayBean;

import java.io.Serializable;
import java.util.List;

public class StyleTestResponse {

    public String sessionId;
    public List<StyleTypeBean> spaceTypeList;
    public List<StyleTestImageBean> imageList;

    public static class StyleTypeBean {
        public String code;
        public String name;
        public String beforeIcon;
        public String afterIcon;
        public int total;
    }

    public static class StyleTestImageBean{
        public String imageUrl;
        public String spaceType;
        public String desc;
        public String contentId;
        public ImgDisplayBean displayResources;
        public StrategyInfo strategy_info;
    }

    /**
     * Being Serializable lets the Parcelable beans in StyleTestResultResponse write it with
     * writeSerializable and read it back with a cast.
     */
    public static class StrategyInfo implements Serializable{
        public String fb_expo_id;
        public String fb_item_type;
        public String fb_item_detail;
    }
}
