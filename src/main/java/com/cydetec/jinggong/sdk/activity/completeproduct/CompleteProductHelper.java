/*
 * Turns the product page's response bean into the ordered row list that the activity's adapter
 * shows. Each section present in the bean is tagged with one of four type codes and appended in a
 * fixed order: header, package, service process, then one combined promise-and-guarantee row. The
 * codes are also the keys under which CompleteProductActivity registers the matching wraps, so a
 * change to a value here must be made there as well.
 */
package com.cydetec.jinggong.sdk.activity.completeproduct;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.cydetec.jinggong.sdk.base.net.bean.completeproduct.CompleteProductBean;
import com.cydetec.jinggong.sdk.base.net.bean.completeproduct.CompleteProductJingGongBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class CompleteProductHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Row type codes. They must stay distinct so each row maps to exactly one wrap.
     */
    public final static int COMPLETE_PRODUCT_HEADER = 0;
    public final static int COMPLETE_PRODUCT_PACKAGE = 1;
    public final static int COMPLETE_PRODUCT_PROCESS = 2;
    public final static int COMPLETE_PRODUCT_JINGGONG = 3;

    /**
     * 初始化套餐结构
     */
    public static List<BaseItemDto> extractPageList(CompleteProductBean bean) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bean}, null, changeQuickRedirect, true, 14278, new Class[]{CompleteProductBean.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // A null bean returns null rather than an empty list, so callers must check for null. A
        // non-null bean with no sections returns an empty list.
        if (bean == null) {
            return null;
        }
        List<BaseItemDto> list = new ArrayList<>();
        if (bean.headInfo != null) {
            CompleteProductBean.HeadInfoBean headInfoBean = bean.headInfo;
            // The response's own bean objects are tagged and added, so the list shares those
            // instances with the response.
            headInfoBean.setItemType(COMPLETE_PRODUCT_HEADER);
            list.add(headInfoBean);
        }
        if (bean.outfitPackage != null) {
            CompleteProductBean.OutfitPackageBean packageBean = bean.outfitPackage;
            packageBean.setItemType(COMPLETE_PRODUCT_PACKAGE);
            list.add(packageBean);
        }
        if (bean.serviceProcess != null) {
            CompleteProductBean.ServiceProcessBean processBean = bean.serviceProcess;
            processBean.setItemType(COMPLETE_PRODUCT_PROCESS);
            list.add(processBean);
        }
        // Promise and guarantee are merged into one new row, added only when both are present; if
        // either is null, neither shows. Example: promise set and guarantee null yields at most
        // three rows.
        if (bean.servicePromise != null && bean.serviceGuarantee != null) {
            CompleteProductJingGongBean jingGongBean = new CompleteProductJingGongBean();
            jingGongBean.servicePromise = bean.servicePromise;
            jingGongBean.serviceGuarantee = bean.serviceGuarantee;
            jingGongBean.setItemType(COMPLETE_PRODUCT_JINGGONG);
            list.add(jingGongBean);
        }
        return list;
    }
}
