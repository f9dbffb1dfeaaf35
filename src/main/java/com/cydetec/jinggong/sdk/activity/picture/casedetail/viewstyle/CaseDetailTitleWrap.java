/*
 * Binds the title row by setting the bean's text on the title view, unless the PatchProxy check
 * returns first.
 */
package com.cydetec.jinggong.sdk.activity.picture.casedetail.viewstyle;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.picture.casedetail.bean.CaseDetailTitleBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * @desc 案例详情页-标题
 */
public class CaseDetailTitleWrap extends RecyBaseViewObtion<CaseDetailTitleBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int layout() {
        return R.layout.case_detail_title;
    }

    @Override
    public void bindViewHolder(BaseViewHolder helper, CaseDetailTitleBean data, int position) {
        if (PatchProxy.proxy(new Object[]{helper, data, new Integer(position)}, this, changeQuickRedirect, false, 17526, new Class[]{BaseViewHolder.class, CaseDetailTitleBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        TextView title = helper.getView(R.id.title);
        // The text is written on every bind, so a recycled holder never keeps an earlier row's
        // title.
        title.setText(data.text);
    }
}
