/*
 * Binds one space-image row in the case-detail list. It sizes the image to the screen width less
 * 40dp, scaled by the image's aspect ratio, then loads the medium image and shows an optional
 * description. Tapping the row opens the image viewer. The width is recomputed on each bind from
 * the context's screen width. The click handler relies on a CaseDetailPresenter, set through
 * attatchPresenter, to supply the image list and this image's index.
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
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.picture.casedetail.bean.CaseDetailSpaceBean;
import com.cydetec.jinggong.sdk.activity.picture.casedetail.presenter.CaseDetailPresenter;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.ImgDetailActivity;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * @desc 案例详情页-空间模块素材item展示
 */

public class CaseDetailSpaceWrap extends RecyBaseViewObtion<CaseDetailSpaceBean, BaseViewHolder> {

    /**
     * Passed to ImgDetailActivity.actionStart as its last argument when a row is tapped.
     */
    private static final String TAG = "CaseDetailSpaceWrap";
    /**
     * 图片左右两边 padding 之和(dp)
     */
    private static final int IMG_LEFT_RIGHT_PADDING = 40;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Must be attached before a row is clicked, since onClick calls it directly.
     */
    private CaseDetailPresenter mPresenter;

    /**
     * No width is cached here; bindViewHolder derives it from the screen each time.
     */
    public CaseDetailSpaceWrap() {
    }

    @Override
    public int layout() {
        return R.layout.case_detail_space;
    }

    public void attatchPresenter(CaseDetailPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void bindViewHolder(BaseViewHolder helper, final CaseDetailSpaceBean data, int position) {
        if (PatchProxy.proxy(new Object[]{helper, data, new Integer(position)}, this, changeQuickRedirect, false, 17523, new Class[]{BaseViewHolder.class, CaseDetailSpaceBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Rows without image data return before touching any view or listener.
        if (data.imagesBean == null) {
            return;
        }
        ImageView mIv = helper.getView(R.id.img);
        // -1 stands for an unknown ratio, which leaves the layout params as they were.
        float realImgRatio = -1;
        if (data.imagesBean.width > 0 && data.imagesBean.height > 0) {
            // Height over width: a 1000 x 1500 image gives 1.5.
            realImgRatio = data.imagesBean.height * 1f / data.imagesBean.width * 1f;
        }
        if (realImgRatio > 0 && mIv != null && mIv.getLayoutParams() != null) {
            // Both dimensions recompute the screen width minus 40dp, for example 1080 - 120 = 960
            // at density 3. With a ratio of 1.5 the height becomes (int)(960 * 1.5) = 1440.
            mIv.getLayoutParams().width = DeviceUtil.getScreenWidth(context) - PackageUtil.dp2px(MyApplication.getInstance(), IMG_LEFT_RIGHT_PADDING);
            mIv.getLayoutParams().height = (int) ((DeviceUtil.getScreenWidth(context) - PackageUtil.dp2px(MyApplication.getInstance(), IMG_LEFT_RIGHT_PADDING)) * realImgRatio);
        }
        // The medium image is loaded only when its URL is present and non-empty.
        if (data.imagesBean.displayResources != null && data.imagesBean.displayResources.medium != null && !TextUtils.isEmpty(data.imagesBean.displayResources.medium.url)) {
            LJImageLoader.with(context).glideUrl(new StableGlideUrl(data.imagesBean.displayResources.medium.url)).placeHolder(R.drawable.lib_placeholder).into(mIv);
        }
        TextView textTv = helper.getView(R.id.text);
        textTv.setText(data.imagesBean.desc);
        // A null or empty desc hides the caption; otherwise the caption is shown with that text.
        textTv.setVisibility(TextUtils.isEmpty(data.imagesBean.desc) ? View.GONE : View.VISIBLE);

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17524, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return;
                // The list and index are fetched at click time, so the viewer opens at this image
                // within the presenter's current list.
                List<ImgPagerBean> imgs = mPresenter.getImgPagerBean();
                int index = mPresenter.indexOfImgBean(data.imagesBean, imgs);
                ImgDetailActivity.actionStart(context, imgs, index, true, TAG);
            }
        });
    }
}
