/*
 * Binds filter tag chips for the recommend feed by setting each chip's tv_tag_name text to the
 * tag's value.
 */
package com.cydetec.jinggong.sdk.activity.main.home.recommend;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.support.net.bean.main.HomeRecommendBean;
import com.cydetec.jinggong.sdk.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class RecommendFilterItemAdapter extends BaseQuickAdapter<HomeRecommendBean.RecommendItemBean.TagsBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RecommendFilterItemAdapter(int layoutResId, List<HomeRecommendBean.RecommendItemBean.TagsBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder holder, HomeRecommendBean.RecommendItemBean.TagsBean item) {
        // When the proxy supports the call, a patched convert replaces this binding. Otherwise
        // only the chip text changes, so a reused chip keeps any other look it had.
        if (PatchProxy.proxy(new Object[]{holder, item},
                this, changeQuickRedirect, false, 12294, new Class[]{BaseViewHolder.class, HomeRecommendBean.RecommendItemBean.TagsBean.class}, Void.TYPE).isSupported) {
            return;
        }
        TextView tv_tag_view = holder.getView(R.id.tv_tag_name);
        tv_tag_view.setText(item.value);
    }

}
