/*
 * Binds a designer chip for the recommend filter: the designer name, a circular avatar, and a
 * second overlay image loaded from avatarTag. Each convert call sets all three views, so a reused
 * chip shows only the current designer.
 */
package com.cydetec.jinggong.sdk.activity.main.home.recommend;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.net.bean.main.HomeRecommendBean;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class RecommendFilterDesignerItemAdapter extends BaseQuickAdapter<HomeRecommendBean.RecommendItemBean.DesignerBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RecommendFilterDesignerItemAdapter(int layoutResId, List<HomeRecommendBean.RecommendItemBean.DesignerBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder holder, HomeRecommendBean.RecommendItemBean.DesignerBean item) {
        // When the proxy supports the call, a patched implementation replaces this binding.
        if (PatchProxy.proxy(new Object[]{holder, item},
                this, changeQuickRedirect, false, 12293, new Class[]{BaseViewHolder.class, HomeRecommendBean.RecommendItemBean.DesignerBean.class}, Void.TYPE).isSupported) {
            return;
        }
        TextView tv_tag_name = holder.getView(R.id.tv_tag_name);
        tv_tag_name.setText(item.designerName);
        ImageView img_head = holder.getView(R.id.leftIcon);
        ImageView icon_stroke = holder.getView(R.id.leftIconStroke);
        // An empty avatar or avatarTag skips the load, and that view is cleared of the image
        // from an earlier binding.
        if (!TextUtils.isEmpty(item.avatar)) {
            // Both loads use the application context rather than the view's context, and only the
            // avatar is cropped to a circle.
            LJImageLoader.with(MyApplication.getInstance())
                    .url(item.avatar)
                    .asCircle()
                    .into(img_head);
        } else {
            img_head.setImageDrawable(null);
        }
        if (!TextUtils.isEmpty(item.avatarTag)) {
            LJImageLoader.with(MyApplication.getInstance())
                    .url(item.avatarTag)
                    .into(icon_stroke);
        } else {
            icon_stroke.setImageDrawable(null);
        }
    }

}
