/*
 * Builds the ordered list of entries for the "mine" screen. Each MineBean gets a title from the
 * application's string resources, an icon drawable and one of the type constants below. The order
 * is follow, star, coupon, bill, contract, user feedback, contact service, then settings. The bill
 * entry is included only when EntryConfigManager reports it visible, and the coupon entry also
 * carries the locally stored coupon count.
 */
package com.cydetec.jinggong.activity.main.mine;

import com.ke.libcore.MyApplication;
import com.ke.libcore.core.store.LocalStore;
import com.ke.libcore.support.config.entry.EntryConfigManager;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.main.mine.bean.MineBean;

import java.util.ArrayList;
import java.util.List;

public class MineHelper {

    /**
     * Distinct int values from 1 to 11; each entry built in buildItems stores one of them in
     * MineBean.type so entries can be told apart without comparing titles.
     */
    public static int TYPE_BILL = 0x1;
    public static int TYPE_FOLLOW = 0x2;
    public static int TYPE_STAR = 0x3;
    public static int TYPE_CONTACT_SERVICE = 0x4;
    public static int TYPE_ABOUT_US = 0x5;
    public static int TYPE_RULE_CENTER = 0x6;
    public static int TYPE_LOGOUT = 0x7;
    public static int TYPE_COUPON = 0x8; // 优惠券
    public static int TYPE_CONTRACT = 0x9; // 我的合同
    public static int TYPE_USER_FEDDBACK = 10; // 用户反馈
    public static int TYPE_SETTING = 11; // 设置

    /**
     * Returns a new list on every call, holding 7 entries, or 8 when the bill entry is shown.
     * Titles are looked up through the application's resources at call time.
     */
    public static List<MineBean> buildItems() {
        List<MineBean> mineBeans = new ArrayList<>();
        MineBean follow = new MineBean();
        follow.title = MyApplication.getInstance().getResources().getString(R.string.mine_my_follow);
        follow.imgResid = R.drawable.mine_follow;
        follow.type = TYPE_FOLLOW;
        mineBeans.add(follow);

        MineBean myStar = new MineBean();
        myStar.title = MyApplication.getInstance().getResources().getString(R.string.mine_my_star);
        myStar.imgResid = R.drawable.mine_star;
        myStar.type = TYPE_STAR;
        mineBeans.add(myStar);

        MineBean couponBean = new MineBean();
        couponBean.title = MyApplication.getInstance().getResources().getString(R.string.mine_my_coupon);
        couponBean.imgResid = R.drawable.mine_coupon;
        couponBean.type = TYPE_COUPON;
        // The count is a snapshot read from LocalStore when the list is built; the list must be
        // rebuilt for a newer count to appear.
        couponBean.couponCount = LocalStore.getCouponCount();
        mineBeans.add(couponBean);

        // The bill entry goes after coupon and before contract, so every entry after it moves down
        // one position when it is shown.
        if (EntryConfigManager.getInstance().isBillEntryVisible()) {
            //判断是否有账单入口展示
            MineBean bean = new MineBean();
            bean.title = MyApplication.getInstance().getResources().getString(R.string.mine_bill);
            bean.imgResid = R.drawable.mine_bill;
            bean.type = TYPE_BILL;
            mineBeans.add(bean);
        }

        MineBean myContract = new MineBean();
        myContract.title = MyApplication.getInstance().getResources().getString(R.string.mine_my_contract);
        myContract.imgResid = R.drawable.mine_contract;
        myContract.type = TYPE_CONTRACT;
        mineBeans.add(myContract);

        MineBean userFeedback = new MineBean();
        userFeedback.title = MyApplication.getInstance().getResources().getString(R.string.mine_user_feedback);
        userFeedback.imgResid = R.drawable.mine_user_feedback;
        userFeedback.type = TYPE_USER_FEDDBACK;
        mineBeans.add(userFeedback);

        MineBean contactService = new MineBean();
        contactService.title = MyApplication.getInstance().getResources().getString(R.string.mine_contact_service);
        contactService.imgResid = R.drawable.mine_contact_service;
        contactService.type = TYPE_CONTACT_SERVICE;
        mineBeans.add(contactService);

        MineBean setting = new MineBean();
        setting.title = MyApplication.getInstance().getResources().getString(R.string.settings);
        setting.imgResid = R.drawable.mine_setting;
        setting.type = TYPE_SETTING;
        mineBeans.add(setting);

        return mineBeans;
    }
}
