/*
 * Binds each tag of a filter card to a row by showing its value in the row's text view. The layout
 * and list come from the constructor, and NewRecommendFilterItemWrap attaches the click handling.
 */
package com.cydetec.jinggong.sdk.activity.main.home.recommend;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.main.NewHomeRecommendBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class NewRecommendFilterItemAdapter extends BaseQuickAdapter<NewHomeRecommendBean.TagsBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public NewRecommendFilterItemAdapter(int layoutResId, List<NewHomeRecommendBean.TagsBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, NewHomeRecommendBean.TagsBean item) {
        // When PatchProxy reports isSupported for this call, binding is skipped, and a recycled
        // row keeps its earlier text.
        if (PatchProxy.proxy(new Object[]{helper, item}, this, changeQuickRedirect, false, 15584, new Class[]{BaseViewHolder.class, NewHomeRecommendBean.TagsBean.class}, Void.TYPE).isSupported) {
            return;
        }
        TextView tagName = helper.getView(R.id.tv_tag_name);
        tagName.setText(item.value);
    }
}
