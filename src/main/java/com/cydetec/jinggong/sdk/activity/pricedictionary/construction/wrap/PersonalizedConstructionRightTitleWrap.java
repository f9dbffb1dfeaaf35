/*
 * Binds a section header row with a title and a description, clearing either text view when its
 * value is empty.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.construction.wrap;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.pricedictionary.construction.bean.PersonalizedConstructionRightTitleBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PersonalizedConstructionRightTitleWrap extends RecyBaseViewObtion<PersonalizedConstructionRightTitleBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void bindViewHolder(final BaseViewHolder helper, PersonalizedConstructionRightTitleBean data, final int position) {
        // When PatchProxy.proxy reports the call as supported, or the bean is null, nothing is
        // bound.
        if (PatchProxy.proxy(new Object[]{helper, data, new Integer(position)}, this, changeQuickRedirect, false, 18150, new Class[]{BaseViewHolder.class, PersonalizedConstructionRightTitleBean.class, Integer.TYPE}, Void.TYPE).isSupported || data == null) {
            return;
        }
        if (!TextUtils.isEmpty(data.titleName)) {
            String title = data.titleName;
            // Every newline is removed, not replaced with a space, so "A\nB" shows as "AB"; the
            // contains check only skips the replace when there is no newline.
            if (data.titleName.contains("\n")) {
                title = data.titleName.replace("\n", "");
            }
            helper.setText(R.id.tv_title, title);
        } else {
            helper.setText(R.id.tv_title, "");
        }

        // An empty description clears the view, so a recycled header does not keep the old text.
        if (!TextUtils.isEmpty(data.titleDesc)) {
            helper.setText(R.id.tv_desc, data.titleDesc);
        } else {
            helper.setText(R.id.tv_desc, "");
        }
    }

    @Override
    public int layout() {
        return R.layout.persoalized_construction_right_title_wrap;
    }
}
