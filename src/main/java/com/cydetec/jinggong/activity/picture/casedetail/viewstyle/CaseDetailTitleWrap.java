/*
 * Binds the case title row: after the PatchProxy check, the bean's text is written into the title
 * TextView of the case_detail_title layout.
 */
package com.cydetec.jinggong.activity.picture.casedetail.viewstyle;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.picture.casedetail.bean.CaseDetailTitleBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 案例标题
 */

public class CaseDetailTitleWrap extends RecyBaseViewObtion<CaseDetailTitleBean, BaseViewHolder> {
    /**
     * Handle given to PatchProxy.proxy at the start of each bind; when the proxy reports the call
     * as supported, the title is left untouched.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int layout() {
        return R.layout.case_detail_title;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, CaseDetailTitleBean data, int position) {
        if (PatchProxy.proxy(new Object[]{holder, data, new Integer(position)}, this, changeQuickRedirect, false, 10877, new Class[]{BaseViewHolder.class, CaseDetailTitleBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        TextView tvTitle = holder.getView(R.id.title);
        tvTitle.setText(data.text);
    }
}
