/*
 * Binds one frame-image row in the case detail. The row shows a medium-size picture and a caption
 * chosen by image type, and a tap opens the full image viewer. The attached presenter supplies
 * that viewer's image list and the start index for this bean, so attatchPresenter must be called
 * before any row is tapped. When the bean has no imagesBean, the row is reset to no picture, an
 * empty caption and no click handler, so a recycled row keeps nothing from its previous bean.
 */
package com.cydetec.jinggong.activity.picture.casedetail.viewstyle;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.support.image.UrlModel;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.picture.casedetail.bean.CaseDetailFrameBean;
import com.cydetec.jinggong.activity.picture.casedetail.presenter.CaseDetailPresenter;
import com.cydetec.jinggong.activity.picture.imgdetail.ImgDetailActivity;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 框架图
 */

public class CaseDetailFrameWrap extends RecyBaseViewObtion<CaseDetailFrameBean, BaseViewHolder> {
    /**
     * Passed to ImgDetailActivity.actionStart as the caller tag.
     */
    private static final String TAG = "CaseDetailFrameWrap";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int layout() {
        return R.layout.case_detail_frame;
    }

    /**
     * Set by attatchPresenter and read only when a bound row is tapped.
     */
    private CaseDetailPresenter mPresenter;

    public void attatchPresenter(CaseDetailPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, final CaseDetailFrameBean data, int position) {
        if (PatchProxy.proxy(new Object[]{holder, data, new Integer(position)}, this, changeQuickRedirect, false, 10871, new Class[]{BaseViewHolder.class, CaseDetailFrameBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (data.imagesBean != null) {
            ImageView imageView = holder.getView(R.id.img);
            // The image loads only from a non-empty medium URL. Otherwise the ImageView is cleared.
            if (data.imagesBean.displayResources != null && data.imagesBean.displayResources.medium != null && !TextUtils.isEmpty(data.imagesBean.displayResources.medium.url)) {
                LJImageLoader.with(context).glideUrl(new UrlModel(data.imagesBean.displayResources.medium.url))
                        .placeHolder(R.drawable.lib_placeholder).into(imageView);
            } else {
                imageView.setImageDrawable(null);
            }

            TextView textView = holder.getView(R.id.text);

            //根据图片类型设置文案
            if ("house_after".equals(data.imagesBean.imageType)) {
                textView.setText(R.string.frame_img_layout);
            } else {
                textView.setText(R.string.frame_img_src);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    // A result of 1 from the analytics bridge ends the tap before the viewer
                    // opens.
                    if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                        return;
                    }
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10872, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The viewer opens on the presenter's whole image list, starting at the index
                    // the presenter finds for this bean, with TAG naming this wrapper as the
                    // caller.
                    ImgDetailActivity.actionStart(context, mPresenter.getImgPagerBean(), mPresenter.indexOfImgBean(data), true, TAG);
                }
            });
        } else {
            ImageView imageView = holder.getView(R.id.img);
            imageView.setImageDrawable(null);
            TextView textView = holder.getView(R.id.text);
            textView.setText("");
            holder.itemView.setOnClickListener(null);
        }
    }
}
