/*
 * Binds a menu row by rebuilding its children from MenusBean.list. Each non-null entry becomes a
 * MineParamsView that takes an equal share of the row width.
 */
package com.cydetec.jinggong.sdk.activity.main.mine.wrap;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.CollectionUtil2;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.mine.view.MineParamsView;
import com.cydetec.jinggong.sdk.base.net.bean.mine.ContentListBean;
import com.cydetec.jinggong.sdk.base.net.bean.mine.MenusBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MineParamsWrap extends RecyBaseViewObtion<MenusBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void bindViewHolder(BaseViewHolder baseViewHolder, MenusBean menusBean, int position) {
        if (PatchProxy.proxy(new Object[]{baseViewHolder, menusBean, new Integer(position)}, this, changeQuickRedirect, false, 15724, new Class[]{BaseViewHolder.class, MenusBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null bean or an empty list returns without touching the row, so the children from an
        // earlier bind stay.
        if (menusBean != null && !CollectionUtil2.isEmpty(menusBean.list)) {
            View itemView = baseViewHolder.itemView;
            // A root that is not a LinearLayout ends the bind. Otherwise all old children are
            // removed before rebuilding; without that, the reused holder would gain views on every
            // bind.
            if (!(itemView instanceof LinearLayout)) {
                return;
            }
            ((LinearLayout) itemView).removeAllViews();
            for (ContentListBean contentListBean : menusBean.list) {
                if (contentListBean != null) {
                    MineParamsView mineParamsView = new MineParamsView(context);
                    mineParamsView.setGravity(Gravity.CENTER_HORIZONTAL);
                    mineParamsView.bindData(contentListBean);
                    // A width of 0 with weight 1 splits the row equally, so three entries each
                    // take one third. Null entries are skipped and take no share.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                    layoutParams.weight = 1;
                    ((LinearLayout) itemView).addView(mineParamsView, layoutParams);
                }
            }
        }
    }

    /**
     * The root of this layout must be a LinearLayout, or bindViewHolder adds nothing.
     */
    @Override
    public int layout() {
        return R.layout.mine_params_wrap;
    }
}
