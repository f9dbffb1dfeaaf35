/*
 * Binds each designer of a recommendation card to a row: the name goes into a text view, the
 * avatar URL is loaded as a circle into one image view, and the avatarTag URL is loaded unchanged
 * into a second image view.
 */
package com.cydetec.jinggong.sdk.activity.main.home.recommend;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.main.NewHomeRecommendBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class NewRecommendFilterDesignerItemAdapter extends BaseQuickAdapter<NewHomeRecommendBean.DesignerBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The row layout and designer list go straight to BaseQuickAdapter, which calls convert for
     * each item it shows.
     */
    public NewRecommendFilterDesignerItemAdapter(int resId, List<NewHomeRecommendBean.DesignerBean> data) {
        super(resId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, NewHomeRecommendBean.DesignerBean item) {
        // When PatchProxy reports isSupported for this call, binding is skipped, and a recycled
        // row keeps its earlier content.
        if (PatchProxy.proxy(new Object[]{helper, item}, this, changeQuickRedirect, false, 15583, new Class[]{BaseViewHolder.class, NewHomeRecommendBean.DesignerBean.class}, Void.TYPE).isSupported) {
            return;
        }
        TextView tagName = helper.getView(R.id.tv_tag_name);
        tagName.setText(item.designerName);
        ImageView leftIcon = helper.getView(R.id.leftIcon);
        ImageView leftIconStroke = helper.getView(R.id.leftIconStroke);
        // With an empty avatar URL nothing is loaded, and the view's previous image is cleared.
        if (!TextUtils.isEmpty(item.avatar)) {
            LJImageLoader.with(MyApplication.getAppContext()).url(item.avatar).asCircle().into(leftIcon);
        } else {
            leftIcon.setImageDrawable(null);
        }
        // The tag image follows the same rule as the avatar: an empty avatarTag clears whatever a
        // recycled row showed before.
        if (!TextUtils.isEmpty(item.avatarTag)) {
            LJImageLoader.with(MyApplication.getAppContext()).url(item.avatarTag).into(leftIconStroke);
        } else {
            leftIconStroke.setImageDrawable(null);
        }
    }
}
