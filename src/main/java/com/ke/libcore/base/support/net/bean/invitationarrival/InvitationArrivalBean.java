/*
 * Models the invitation-to-arrive page as typed sections: header, service guarantee, destination,
 * contact and tips, plus share data. The five int constants equal the values the section classes
 * return from getItemType, so an adapter holding BaseItemDto items can tell them apart.
 * DestinationInfo nests StoreInfo and DateInfo, and TipsInfo and ServiceGuarantee share
 * ListItemBean rows.
 */
package com.ke.libcore.base.support.net.bean.invitationarrival;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.share.ShareBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class InvitationArrivalBean {

    /**
     * Each constant equals a literal returned by one getItemType override, from 0 for HeaderInfo
     * to 4 for ServiceGuarantee. The overrides don't reference these constants, so changing a
     * value means changing the matching literal as well.
     */
    public static final int INVITATION_ARRIVAL_HEADER = 0;
    public static final int INVITATION_ARRIVAL_MENDIAN = 1;
    public static final int INVITATION_ARRIVAL_TIPS = 2;
    public static final int INVITATION_ARRIVAL_CONTACT = 3;
    public static final int INVITATION_ARRIVAL_SECURITY = 4;

    public int type;
    public HeaderInfo header;
    public ServiceGuarantee serviceGuarantee;
    public DestinationInfo destinationInfo;
    public ContactInfo contactInfo;
    public TipsInfo tips;
    public ShareBean share;

    /**
     * Header section, reported as item type 0.
     */
    public static class HeaderInfo extends BaseItemDto {

        public static ChangeQuickRedirect changeQuickRedirect;
        public String bgColor;
        public String title;
        public String subTitle;
        public String icon;

        @Override
        public int getItemType() {
            return 0;
        }
    }

    /**
     * Destination section, item type 1, carrying the store and the visit date with its weather.
     */
    public static class DestinationInfo extends BaseItemDto {

        public static ChangeQuickRedirect changeQuickRedirect;
        public String title;
        public StoreInfo store;
        public DateInfo dateInfo;

        @Override
        public int getItemType() {
            return 1;
        }
    }

    /**
     * Tips section, item type 2, whose rows reuse ListItemBean.
     */
    public static class TipsInfo extends BaseItemDto {

        public static ChangeQuickRedirect changeQuickRedirect;

        public String title;

        public List<ListItemBean> list;

        public String mapImage;

        @Override
        public int getItemType() {
            return 2;
        }
    }

    /**
     * Title, icon and description row shared by TipsInfo and ServiceGuarantee; unlike them it is
     * not a BaseItemDto.
     */
    public static class ListItemBean {
        public String title;
        public String icon;
        public String desc;
    }

    /**
     * Contact section, item type 3; its own type field is separate from that item type.
     */
    public static class ContactInfo extends BaseItemDto {

        public static ChangeQuickRedirect changeQuickRedirect;

        public int type;

        public String name;

        public String phone;

        public String avatar;

        public String intro;

        public String title;

        @Override
        public int getItemType() {
            return 3;
        }
    }

    /**
     * Extends BaseItemDto without overriding getItemType, so its item type comes from the base
     * class.
     */
    public static class DateInfo extends BaseItemDto {
        public int temperature;
        public String tips;
        public String date;
        public int lowTemperature;
        public int highTemperature;
        public String weather;
        public String weatherIcon;
    }

    /**
     * Also keeps the inherited getItemType; hasVr is an int flag, not a boolean.
     */
    public static class StoreInfo extends BaseItemDto {
        public String imgUrl;
        public String storeAddress;
        public String storeName;
        public List<String> tags;
        public String businessHours;
        public int hasVr;
        public String schema;
        public String distance;
        public double latitude;
        public double longitude;
        public String guidelines;
        public String mapImage;
        public List<String> tips;
        public String parkTips;
    }

    /**
     * Guarantee section, item type 4.
     */
    public static class ServiceGuarantee extends BaseItemDto {

        public static ChangeQuickRedirect changeQuickRedirect;
        public String title;
        public String subTitle;
        public List<ListItemBean> list;

        @Override
        public int getItemType() {
            return 4;
        }
    }
}
