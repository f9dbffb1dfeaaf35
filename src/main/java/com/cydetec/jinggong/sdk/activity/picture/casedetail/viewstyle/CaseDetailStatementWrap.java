/*
 * Binds the statement row by writing the bean's desc into tv_desc, unless the PatchProxy check
 * returns first.
 */
package com.cydetec.jinggong.sdk.activity.picture.casedetail.viewstyle;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.picture.casedetail.bean.CaseDetailStatementBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * @desc 案例详情页-说明文案
 */
public class CaseDetailStatementWrap extends RecyBaseViewObtion<CaseDetailStatementBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int layout() {
        return R.layout.case_detail_statement;
    }

    @Override
    public void bindViewHolder(BaseViewHolder helper, CaseDetailStatementBean data, int position) {
        if (PatchProxy.proxy(new Object[]{helper, data, new Integer(position)}, this, changeQuickRedirect, false, 17525, new Class[]{BaseViewHolder.class, CaseDetailStatementBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // BaseViewHolder.setText looks up tv_desc and sets its text in one call, on every bind.
        helper.setText(R.id.tv_desc, data.desc);
    }
}
