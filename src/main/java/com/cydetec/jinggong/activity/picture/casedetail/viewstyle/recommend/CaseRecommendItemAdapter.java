/*
 * Adapter for the recommendation grid: each cell shows a square cover image sized to half the
 * usable screen width, with the case title and subtitle under it.
 */
package com.cydetec.jinggong.activity.picture.casedetail.viewstyle.recommend;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.support.net.bean.casedetail.CaseItemBean;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class CaseRecommendItemAdapter extends BaseQuickAdapter<CaseItemBean, BaseViewHolder> {

    public static ChangeQuickRedirect changeQuickRedirect;

    public CaseRecommendItemAdapter(int layoutResId, List<CaseItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, CaseItemBean data) {
        if (PatchProxy.proxy(new Object[]{helper, data}, this, changeQuickRedirect, false, 10901, new Class[]{BaseViewHolder.class, CaseItemBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null item returns before any view is touched, so the cell's views are left unchanged.
        if (data == null) {
            return;
        }
        ImageView imagePic = helper.getView(R.id.img_pic);
        TextView descView = helper.getView(R.id.tv_desc);
        TextView infoView = helper.getView(R.id.tv_case_info);
        // This is half of the screen width after subtracting 54 dp. For example, if the screen is
        // 1080 px wide and 54 dp converts to 162 px, the result is (1080 - 162) / 2 = 459 px.
        int width = (DeviceUtil.getScreenWidth(MyApplication.getAppContext()) - AppContextUtils.dip2px(MyApplication.getAppContext(), 54)) / 2;
        // The cover is requested at width by width pixels, so every cover is square.
        LJImageLoader.with(mContext).resizePx(width, width).url(data.imageUrl).into(imagePic);
        descView.setText(data.title);
        infoView.setText(data.subTitle);
    }

}
