/*
 * Binds one cancelled maintenance entry in a RecyclerView list. After the hot-patch check, it sets
 * the cancelled status icon, the title and the date, plus the first content line from cardInfo
 * when present. A null entry leaves the row as it was last bound.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.ending.maintenance.view;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.live.MaintenanceBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 报修已取消视图
 */
public class MaintenanceIndexCancelWrap extends RecyBaseViewObtion<MaintenanceBean.WbListBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int layout() {
        return R.layout.maintenance_index_cancel_wrap;
    }

    @Override
    public void bindViewHolder(BaseViewHolder baseViewHolder, MaintenanceBean.WbListBean data, int position) {
        // Robust hot-patch hook: when a patch for this method is loaded, the patch runs instead
        // and the binding below is skipped.
        if (PatchProxy.proxy(new Object[]{baseViewHolder, data, new Integer(position)}, this, changeQuickRedirect, false, 15988, new Class[]{BaseViewHolder.class, MaintenanceBean.WbListBean.class, int.class}, Void.TYPE).isSupported) {
            return;
        }

        if (data == null) {
            return;
        }

        baseViewHolder.setImageResource(R.id.iv_status, R.drawable.maintenance_index_cancel_icon);
        baseViewHolder.setText(R.id.title, data.title);
        baseViewHolder.setText(R.id.tv_date, data.date);

        MaintenanceBean.WbListBean.CardInfoBean cardInfoBean = data.cardInfo;
        // Without cardInfo, the first content line keeps whatever text the reused view holder last
        // showed.
        if (cardInfoBean != null) {
            baseViewHolder.setText(R.id.tv_first_content, cardInfoBean.firstContent);
        }
    }
}
