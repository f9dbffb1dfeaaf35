/*
 * A home list row for a service-team cell of the body list. Item type 4 sets it apart from the
 * header, the footer and the other cells.
 */
package com.cydetec.jinggong.activity.main.home.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.main.HomeBean;
import com.meituan.robust.ChangeQuickRedirect;

public class ServeTeamBean extends BaseItemDto {

   public static ChangeQuickRedirect changeQuickRedirect;
   public HomeBean.BodyBean.BodyListBean.ServiceTeamCellBean serviceTeamCellBean;

   @Override
   public int getItemType() {
      return 4;
   }
}
