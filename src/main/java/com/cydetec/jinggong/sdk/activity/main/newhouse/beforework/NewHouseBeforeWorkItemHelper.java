/*
 * Flattens a NewHouseBeforeWorkBean into the ordered item list the before-work page adapter shows:
 * one header item carrying the page-level fields, then one node item per non-null key node.
 * TYPE_HEADER and TYPE_NODE are the view-type keys the fragment registers its header and node
 * wraps under. extractPageList is static and keeps no state, so it can be called again on each
 * refresh.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.beforework;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.util.CollectionUtil2;
import com.cydetec.jinggong.sdk.activity.main.newhouse.beforework.bean.NewHouseBeforeWorkHeaderBean;
import com.cydetec.jinggong.sdk.activity.main.newhouse.beforework.bean.NewHouseBeforeWorkNodeBean;
import com.cydetec.jinggong.sdk.base.net.bean.newhouse.NewHouseBeforeWorkBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class NewHouseBeforeWorkItemHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    //item类型：头部、节点
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NODE = 1;

    /**
     * A null bean gives an empty list with no header; otherwise the header is at index 0. Example:
     * three keyNodes with the second null yields size three, header at 0 and nodes at 1 and 2, so
     * once nulls are skipped a node's list index is no longer its keyNodes index plus one.
     */
    public static List<BaseItemDto> extractPageList(NewHouseBeforeWorkBean newHouseBeforeWorkBean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{newHouseBeforeWorkBean}, null, changeQuickRedirect, true, 15858, new Class[]{NewHouseBeforeWorkBean.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<BaseItemDto> list = new ArrayList<>();

        if (newHouseBeforeWorkBean == null) {
            return list;
        }

        // Fields are assigned by reference, so iconList, banner and the other objects are shared
        // with the source bean, not copied; dynamicCard lands in dynamicCardBean.
        NewHouseBeforeWorkHeaderBean newHouseBeforeWorkHeaderBean = new NewHouseBeforeWorkHeaderBean();
        newHouseBeforeWorkHeaderBean.greetContent = newHouseBeforeWorkBean.greetContent;
        newHouseBeforeWorkHeaderBean.title = newHouseBeforeWorkBean.title;
        newHouseBeforeWorkHeaderBean.address = newHouseBeforeWorkBean.address;
        newHouseBeforeWorkHeaderBean.area = newHouseBeforeWorkBean.area;
        newHouseBeforeWorkHeaderBean.resblockName = newHouseBeforeWorkBean.resblockName;
        newHouseBeforeWorkHeaderBean.resblockDesc = newHouseBeforeWorkBean.resblockDesc;
        newHouseBeforeWorkHeaderBean.frameDescription = newHouseBeforeWorkBean.frameDescription;
        newHouseBeforeWorkHeaderBean.switchSiteText = newHouseBeforeWorkBean.switchSiteText;
        newHouseBeforeWorkHeaderBean.switchSiteSchema = newHouseBeforeWorkBean.switchSiteSchema;
        newHouseBeforeWorkHeaderBean.inviteFamily = newHouseBeforeWorkBean.inviteFamily;
        newHouseBeforeWorkHeaderBean.iconList = newHouseBeforeWorkBean.iconList;
        newHouseBeforeWorkHeaderBean.dynamicCardBean = newHouseBeforeWorkBean.dynamicCard;
        newHouseBeforeWorkHeaderBean.brandName = newHouseBeforeWorkBean.brandName;
        newHouseBeforeWorkHeaderBean.projectStatus = newHouseBeforeWorkBean.projectStatus;
        newHouseBeforeWorkHeaderBean.decorateServiceFlow = newHouseBeforeWorkBean.decorateServiceFlow;
        newHouseBeforeWorkHeaderBean.banner = newHouseBeforeWorkBean.banner;

        list.add(newHouseBeforeWorkHeaderBean);

        // A missing or empty keyNodes list leaves only the header.
        if (CollectionUtil2.isEmpty(newHouseBeforeWorkBean.keyNodes)) {
            return list;
        }

        for (NewHouseBeforeWorkBean.KeyNodeBean keyNodeBean : newHouseBeforeWorkBean.keyNodes) {
            // Null entries are skipped without a placeholder item.
            if (keyNodeBean == null) {
                continue;
            }
            NewHouseBeforeWorkNodeBean newHouseBeforeWorkNodeBean = new NewHouseBeforeWorkNodeBean();
            newHouseBeforeWorkNodeBean.hasFile = keyNodeBean.hasFile;
            newHouseBeforeWorkNodeBean.detailList = keyNodeBean.detailList;
            newHouseBeforeWorkNodeBean.hasOpen = keyNodeBean.hasOpen;
            newHouseBeforeWorkNodeBean.nodeName = keyNodeBean.nodeName;
            newHouseBeforeWorkNodeBean.status = keyNodeBean.status;
            // brandName and projectStatus come from the parent bean, so every node carries the
            // same page-level values.
            newHouseBeforeWorkNodeBean.brandName = newHouseBeforeWorkBean.brandName;
            newHouseBeforeWorkNodeBean.projectStatus = newHouseBeforeWorkBean.projectStatus;
            newHouseBeforeWorkNodeBean.code = keyNodeBean.code;
            list.add(newHouseBeforeWorkNodeBean);
        }

        return list;
    }
}
