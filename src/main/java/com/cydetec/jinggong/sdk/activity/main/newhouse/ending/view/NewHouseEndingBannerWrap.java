/*
 * Binds the banner row of the list. bindViewHolder takes the operationPositionBean list from a
 * NewHouseEndingBannerBean and builds a page indicator. It hands the indicator, a
 * NewHouseEndingNewBannerHolderCreator and the list to the Banner at R.id.banner, then sets the
 * banner's height from the screen width. The banner's parent in the layout from layout() must be a
 * RelativeLayout, because the banner's layout params are cast to RelativeLayout.LayoutParams.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.ending.view;

import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.AppContextUtils;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.newhouse.ending.bean.NewHouseEndingBannerBean;
import com.cydetec.jinggong.sdk.activity.main.newhouse.pager.NewHouseEndingNewBannerHolderCreator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.to.aboomy.banner.Banner;
import com.to.aboomy.banner.IndicatorView;

public class NewHouseEndingBannerWrap extends RecyBaseViewObtion<NewHouseEndingBannerBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void bindViewHolder(BaseViewHolder baseViewHolder, NewHouseEndingBannerBean newHouseEndingBannerBean, int position) {
        if (PatchProxy.proxy(new Object[]{baseViewHolder, newHouseEndingBannerBean, new Integer(position)}, this, changeQuickRedirect, false, 16017, new Class[]{BaseViewHolder.class, NewHouseEndingBannerBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null bean, a null list or an empty list returns before the banner is touched, so no
        // pages are set in those cases.
        if (newHouseEndingBannerBean == null || newHouseEndingBannerBean.operationPositionBean == null || newHouseEndingBannerBean.operationPositionBean.size() == 0) {
            return;
        }
        Banner banner = baseViewHolder.getView(R.id.banner);
        // configure the page indicator
        IndicatorView indicatorView = new IndicatorView(baseViewHolder.itemView.getContext())
                .gc(3)
                .R(1.0f)
                .Q(2.0f)
                .U(3.0f)
                .T(2.0f)
                .S(2.0f)
                .gd(banner.getContext().getResources().getColor(R.color.color_20000000))
                .ge(banner.getContext().getResources().getColor(R.color.white));

        // The indicator's own params get a 4dp bottom margin converted with dip2px, and are then
        // handed to indicatorView.a(params).
        RelativeLayout.LayoutParams params = indicatorView.getParams();
        params.bottomMargin = AppContextUtils.dip2px(MyApplication.getInstance(), 4.0f);
        indicatorView.a(params);
        // The pages come from the list checked above. The holder creator used here is the one from
        // the pager package, not the creator in this package.
        banner.b(indicatorView)
                .aY(true)
                .I(3000L)
                .fY(200)
                .P(8.0f)
                .b(new NewHouseEndingNewBannerHolderCreator())
                .setPages(newHouseEndingBannerBean.operationPositionBean);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) banner.getLayoutParams();
        // The height is a quarter of the screen width minus 40dp. On a 1080 px wide screen where
        // 40dp converts to 120 px, the banner is (1080 - 120) / 4 = 240 px tall. Integer division
        // drops any remainder.
        layoutParams.height = (DeviceUtil.getScreenWidth(MyApplication.getInstance()) - AppContextUtils.dip2px(MyApplication.getInstance(), 40.0f)) / 4;
        banner.setLayoutParams(layoutParams);
    }

    @Override
    public int layout() {
        return R.layout.newhouse_ending_banner_wrap;
    }
}
