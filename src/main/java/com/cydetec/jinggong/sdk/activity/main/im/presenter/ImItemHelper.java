/*
 * Converts one comment response into a list of ImCommentItemBean items, one per entry and in the
 * same order.
 */
package com.cydetec.jinggong.sdk.activity.main.im.presenter;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.cydetec.jinggong.sdk.activity.main.im.bean.ImCommentItemBean;
import com.cydetec.jinggong.sdk.base.net.bean.im.ImCommentBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * des: 生成对应的item
 */
public class ImItemHelper {

  public static final int TYPE_ITEM =0;
  public static ChangeQuickRedirect changeQuickRedirect;

  public static List<BaseItemDto> extractPageList(ImCommentBean pageList) {
    // Static method, so PatchProxy gets null as the target and true as the static flag.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pageList}, null, changeQuickRedirect, true, 15649, new Class[]{ImCommentBean.class}, List.class);
    if (proxyResult.isSupported) {
      return (List) proxyResult.result;
    }
    // Null input gives null, not an empty list, so callers must check; ImCommentPresenter does so
    // before adding.
    if (pageList == null) {
      return null;
    }
    List<BaseItemDto> result = new ArrayList<>();
    List<ImCommentBean.ListBean> listBeans = pageList.list;
    // A null or empty entry list yields an empty result list.
    if (listBeans !=null && listBeans.size() > 0) {
      for (int i = 0; i < listBeans.size(); i++) {
        ImCommentItemBean imCommentItemBean = new ImCommentItemBean();
        imCommentItemBean.listBean = listBeans.get(i);
        result.add(imCommentItemBean);
      }
    }
    return result;
  }
}
