/*
 * Holds page data for a site: header fields, share data, a dynamic card, banners, icons, key nodes
 * and a service-flow entry. Each KeyNodeBean holds DetailBean cards. A DetailBean can carry senior
 * cards, an invite, images, contact text, a person, an evaluation, a satisfaction collect, a jump
 * link, a service promise and nearby map data. TextBean is used throughout for styled text, and
 * every class is a public-field holder with no methods.
 */
package com.cydetec.jinggong.sdk.base.net.bean.newhouse;

import com.ke.libcore.base.support.net.bean.img.ImgDisplayBean;
import com.ke.libcore.base.support.net.bean.map.nearby.MapNearbyMendianDetailBean;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.share.ShareBean;
import com.cydetec.jinggong.sdk.activity.evaluate.bean.EvaluateQuestionBean;

import java.util.List;

/**
 * desc : 新房工地页的bean
 */
public class NewHouseBeforeWorkBean {
    /**
     * These header fields repeat NewHouseCommonHeaderBean's names instead of extending it, so a
     * header change must be made in both places.
     */
    public String projectStatus;
    public String title;
    public String resblockName;
    public String area;
    public String frameDescription;
    public String resblockDesc;
    public String address;
    public String switchSiteSchema; // 切换工地
    public String switchSiteText;// 工地切换文字
    public ShareBean share; // 分享
    public DynamicCardBean dynamicCard; // 动态消息卡
    public String brandName; // 品牌Code码
    public String roleType; // 1管家角色 2非管家角色
    public List<BannerBean> banner;
    public List<HomeDetailBenIconItemBean> iconList;
    public List<KeyNodeBean> keyNodes;
    public DecorateServiceFlow decorateServiceFlow;
    public String greetContent;
    /**
     * Reuses the nested InviteFamilyBean from NewHouseCommonHeaderBean, whose fields are private
     * and read only through getters.
     */
    public NewHouseCommonHeaderBean.InviteFamilyBean inviteFamily;

    /**
     * code and status are int codes; hasOpen and hasFile default to false when not assigned.
     */
    public static class KeyNodeBean extends BaseItemDto {
        public int code;
        public int status;
        public String nodeName;
        public boolean hasOpen;
        public boolean hasFile;
        public List<DetailBean> detailList;
    }

    public static class BannerBean {
        public String schema;
        public ImgDisplayBean imageUrl;
    }

    public static class DetailBean extends BaseItemDto {
        public String time;
        public TextBean title;
        public TextBean content;
        public String imageUrl;
        public TextBean storeRemark;
        public String scheme;
        public String bgColor;
        public String borderColor;
        /**
         * Both SeniorCardInfo fields share one type, so both use the same title, subtitle, image,
         * schema and button shape.
         */
        public SeniorCardInfo seniorCardInfo;
        public SeniorCardInfo seniorCardInfo2;
        public InviteBean invite;
        public List<ImageBean> images;
        public MajorImageBean majorImage;
        public ContactTextBean contactText;
        public Person person;
        public Evaluate evaluate;
        public SatisfactCollect satisfactCollect;
        /**
         * imageNumInLine and cardType are ints that default to 0 when not assigned, so a 0 cannot
         * be told apart from an unset value.
         */
        public int imageNumInLine;
        public JumpLink jumpLink;
        public int cardType;
        public ServicePromise servicePromise;

        public MapNearbyMendianDetailBean mapNearbyMendianDetailBean;
    }

    public static class ServicePromise {

        public String bgImage;
        public String bgColor;
        public TextBean title;
        public String icon;
        public List<ServicePromiseContent> contents;


    }

    public static class ServicePromiseContent {

        public String text;

        public List<ServicePromiseContentPositon> positions;

    }

    public static class ServicePromiseContentPositon {
        /**
         * Starts at -1 instead of Java's default 0, so an instance whose start is never assigned
         * keeps -1 and differs from one at offset 0; length and color keep 0 and null.
         */
        public int start = -1;
        public int length;
        public String color;


    }

    public static class SeniorCardInfo {
        public TextBean title;
        public TextBean subTitle;
        public String imgUrl;
        public String schema;
        public ButtonInfo button;
    }

    public static class ButtonInfo {
        public TextBean name;
        public String bgColor;
    }

    /**
     * bold, boldLength and boldSkip default to false, 0 and 0; titleFont is an int that also
     * defaults to 0.
     */
    public static class TextBean {
        public String titleText;
        public int titleFont;
        public String titleColor;
        public boolean bold;
        public int boldLength;
        public int boldSkip;
    }

    public static class InviteBean {
        public String time;
        public String address;
        public String img;
        public String schema;
    }

    public static class ImageBean {
        public String imageUrl;
        public String imageText;
        public String imageSchema;
        public String confirmImageUrl;
        public String unConfirmImageUrl;
    }

    public static class MajorImageBean {
        public String imageUrl;
        public String imageSchema;
    }

    public static class ContactTextBean {
        public JumpText content;
        public String userId;
        public String avatorUrl;
        public String type;//1 建议咨询区域之星,0 默认金管家，
        public String schema;
        public String title;
        public String desc;

        public JumpText name;
        public MajorImageBean icon;

    }

    public static class JumpText {
        public String text;
        public String phone;
        public String textColor;
        public int canClick;//跳转，或者拨打电话
        public String scheme;
        public String userId;

    }

    public static class Person {
        public String schema;
        public String name;
        public String avator;
    }

    public static class Evaluate {
        public String title;
        public String scheme;
        public String customerCommissionCode;
        public int selectedStatus;
        public int canClick;
    }

    public static class JumpLink {
        public TextBean text;
        public String icon;
        public String schema;
    }

    public static class SatisfactCollect {
        public String title;
        public String desc;
        public String schema;
        public boolean isNew;
        public String satisfyId;
        /**
         * totalScore is a String here, while StarListBean in NewHouseAfterBean holds totalScore as
         * a list of integers.
         */
        public String totalScore;
        public EvaluateQuestionBean firstQuestion;
        /**
         * Set to false explicitly, which matches the default a boolean field gets anyway.
         */
        public boolean hasSubmitScore = false;

    }

    public static class DecorateServiceFlow {
        public String icon;
        public String schema;
        public TextBean text;
    }

    public static class IconBean {
        public String imageUrl;
        public String schema;
        public String title;
        public String toast;
    }

    /**
     * Extends BaseItemDto like KeyNodeBean and DetailBean; content is a list of plain strings,
     * unlike the TextBean fields.
     */
    public static class DynamicCardBean extends BaseItemDto {
        public String image;
        public String scheme;
        public List<String> content;
    }
}
