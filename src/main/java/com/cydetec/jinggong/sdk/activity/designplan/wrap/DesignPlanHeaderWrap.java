/*
 * Binds the header row of the design-plan screen. bindViewHolder copies the HeaderBean's title and
 * subtitle into text views and loads its icon URL into the header image, and layout supplies the
 * row's layout resource. The image loader uses the context saved by the constructor.
 */
package com.cydetec.jinggong.sdk.activity.designplan.wrap;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.support.net.bean.designplan.DesignPlanDetailBean;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 设计方案-列表逻辑层
 */
public class DesignPlanHeaderWrap extends RecyBaseViewObtion<DesignPlanDetailBean.HeaderBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public DesignPlanHeaderWrap(Context context) {
        this.context = context;

    }

    @Override
    public void bindViewHolder(BaseViewHolder viewHolder, DesignPlanDetailBean.HeaderBean data, int position) {
        // A patch that handles this call skips all the binding below.
        if (PatchProxy.proxy(new Object[]{viewHolder, data, new Integer(position)}, this, changeQuickRedirect, false, 14795, new Class[]{BaseViewHolder.class, DesignPlanDetailBean.HeaderBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (data == null) {
            return;
        }
        // Each field is written only when non-empty. An empty title, subtitle or icon leaves that
        // view as the layout or an earlier bind left it.
        if (!TextUtils.isEmpty(data.title))
            viewHolder.setText(R.id.tv_title, data.title);
        if (!TextUtils.isEmpty(data.subTitle))
            viewHolder.setText(R.id.tv_subtitle, data.subTitle);
        if (!TextUtils.isEmpty(data.icon)) {
            ImageView imageView = viewHolder.getView(R.id.img_header);
            LJImageLoader.with(context).url(data.icon).into(imageView);
        }
    }

    @Override
    public int layout() {
        return R.layout.design_plan_header;
    }
}
