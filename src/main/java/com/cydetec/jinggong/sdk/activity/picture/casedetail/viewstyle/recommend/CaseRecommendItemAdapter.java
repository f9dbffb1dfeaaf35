/*
 * Fills each grid cell of recommended cases with a square cover image, a title and a subtitle
 * taken from a CaseItemBean.
 */
package com.cydetec.jinggong.sdk.activity.picture.casedetail.viewstyle.recommend;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.net.bean.casedetail.CaseItemBean;
import com.ke.libcore.core.util.AppContextUtils;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class CaseRecommendItemAdapter extends BaseQuickAdapter<CaseItemBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CaseRecommendItemAdapter(int layoutResId, List<CaseItemBean> list) {
        super(layoutResId, list);
    }

    public void convert(BaseViewHolder baseViewHolder, CaseItemBean caseItemBean) {
        // A null item leaves the cell's views as they were.
        if (PatchProxy.proxy(new Object[]{baseViewHolder, caseItemBean}, this, changeQuickRedirect, false, 17557, new Class[]{BaseViewHolder.class, CaseItemBean.class}, Void.TYPE).isSupported || caseItemBean == null) {
            return;
        }
        ImageView imageView = (ImageView) baseViewHolder.getView(R.id.img_pic);
        TextView descView = (TextView) baseViewHolder.getView(R.id.tv_desc);
        TextView caseInfoView = (TextView) baseViewHolder.getView(R.id.tv_case_info);
        // Side of the square image: half of the screen width after 54dp is taken off. For example,
        // a 1080 px screen at density 3 loses 162 px, giving (1080 - 162) / 2 = 459 px.
        int screenWidth = (DeviceUtil.getScreenWidth(MyApplication.getInstance()) - AppContextUtils.dip2px(MyApplication.getInstance(), 54.0f)) / 2;
        LJImageLoader.with(this.mContext).resizePx(screenWidth, screenWidth).url(caseItemBean.imageUrl).into(imageView);
        descView.setText(caseItemBean.title);
        caseInfoView.setText(caseItemBean.subTitle);
    }
}
