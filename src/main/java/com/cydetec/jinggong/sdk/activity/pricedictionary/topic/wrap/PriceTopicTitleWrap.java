/*
 * Binds a TopicTabBean title row by showing its tab label. A null bean leaves the row unchanged,
 * and sort, tabCode and tabIndex are not displayed.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.topic.wrap;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.pricedictionary.topic.bean.TopicBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PriceTopicTitleWrap extends RecyBaseViewObtion<TopicBean.TopicTabBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int layout() {
        return R.layout.price_topic_title_item;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, TopicBean.TopicTabBean data, int position) {
        if (PatchProxy.proxy(new Object[]{holder, data, position}, this, changeQuickRedirect, false, 18605, new Class[]{BaseViewHolder.class, TopicBean.TopicTabBean.class, int.class}, Void.TYPE).isSupported)
            return;
        if (data == null)
            return;
        holder.setText(R.id.tv_text, data.tab);
    }
}
