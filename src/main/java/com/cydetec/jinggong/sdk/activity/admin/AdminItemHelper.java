/*
 * Turns a construction-search response into adapter rows, with one AdminItemBean per list entry in
 * the same order. A null response gives null, while a null or empty list gives an empty list, so
 * callers can tell a missing response from a response with no results.
 */
package com.cydetec.jinggong.sdk.activity.admin;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.cydetec.jinggong.sdk.base.net.bean.admin.AdminConstructionSearchBean;

import java.util.ArrayList;
import java.util.List;

public class AdminItemHelper {

    public static final int TYPE_ITEM = 0;

    public static List<BaseItemDto> extractPageList(AdminConstructionSearchBean bean) {
        if(bean == null) {
            return null;
        }
        List<BaseItemDto> result = new ArrayList<>();

        List<AdminConstructionSearchBean.ListBean> listBeanList = bean.list;

        if(listBeanList != null && listBeanList.size() > 0) {
            AdminConstructionSearchBean.ListBean listBean;
            for (int i = 0; i< listBeanList.size(); i++) {
                listBean = listBeanList.get(i);
                AdminItemBean item = new AdminItemBean();
                item.listBean = listBean;
                result.add(item);
            }
        }
        return result;
    }

}
