/*
 * Flattens a NewHouseBeforeWorkBean into adapter items: one header built from the bean's summary
 * fields, followed by its key nodes in their original order. A null bean yields an empty list, and
 * a bean without key nodes yields the header alone.
 */
package com.cydetec.jinggong.activity.main.newhouse.beforework;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.net.bean.newhouse.NewHouseBeforeWorkBean;
import com.cydetec.jinggong.activity.main.newhouse.beforework.bean.NewHouseBeforeWorkHeaderBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 开工前提醒页面，帮助类
 */
public class NewHouseBeforeWorkItemHelper {
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * Item type keys under which the fragment registers its header and node views.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NODE = 1;

    public static List<BaseItemDto> extractPageList(NewHouseBeforeWorkBean bean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bean}, null, changeQuickRedirect, true, 10199, new Class[]{NewHouseBeforeWorkBean.class}, List.class);
        if (result.isSupported) {
            return (List<BaseItemDto>) result.result;
        }
        List<BaseItemDto> dataList = new ArrayList<>();
        if (bean == null) {
            return dataList;
        }

        NewHouseBeforeWorkHeaderBean headerBean = new NewHouseBeforeWorkHeaderBean();
        headerBean.title = bean.title;
        // Joins three fields into one line, e.g. address "A", area "90" and frameDescription "B"
        // give "A | 90 B".
        headerBean.des = bean.address + " | " + bean.area + " " + bean.frameDescription;
        headerBean.iconList = bean.iconList;
        headerBean.dynamicCardBean = bean.dynamicCard;
        dataList.add(headerBean);

        if (CollectionUtil2.isEmpty(bean.keyNodes)) {
            return dataList;
        }

        for (NewHouseBeforeWorkBean.KeyNodeBean nodeBean :
                bean.keyNodes) {
            // Null entries are skipped.
            if (nodeBean == null) {
                continue;
            }
            // Each kept node is retyped in place, so the response bean itself changes and the
            // adapter routes it to the node view.
            nodeBean.setItemType(TYPE_NODE);
            dataList.add(nodeBean);
        }

        return dataList;
    }
}
