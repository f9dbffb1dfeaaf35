/*
 * A home list row that wraps the footer part of HomeBean. Type 5 is the highest code among these
 * home row beans.
 */
package com.cydetec.jinggong.activity.main.home.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.main.HomeBean;
import com.meituan.robust.ChangeQuickRedirect;

public class QualityAssuranceBean extends BaseItemDto {
   public static ChangeQuickRedirect changeQuickRedirect;

   public HomeBean.FooterBean footerBean;

   @Override
   public int getItemType() {
      return 5;
   }
}
