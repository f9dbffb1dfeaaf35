/*
 * Binds an order section from a MineOrderBean: a title, an optional "more" link and a row of order
 * menu entries. The link opens its schema for a logged-in user and starts login otherwise, with
 * login state read at tap time. On each bind that has entries, the row is rebuilt from scratch.
 * The container is emptied, then one MineOrderMenuView is added for each non-null ListBean, each
 * with equal width.
 */
package com.cydetec.jinggong.sdk.activity.main.mine.wrap;

import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.base.support.login.OneLoginHelper2;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.mine.view.MineOrderMenuView;
import com.ke.libcore.base.support.net.bean.mine.ListBean;
import com.cydetec.jinggong.sdk.base.net.bean.mine.MineOrderBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MineBusinessOrderWrap extends RecyBaseViewObtion<MineOrderBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int layout() {
        return R.layout.mine_order_wrap;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, MineOrderBean data, int position) {
        if (PatchProxy.proxy(new Object[]{holder, data, new Integer(position)}, this, changeQuickRedirect, false, 15718, new Class[]{BaseViewHolder.class, MineOrderBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        holder.setText(R.id.tv_title, data.title);
        // setVisible sets the link to INVISIBLE rather than GONE, so its space in the header stays
        // reserved.
        holder.setVisible(R.id.tv_all, data.more != null);
        if (data.more != null) {
            holder.setText(R.id.tv_all, data.more.text);
            // The listener is set only when more exists. It reads data.more at tap time, which
            // this branch has already checked is non-null.
            holder.getView(R.id.tv_all).setOnClickListener(new View.OnClickListener() {
                                                               public static ChangeQuickRedirect changeQuickRedirect;

                                                               @Override
                                                               public void onClick(View v) {
                                                                   if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15719, new Class[]{View.class}, Void.TYPE).isSupported) {
                                                                       return;
                                                                   }
                                                                   if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                                                                       return;
                                                                   }
                                                                   // A logged-out tap starts login instead, and the
                                                                   // schema is not opened on that tap.
                                                                   if (LoginManager.getInstance().isLogin()){
                                                                       RouteNavigator.openScheme(context, data.more.schema);
                                                                   }else{
                                                                       OneLoginHelper2.startLogin(context);
                                                                   }
                                                               }
                                                           }
            );
        }

        // An empty or missing list returns before the menu row is rebuilt.
        if (CollectionUtil2.isEmpty(data.list)) {
            return;
        }

        LinearLayout linearLayout = holder.getView(R.id.ll_menu_group);
        // The container is cleared first so that rebinding a recycled holder does not add a second
        // set of entries.
        linearLayout.removeAllViews();
        for (ListBean bean : data.list) {
            // Null entries are skipped and get no slot, so four beans with one null give three
            // columns.
            if (bean == null) {
                continue;
            }
            MineOrderMenuView orderMenu = new MineOrderMenuView(context);
            orderMenu.bindData(bean);
            // Zero width with weight 1 splits the row equally: three entries each take a third of
            // the width of ll_menu_group.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.weight = 1f;
            linearLayout.addView(orderMenu, layoutParams);
        }
    }
}
