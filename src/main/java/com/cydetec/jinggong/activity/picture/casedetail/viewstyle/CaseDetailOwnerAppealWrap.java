/*
 * Binds the owner-appeal row of the case detail. The whole block is hidden when the bean has no
 * ownerAppeal; otherwise it is shown with that appeal's title and content.
 */
package com.cydetec.jinggong.activity.picture.casedetail.viewstyle;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.picture.casedetail.bean.CaseDetailOwnerAppealBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 业主诉求
 */

public class CaseDetailOwnerAppealWrap extends RecyBaseViewObtion<CaseDetailOwnerAppealBean, BaseViewHolder> {
    /**
     * Handle given to PatchProxy at the start of each bind.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int layout() {
        return R.layout.case_detail_owner_appeal;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, CaseDetailOwnerAppealBean data, int position) {
        if (PatchProxy.proxy(new Object[]{holder, data, new Integer(position)}, this, changeQuickRedirect, false, 10873, new Class[]{BaseViewHolder.class, CaseDetailOwnerAppealBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        View view = holder.getView(R.id.owner_appeal);
        TextView title = holder.getView(R.id.owner_appeal_title);
        TextView content = holder.getView(R.id.owner_appeal_content);
        // Visibility is set in both branches, so a recycled row never keeps a shown or hidden
        // state from an earlier bean. The hidden branch leaves the title and content text as they
        // were.
        if (data.ownerAppeal == null) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            title.setText(data.ownerAppeal.title);
            content.setText(data.ownerAppeal.content);

        }
    }
}
