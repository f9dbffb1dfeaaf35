/*
 * Binds one pending-repair entry in a RecyclerView list. After the hot-patch check and a null
 * check, it sets the not-started status icon, the title and the first content line from cardInfo.
 * Unlike the other status rows here, it sets no date.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.ending.maintenance.view;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.live.MaintenanceBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 *  报修待接单
 *
 */
public class MaintenanceIndexNotStartWrap extends RecyBaseViewObtion<MaintenanceBean.WbListBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int layout() {
        return R.layout.maintenance_index_not_start_wrap;
    }

    @Override
    public void bindViewHolder(BaseViewHolder baseViewHolder, MaintenanceBean.WbListBean data, int position) {
        // When a Robust patch handles this method, isSupported returns true and nothing below
        // runs.
        if (PatchProxy.proxy(new Object[]{baseViewHolder, data, new Integer(position)}, this, changeQuickRedirect, false, 15996, new Class[]{BaseViewHolder.class, MaintenanceBean.WbListBean.class, int.class}, Void.TYPE).isSupported) {
            return;
        }

        if (data == null) {
            // Null data leaves the reused holder's views unchanged.
            return;
        }

        baseViewHolder.setImageResource(R.id.iv_status, R.drawable.maintenance_index_not_start_icon);
        baseViewHolder.setText(R.id.title, data.title);

        MaintenanceBean.WbListBean.CardInfoBean cardInfoBean = data.cardInfo;
        // Without cardInfo, the first content line is cleared.
        if (cardInfoBean != null) {
            baseViewHolder.setText(R.id.tv_first_content, cardInfoBean.firstContent);
        } else {
            baseViewHolder.setText(R.id.tv_first_content, "");
        }
    }
}
