/*
 * Binds the owner-appeal row, showing the appeal title and content, or hiding the whole
 * owner_appeal block when the bean has no appeal.
 */
package com.cydetec.jinggong.sdk.activity.picture.casedetail.viewstyle;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.picture.casedetail.bean.CaseDetailOwnerAppealBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * @desc 案例详情页-业主诉求
 */
public class CaseDetailOwnerAppealWrap extends RecyBaseViewObtion<CaseDetailOwnerAppealBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int layout() {
        return R.layout.case_detail_owner_appeal;
    }

    @Override
    public void bindViewHolder(BaseViewHolder helper, CaseDetailOwnerAppealBean data, int position) {
        if (PatchProxy.proxy(new Object[]{helper, data, new Integer(position)}, this, changeQuickRedirect, false, 17522, new Class[]{BaseViewHolder.class, CaseDetailOwnerAppealBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        View ownerAppeal = helper.getView(R.id.owner_appeal);
        TextView titleTv = helper.getView(R.id.owner_appeal_title);
        TextView contentTv = helper.getView(R.id.owner_appeal_content);
        // Holders are recycled, so visibility is set in both branches. Texts are written only when
        // an appeal exists, so a hidden block keeps its old text.
        if (data.ownerAppeal == null) {
            ownerAppeal.setVisibility(View.GONE);
        } else {
            ownerAppeal.setVisibility(View.VISIBLE);
            titleTv.setText(data.ownerAppeal.title);
            contentTv.setText(data.ownerAppeal.content);
        }
    }
}
