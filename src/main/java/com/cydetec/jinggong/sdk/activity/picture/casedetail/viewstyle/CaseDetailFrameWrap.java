/*
 * Binds one image row in the case-detail list and opens the full image viewer when the row is
 * tapped. The constructor fixes the target image width once. bindViewHolder then scales the view
 * height by the image's height-to-width ratio, loads the medium image, and labels the row by
 * imageType. The click handler asks the attached CaseDetailPresenter for the whole image list and
 * this image's position in it. For that reason attatchPresenter must be called before any row can
 * be clicked.
 */
package com.cydetec.jinggong.sdk.activity.picture.casedetail.viewstyle;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.net.bean.picture.img.ImgPagerBean;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.PackageUtil;
import com.ke.libcore.support.image.StableGlideUrl;
import com.ke.live.basic.utils.UIUtils;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.picture.casedetail.bean.CaseDetailFrameBean;
import com.cydetec.jinggong.sdk.activity.picture.casedetail.presenter.CaseDetailPresenter;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.ImgDetailActivity;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * @desc 案例详情页-户型图片item展示
 */
public class CaseDetailFrameWrap extends RecyBaseViewObtion<CaseDetailFrameBean, BaseViewHolder> {

    /**
     * Passed as the last argument of ImgDetailActivity.actionStart when a row is tapped.
     */
    private static final String TAG = "CaseDetailFrameWrap";
    /**
     * 图片左右两边 padding 之和(dp)
     */
    private static final int IMG_LEFT_RIGHT_PADDING = 40;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * item中图片的宽
     */
    private int mImageWidth;
    /**
     * Set by attatchPresenter and required once a row is clicked, since the click handler calls it
     * directly.
     */
    private CaseDetailPresenter mPresenter;

    public CaseDetailFrameWrap() {
        // Computed once as the screen width minus 40dp in pixels, for example 1080 - 120 = 960 at
        // density 3. Every bound image with a known ratio gets this width.
        mImageWidth = UIUtils.getScreenWidth() - PackageUtil.dp2px(MyApplication.getInstance(), IMG_LEFT_RIGHT_PADDING);
    }

    @Override
    public int layout() {
        return R.layout.case_detail_frame;
    }

    public void attatchPresenter(CaseDetailPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void bindViewHolder(BaseViewHolder helper, final CaseDetailFrameBean data, int position) {
        if (PatchProxy.proxy(new Object[]{helper, data, new Integer(position)}, this, changeQuickRedirect, false, 17520, new Class[]{BaseViewHolder.class, CaseDetailFrameBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Rows with no image data are cleared: no image, no label and no click handler.
        if (data.imagesBean == null) {
            ((ImageView) helper.getView(R.id.img)).setImageDrawable(null);
            ((TextView) helper.getView(R.id.text)).setText("");
            helper.itemView.setOnClickListener(null);
            return;
        }
        ImageView mIv = helper.getView(R.id.img);
        // -1 marks an unknown ratio. It stays -1 when either dimension is zero or negative, and
        // the layout params are then left as they were.
        float realImgRatio = -1;
        if (data.imagesBean.width > 0 && data.imagesBean.height > 0) {
            // Height over width: a 1200 x 900 image gives 0.75, so with a 960 px width the view
            // becomes 960 x 720.
            realImgRatio = data.imagesBean.height * 1f / data.imagesBean.width * 1f;
        }
        // The view is resized only when the ratio is known and the view has layout params to edit.
        if (realImgRatio > 0 && mIv != null && mIv.getLayoutParams() != null) {
            mIv.getLayoutParams().width = mImageWidth;
            mIv.getLayoutParams().height = (int) (mImageWidth * realImgRatio);
        }
        // The medium image loads only when its URL is non-empty. Otherwise the view is cleared.
        if (data.imagesBean.displayResources != null && data.imagesBean.displayResources.medium != null && !TextUtils.isEmpty(data.imagesBean.displayResources.medium.url)) {
            LJImageLoader.with(context).glideUrl(new StableGlideUrl(data.imagesBean.displayResources.medium.url)).placeHolder(R.drawable.lib_placeholder).into(mIv);
        } else {
            mIv.setImageDrawable(null);
        }
        TextView textTv = helper.getView(R.id.text);
        // Putting the constant first in equals also covers a null imageType, which falls through
        // to the frame_img_src label.
        if ("house_after".equals(data.imagesBean.imageType)) {
            textTv.setText(R.string.frame_img_layout);
        } else {
            textTv.setText(R.string.frame_img_src);
        }

        // A new listener is set on every bind, replacing any listener left from an earlier row or
        // cleared by the null-image branch.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17521, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return;
                // The image list is fetched at click time, not bind time. The presenter finds this
                // image's index in it, and the viewer opens at that index.
                List<ImgPagerBean> imgs = mPresenter.getImgPagerBean();
                int index = mPresenter.indexOfImgBean(data.imagesBean,imgs);
                ImgDetailActivity.actionStart(context, imgs, index,true,TAG);
            }
        });
    }
}
