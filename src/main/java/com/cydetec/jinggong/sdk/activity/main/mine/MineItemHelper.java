/*
 * Turns a MineBean response into the ordered row list for the personal-centre adapter, tagging
 * each row with one of the TYPE_* values that MineFragment maps to a wrap. A header row is always
 * first. For a non-null bean a bottom row is always last. Between them each section is added only
 * when its source is non-null or non-empty, in this fixed order: common functions, owner rights,
 * add-house, construction, shopping order, banners, then one row per service entry. A null bean
 * gives a list holding only the header.
 */
package com.cydetec.jinggong.sdk.activity.main.mine;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.util.CollectionUtil2;
import com.cydetec.jinggong.sdk.base.net.bean.mine.ConstructionBean;
import com.cydetec.jinggong.sdk.base.net.bean.mine.ContentListBean;
import com.cydetec.jinggong.sdk.base.net.bean.mine.MenusBean;
import com.cydetec.jinggong.sdk.base.net.bean.mine.MineBean;
import com.cydetec.jinggong.sdk.base.net.bean.mine.MineOperateBannerBean;
import com.cydetec.jinggong.sdk.base.net.bean.mine.MyHouseBean;
import com.cydetec.jinggong.sdk.base.net.bean.mine.OwnerRightsBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class MineItemHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These values are the view-type keys MineFragment registers with the adapter, so each must
     * stay unique and match its wrap registration.
     */
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_PARAMS = 2;
    public static final int TYPE_Rights = 3;//房屋业主权益
    public static final int TYPE_ADD_HOUSE = 4;
    public static final int TYPE_EXCLUSIVE = 5;//专属顾问
    public static final int TYPE_BUSINESS_ORDER = 6;//商城订单
    public static final int TYPE_MINE_AD = 7;//运营位
    public static final int TYPE_MENU_ITEM = 8;//我的服务列表
    public static final int TYPE_BOTTOM = 9;//底部

    public static List<BaseItemDto> parseData(MineBean mineBean) {
        // When a hot patch handles this call, its list is returned and none of the parsing below
        // runs.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mineBean}, null, changeQuickRedirect, true, 15665, new Class[]{MineBean.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }

        // Most sections are copied into new wrapper beans, but shoppingOrder and feedBackList
        // entries are tagged in place and added as the same objects that mineBean holds.
        List<BaseItemDto> itemDtos = new ArrayList<>();
        //头部
        BaseItemDto holder = new BaseItemDto();
        holder.setItemType(TYPE_HEADER);
        itemDtos.add(holder);
        // An early return here skips the bottom row as well, so a null bean yields exactly one
        // row.
        if (mineBean == null) {
            return itemDtos;
        }
        //常用功能
        if (CollectionUtil2.isNotEmpty(mineBean.contentList)) {
            MenusBean menusBean = new MenusBean();
            menusBean.list = mineBean.contentList;
            menusBean.setItemType(TYPE_PARAMS);
            itemDtos.add(menusBean);
        }
        //业主权益
        if (mineBean.ownerRights != null) {
            OwnerRightsBean ownerRightsBean = new OwnerRightsBean();
            ownerRightsBean.title = mineBean.ownerRights.title;
            ownerRightsBean.subTitle = mineBean.ownerRights.subTitle;
            ownerRightsBean.schema = mineBean.ownerRights.schema;
            ownerRightsBean.list = mineBean.ownerRights.list;
            ownerRightsBean.setItemType(TYPE_Rights);
            itemDtos.add(ownerRightsBean);
        }
        //没有房子：添加房子
        if (mineBean.noHouse != null) {
            MyHouseBean houseBean = new MyHouseBean();
            houseBean.menuList = mineBean.menuList;
            houseBean.subTitle = mineBean.noHouse.subTitle;
            houseBean.buttonText = mineBean.noHouse.buttonText;
            houseBean.image = mineBean.noHouse.image;
            houseBean.schema = mineBean.noHouse.schema;
            houseBean.title = mineBean.noHouse.title;
            houseBean.setItemType(TYPE_ADD_HOUSE);
            itemDtos.add(houseBean);
        }
        //装修工单
        if (mineBean.construction != null) {
            ConstructionBean constructionBean = new ConstructionBean();
            constructionBean.menuList = mineBean.menuList;
            constructionBean.project = mineBean.construction.project;
            constructionBean.frame = mineBean.construction.frame;
            // Construction data is tagged TYPE_EXCLUSIVE, so it is rendered by ExclusiveWrap.
            constructionBean.setItemType(TYPE_EXCLUSIVE);
            itemDtos.add(constructionBean);
        }
        //商城订单
        if (mineBean.shoppingOrder != null) {
            // Calling setItemType on mineBean.shoppingOrder changes the caller's object.
            mineBean.shoppingOrder.setItemType(TYPE_BUSINESS_ORDER);
            itemDtos.add(mineBean.shoppingOrder);
        }
        //个人中心运营位
        if (CollectionUtil2.isNotEmpty(mineBean.operateBanner)) {
            MineOperateBannerBean ownerRightsBean = new MineOperateBannerBean();
            ownerRightsBean.bannerBeans = mineBean.operateBanner;
            ownerRightsBean.setItemType(TYPE_MINE_AD);
            itemDtos.add(ownerRightsBean);
        }
        //我的服务
        if (CollectionUtil2.isNotEmpty(mineBean.feedBackList)) {
            // For 3 entries, index 0 gets isFirst and index 2 gets isLast. Null entries are
            // skipped but still counted, so if the first entry is null no added row is marked
            // isFirst.
            for (int i = 0; i < mineBean.feedBackList.size(); i++) {
                ContentListBean contentListBean = mineBean.feedBackList.get(i);
                if (contentListBean != null) {
                    contentListBean.setItemType(TYPE_MENU_ITEM);
                    contentListBean.isFirst = i == 0;
                    contentListBean.isLast = i == mineBean.feedBackList.size() - 1;
                    itemDtos.add(contentListBean);
                }
            }
        }
        //底部
        BaseItemDto bottom = new BaseItemDto() {
            @Override
            public int getItemType() {
                return TYPE_BOTTOM;
            }
        };
        itemDtos.add(bottom);
        return itemDtos;
    }
}
