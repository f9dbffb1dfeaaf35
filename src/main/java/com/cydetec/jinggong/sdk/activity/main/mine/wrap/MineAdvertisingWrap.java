/*
 * Binds a banner carousel from a MineOperateBannerBean. Each bind builds a new IndicatorView, sets
 * the banner's height from the screen width, configures the Banner through its chained calls, and
 * passes it the bean's banner list, with MineBannerHolderCreator creating the page views. Tapping
 * a page opens the schema of the banner at the tapped position.
 */
package com.cydetec.jinggong.sdk.activity.main.mine.wrap;

import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.mine.view.MineBannerHolderCreator;
import com.cydetec.jinggong.sdk.base.net.bean.mine.MineOperateBannerBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.to.aboomy.banner.Banner;
import com.to.aboomy.banner.IndicatorView;
import com.to.aboomy.banner.b_2;

public class MineAdvertisingWrap extends RecyBaseViewObtion<MineOperateBannerBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int layout() {
        return R.layout.mine_ad_wrap;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, MineOperateBannerBean data, int position) {
        if (PatchProxy.proxy(new Object[]{holder, data, new Integer(position)}, this, changeQuickRedirect, false, 15716, new Class[]{BaseViewHolder.class, MineOperateBannerBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // With no bean or no banners, the Banner is left as it was and no pages are set.
        if (data == null || CollectionUtil2.isEmpty(data.bannerBeans)){
            return;
        }
        Banner banner = holder.getView(R.id.img_ad);
        // A new indicator is built on every bind and handed to the banner in the chain below.
        IndicatorView indicatorView = new IndicatorView(context)
                .gc(3)
                .R(1.0F)
                .Q(2.0F)
                .U(3.0F)
                .T(2.0F)
                .S(2.0F)
                .gd(AppContextUtils.getColor(R.color.color_20000000))
                .ge(AppContextUtils.getColor(R.color.white));


        // This cast requires the banner's parent in mine_ad_wrap to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) banner.getLayoutParams();
        // The height is one sixth of the screen width minus 40dp, using integer division. Example:
        // a screen 1080px wide at density 3 turns 40dp into 120px, so (1080 - 120) / 6 = 160px.
        layoutParams.height = (DeviceUtil.getScreenWidth(MyApplication.getInstance()) - AppContextUtils.dip2px(MyApplication.getInstance(), 40.0F)) / 6;
        banner.setLayoutParams(layoutParams);
        // The click listener captures data from this bind, and each bind passes a new listener.
        // The bean's banner list goes in last as the pages.
        banner.aY(false)
                .b(indicatorView)
                .a(new b_2() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onPageItemClick(View view, int pos) {
                        if (PatchProxy.proxy(new Object[]{view, new Integer(pos)}, this, changeQuickRedirect, false, 15717, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The listener checks again that data and a non-empty list exist before it
                        // reads the item at pos.
                        if (data != null && !CollectionUtil2.isEmpty(data.bannerBeans) && data.bannerBeans.size()>=pos) {
                            RouteNavigator.openScheme(context, data.bannerBeans.get(pos).schema);
                        }
                    }
                }).aY(true)
                .I(3000L)
                .fY(200).b(new MineBannerHolderCreator())
                .setPages(data.bannerBeans);
    }
}
