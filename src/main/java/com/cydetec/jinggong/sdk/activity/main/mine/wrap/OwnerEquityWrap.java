/*
 * Binds an owner rights row by passing the OwnerRightsBean, with false, to the OwnerEquityView in
 * the layout.
 */
package com.cydetec.jinggong.sdk.activity.main.mine.wrap;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.mine.view.OwnerEquityView;
import com.cydetec.jinggong.sdk.base.net.bean.mine.OwnerRightsBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OwnerEquityWrap extends RecyBaseViewObtion<OwnerRightsBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void bindViewHolder(BaseViewHolder helper, OwnerRightsBean ownerRightsBean, int position) {
        if (PatchProxy.proxy(new Object[]{helper, ownerRightsBean, new Integer(position)}, this, changeQuickRedirect, false, 15725, new Class[]{BaseViewHolder.class, OwnerRightsBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The view is looked up by id on every bind. The layout returned below must declare it as
        // an OwnerEquityView, or the cast fails.
        OwnerEquityView viewById = (OwnerEquityView) helper.getView(R.id.owner_equity_view);
        viewById.bindData(ownerRightsBean, false);
    }

    @Override
    public int layout() {
        return R.layout.owner_equity_wrap;
    }
}
