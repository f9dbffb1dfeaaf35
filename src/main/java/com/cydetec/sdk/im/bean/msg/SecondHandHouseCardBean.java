/*
 * Holds the data for a house listing card sent as a message. It carries the listing's code, image,
 * link, type and sale-state codes, price with its display text, three text lines, room counts and
 * area, prompts for sender and receiver, two long time values, and an optional list of buttons.
 * All fields are public and are set and read directly, and the nested @IntDef annotations list the
 * allowed type and state codes for source-level lint checks.
 */
package com.cydetec.sdk.im.bean.msg;

import androidx.annotation.IntDef;
import androidx.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

@Keep
public class SecondHandHouseCardBean extends UnknownMsgBean {

    public String houseCode;
    public String houseImgUrl;
    public int houseType;// 1、出售 2、租赁 3、分散式公寓 4、新房
    public int houseState;// 1: 在售 2: 已售 3: 暂停
    public String houseName;
    public String schemeUrl;
    public int price;//24500
    public String price_text;//普通住房－面议、普通住房－已售、普通住房－租  赁－1800～1900元/月等
    public String lineText1;//竹林阑馨城  2卷益花园 天域华城
    public String lineText2;//更新桥桃园南里《和谐家园》 小区内环境优美3室1厅1卫102㎡目前在售 中层(共5层)小区内环境优美，设施齐全，精装修，自住品质
    public String lineText3;//嘉园路 跃进路 新都汇 ～4000

    public int houseBedroomCount;
    public int houseHallCount;
    public double area;
    public String communityName;
    public String orientation;
    public String guidance;
    public String brandLabel;
    public String senderPrompt;
    public String receiverPrompt;
    public long validTime;
    public long timeoutTime;

    /**
     * 卡片下方的按钮，可配置其中一个或多个
     */
    public List<SecondHandHouseButton> buttons;


    /**
     * Retained only in source, so it costs nothing at runtime; lint uses it to flag ints outside 1
     * to 4 wherever a field, parameter or return value is marked with it.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {
            HOUSE_TYPE_SELL,
            HOUSE_TYPE_RENT,
            HOUSE_TYPE_RENT_DISTRIBUTED_APARTMENT,
            HOUSE_TYPE_NEW
    })
    public @interface HOUSE_TYPE {
    }

    public static final int HOUSE_TYPE_SELL = 1;
    public static final int HOUSE_TYPE_RENT = 2;
    public static final int HOUSE_TYPE_RENT_DISTRIBUTED_APARTMENT = 3;
    public static final int HOUSE_TYPE_NEW = 4;


    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {
            HOUSE_STATE_ON_SALE,
            HOUSE_STATE_SOLD,
            HOUSE_STATE_STOP_SELLING
    })
    public @interface HOUSE_STATE {
    }


    public static final int HOUSE_STATE_ON_SALE = 1;
    public static final int HOUSE_STATE_SOLD = 2;
    public static final int HOUSE_STATE_STOP_SELLING = 3;


    /**
     * Holds one entry of the buttons list; all three fields are plain strings with no defaults, so
     * any of them may be null.
     */
    public static class SecondHandHouseButton {
        public String target_ucid;//目的ucid,
        public String text; /*按钮文本*/
        public String action; /*按钮类型*/
    }

}
