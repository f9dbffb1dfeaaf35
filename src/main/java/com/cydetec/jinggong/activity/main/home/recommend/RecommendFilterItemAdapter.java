/*
 * Binds one filter tag into a row by showing its value in the tag text view. It keeps no state of
 * its own, and RecommendFilterItemWrap builds a fresh instance on each bind and adds the click
 * navigation.
 */
package com.cydetec.jinggong.activity.main.home.recommend;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.support.net.bean.main.HomeRecommendBean;
import com.cydetec.jinggong.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class RecommendFilterItemAdapter extends BaseQuickAdapter<HomeRecommendBean.RecommendItemBean.TagsBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RecommendFilterItemAdapter(int layoutResId,
                                      List<HomeRecommendBean.RecommendItemBean.TagsBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, HomeRecommendBean.RecommendItemBean.TagsBean item) {
        // If PatchProxy reports the call as supported, the text is not set here.
        if(PatchProxy.proxy(new Object[]{helper,item},this,changeQuickRedirect,false,10000,new Class[]{BaseViewHolder.class,HomeRecommendBean.RecommendItemBean.TagsBean.class},Void.TYPE).isSupported){
            return;
        }
        TextView tvTagName = helper.getView(R.id.tv_tag_name);
        // Only the tag's value is shown; its actionUrl is read by the wrap's click listener.
        tvTagName.setText(item.value);
    }
}
