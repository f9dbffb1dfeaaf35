/*
 * Models the home page shown during construction. It has top-level header strings, an icon row, a
 * share payload and key nodes, and each key node holds a list of DetailBean cards. DetailBean
 * carries optional sections for many layouts side by side, plus an int cardType. Nothing here ties
 * a section to a card type, so any section may be null. TextBean is the shared styled-text shape,
 * reused by titles, buttons, links, remarks and the service flow.
 */
package com.ke.libcore.base.support.net.bean.newhouse;

import com.ke.libcore.base.support.net.bean.map.nearby.MapNearbyMendianDetailBean;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.share.ShareBean;

import java.util.List;

/**
 * 新房-施工中-首页
 */
public class NewHouseBeforeWorkBean {
    //模版数据
    public DynamicCardBean dynamicCard;
    /**
     * These header fields repeat those of NewHouseCommonHeaderBean, but this class does not extend
     * it. A change to one class is not reflected in the other.
     */
    public String title;
    public String roleType;
    public String frameDescription;
    public String address;
    public String switchSiteText;
    public String area;
    public String resblockDesc;
    public String greetContent;
    public String brandName;
    public String projectStatus;
    public String resblockName;
    public String switchSiteSchema;
    public List<IconBean> iconList;
    /**
     * Uses the common header's invite type, whose fields are private with getters only.
     */
    public NewHouseCommonHeaderBean.InviteFamilyBean inviteFamily;

    public ShareBean share;
    public List<KeyNodeBean> keyNodes;
    public DecorateServiceFlow decorateServiceFlow;// 装修服务流程

    /**
     * This type names its link "scheme" while IconBean uses "schema"; both spellings occur in this
     * file, so check the exact field name.
     */
    public static class DynamicCardBean extends BaseItemDto {
        public String scheme;
        public String image;
        public List<String> content;
    }

    public static class IconBean {
        public String imageUrl;
        public String title;
        public String schema;
        public String toast;
    }

    /**
     * Each key node owns its DetailBean list. status and code are plain ints, with no range
     * declared here.
     */
    public static class KeyNodeBean extends BaseItemDto {
        public String nodeName;
        public int status;
        public int code;
        public List<DetailBean> detailList;
        public boolean hasOpen;
        public boolean hasFile;
    }

    public static class DetailBean extends BaseItemDto {
        public String scheme;// 跳转链接
        // 卡片类型
        public int cardType;
        public String bgColor;

        public ContactTextBean contactText;

        /**
         * Defaults to 0 when the source leaves it out.
         */
        public int imageNumInLine;
        public Person person;
        public TextBean title;
        public TextBean content;
        public String imageUrl;
        public List<ImageBean> images;
        public JumpLink jumpLink;
        public InviteBean invite;

        public SeniorCardInfo seniorCardInfo;
        public MajorImageBean majorImage;
        public ServicePromise servicePromise;
        public Evaluate evaluate;
        public TextBean storeRemark;
        public SatisfactCollect satisfactCollect;// 征求意见/满意度评价

        public String time;

        public MapNearbyMendianDetailBean mapNearbyMendianDetailBean;
        /**
         * A second SeniorCardInfo slot with the same shape as seniorCardInfo.
         */
        public SeniorCardInfo seniorCardInfo2;
        public String borderColor;
    }

    public static class Person {
        public String name;
        public String avator;
        public String schema;
    }

    public static class JumpLink {
        public String icon;
        public String schema;
        public TextBean text;
    }

    public static class InviteBean {
        public String img;
        public String address;
        public String time;
        public String schema;
    }

    /**
     * Shared styled-text shape. The int fields default to 0 and bold defaults to false when they
     * are absent.
     */
    public static class TextBean {
        public String titleText;
        public String titleColor;
        public int titleFont;
        public boolean bold;
        public int boldLength;
        public int boldSkip;
    }

    public static class ImageBean {
        public String imageUrl;
        public String imageText;
        public String imageSchema;
        public String confirmImageUrl;
        public String unConfirmImageUrl;
    }

    public static class SeniorCardInfo {
        public String imgUrl;
        public String schema;
        public TextBean title;
        public ButtonInfo button;
        public TextBean subTitle;
    }

    public static class ButtonInfo {
        public TextBean name;
        public String bgColor;
    }

    public static class MajorImageBean {
        public String imageUrl;
        public String imageSchema;
    }

    public static class ServicePromise {
        public String bgImage;
        public String bgColor;
        public String icon;
        public List<ServicePromiseContent> contents;
        public TextBean title;
    }

    public static class ServicePromiseContent {
        public String text;
        public List<ServicePromiseContentPositon> positions;
    }

    public static class ServicePromiseContentPositon {
        /**
         * start defaults to -1 rather than 0, so an omitted start can be told apart from an
         * explicit 0. length still defaults to 0.
         */
        public int start = -1;
        public int length;
        public String color;
    }

    public static class Evaluate {
        public String title;
        public String scheme;
        public int selectedStatus;
        /**
         * canClick is an int rather than a boolean, here and in JumpText.
         */
        public int canClick;
        public String customerCommissionCode;
    }

    public static class SatisfactCollect {
        public String title;
        public String schema;
        public String desc;
        public String totalScore;
        public String satisfyId;
        public boolean hasSubmitScore = false; // 本地埋的点
    }

    public static class JumpText {
        public String text;
        public String scheme;
        public String userId;
        public String phone;
        public String textColor;
        public int canClick;
    }

    /**
     * The name and content entries are JumpText objects, each with its own scheme, userId and
     * phone. This bean also has its own schema and userId, so the same kind of link data can
     * appear at two levels.
     */
    public static class ContactTextBean {
        public JumpText name;
        public JumpText content;
        public String type;
        public String schema;
        public String userId;
        public String title;
        public String avatorUrl;
        public String desc;
        public MajorImageBean icon;
    }

    /**
     * Shape of the decorateServiceFlow field: an icon and a link plus styled text.
     */
    public static class DecorateServiceFlow {
        public String schema;
        public String icon;
        public TextBean text;
    }
}
