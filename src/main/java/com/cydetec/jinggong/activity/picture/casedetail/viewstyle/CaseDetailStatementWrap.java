/*
 * Binds the statement row of the case detail: after the PatchProxy check, the bean's desc is
 * passed to the holder together with the tv_desc view id.
 */
package com.cydetec.jinggong.activity.picture.casedetail.viewstyle;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.picture.casedetail.bean.CaseDetailStatementBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CaseDetailStatementWrap extends RecyBaseViewObtion<CaseDetailStatementBean, BaseViewHolder> {
    /**
     * Handle given to PatchProxy.proxy; a supported result skips the bind entirely.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int layout() {
        return R.layout.case_detail_statement;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, CaseDetailStatementBean data, int position) {
        if (PatchProxy.proxy(new Object[]{holder, data, new Integer(position)}, this, changeQuickRedirect, false, 10876, new Class[]{BaseViewHolder.class, CaseDetailStatementBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        holder.a(R.id.tv_desc, data.desc);
    }
}
