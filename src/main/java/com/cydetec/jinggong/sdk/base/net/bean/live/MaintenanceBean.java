/*
 * Describes a maintenance page: header text, an optional right-side link, call info, share data
 * and a list of wb cards. Each wb card extends BaseItemDto. Its getItemType folds the card's state
 * and nested card info into one of four card type constants, which serve as list view types.
 */
package com.cydetec.jinggong.sdk.base.net.bean.live;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.share.ShareBean;

import java.util.List;

public class MaintenanceBean {
    public String rightContent;
    public String rightSchema;
    public String title;
    public String subTitle;
    public String wbTitle;
    public List<WbListBean> wbList;
    public CallInfoBean callInfo;
    public String remark;
    public ShareBean shareInfo;

    public static class CallInfoBean {
        public String tel;
        public String content;
        public String telContent;
    }

    public static class WbListBean extends BaseItemDto {

        public static final int CARD_TYPE_NOT_START = 1;   //未开始
        public static final int CARD_TYPE_IN_PROGRESS = 2; //进行中
        public static final int CARD_TYPE_COMPLETE = 3;    //已竣工
        public static final int CARD_TYPE_CANCEL = 4;      //已取消

        /**
         * Matched against cardInfo.cardType in getItemType.
         */
        private static final String KANBAN = "kanban";

        public String order;
        public String date;
        public String title;
        public int state;
        public CardInfoBean cardInfo;

        /**
         * Picks the view type in steps. A missing cardInfo gives NOT_START. A kanban card in state
         * 3 gives COMPLETE. Any state from 1 to 4 is returned as is. Anything else, for example 0
         * or 7, falls back to NOT_START.
         */
        @Override
        public int getItemType() {
            if (cardInfo == null) {
                return CARD_TYPE_NOT_START;
            }
            // The constant is on the left of equals, so a null cardType is simply no match instead
            // of a NullPointerException.
            if (KANBAN.equals(cardInfo.cardType) && state == CARD_TYPE_COMPLETE) {
                return CARD_TYPE_COMPLETE;
            }
            if (state >= CARD_TYPE_NOT_START && state <= CARD_TYPE_CANCEL) {
                return state;
            }
            return CARD_TYPE_NOT_START;
        }


        public static class CardInfoBean {
            public String title;
            public String firstContent;
            public String secondContent;
            public String bottomIcon;
            public String bottomContent;
            public String tel;
            public String schema;
            public String content;
            public String cardType;
            public String telContent;
            public String checkTotal;
            public String checkYesTotal;
            public String checkNoTotal;
        }
    }

}
