/*
 * Response data for the gift list: each gift's name, image URL, id and price as strings, plus a
 * bounty amount, reward coin text, entry counters and a request id. The nested types are inner
 * classes, so building one by hand needs an enclosing instance.
 */
package com.cydetec.jinggong.onlineworksite.net.bean;

import java.util.List;

public class EzGiftListBean {
    public List<Gifts> gifts;
    public int bountyAmount;
    public RewardCoinDescription rewardCoinDescription;
    public Entry entry;
    public String requestId;

    public class Gifts {
        public String name;
        public String imgUrl;
        public String giftId;
        public String price;
    }

    public class RewardCoinDescription {
        public String title;
        public String content;
    }

    public class Entry {
        public int praise;
        public int like;
        public int sendGift;
    }
}
