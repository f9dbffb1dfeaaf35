/*
 * Binds one designer into a row of the recommend filter list. The designer's name goes into the
 * tag text, the avatar is loaded as a circle into one image view, and the avatar tag image goes
 * into a second view stacked over it. RecommendFilterItemWrap builds this adapter for designer
 * cards and attaches the row click handling itself.
 */
package com.cydetec.jinggong.activity.main.home.recommend;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.support.net.bean.main.HomeRecommendBean;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class RecommendFilterDesignerItemAdapter extends BaseQuickAdapter<HomeRecommendBean.RecommendItemBean.DesignerBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RecommendFilterDesignerItemAdapter(int layoutResId,
                                              List<HomeRecommendBean.RecommendItemBean.DesignerBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, HomeRecommendBean.RecommendItemBean.DesignerBean item) {
        // When PatchProxy reports the call as supported, this whole body is skipped.
        if(PatchProxy.proxy(new Object[]{helper,item},this,changeQuickRedirect,false,9999,new Class[]{BaseViewHolder.class,HomeRecommendBean.RecommendItemBean.DesignerBean.class},Void.TYPE).isSupported){
            return;
        }
        TextView tvTagName = helper.getView(R.id.tv_tag_name);
        tvTagName.setText(item.designerName);
        ImageView leftIconFrame = helper.getView(R.id.leftIcon);
        ImageView leftIconStroke=helper.getView(R.id.leftIconStroke);
        if(!TextUtils.isEmpty(item.avatar)){
            LJImageLoader.with(MyApplication.getAppContext()).url(item.avatar).asCircle().into(leftIconFrame);

        }else{
            // Row views are reused, so the image must be cleared here. Without it, a designer with
            // no avatar would show the avatar of an earlier row.
            leftIconFrame.setImageDrawable(null);
        }
        if(!TextUtils.isEmpty(item.avatarTag)){
            LJImageLoader.with(MyApplication.getAppContext()).url(item.avatarTag).into(leftIconStroke);
        }else{
            // The tag image is cleared for the same reason: a missing tag must not leave an
            // earlier row's tag visible.
            leftIconStroke.setImageDrawable(null);
        }
    }
}
