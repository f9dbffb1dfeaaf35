/*
 * Builds the header row of the pre-work home screen. It pads the top by the status bar height and
 * hands the bean to the common header, icon and invite-family views. It also shows a tappable
 * service-flow link when one is configured and sets up a banner sized from the screen width.
 * bindViewHolder does the per-row work and calls initBanner partway through. Everything comes from
 * the bean except the current project order id, which IndexConfigLoader supplies and which decides
 * whether the invite-family block appears.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.beforework.viewstyle;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.appconfig.index.IndexConfigLoader;
import com.ke.libcore.base.support.store.AppConfigStore;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.newhouse.NewHouseBeforeAndEndingHeaderIconView;
import com.cydetec.jinggong.sdk.activity.main.newhouse.NewHouseCommonHeaderView;
import com.cydetec.jinggong.sdk.activity.main.newhouse.NewHouseInviteFamilyView;
import com.cydetec.jinggong.sdk.activity.main.newhouse.beforework.bean.NewHouseBeforeWorkHeaderBean;
import com.cydetec.jinggong.sdk.activity.main.newhouse.pager.NewHouseBannerHolderCreator;
import com.to.aboomy.banner.Banner;
import com.to.aboomy.banner.IndicatorView;

public class NewHouseBeforeWorkHeaderWrap extends RecyBaseViewObtion<NewHouseBeforeWorkHeaderBean, BaseViewHolder> {
    @Override
    public int layout() {
        return R.layout.home_house_before_work_header_wrap;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, NewHouseBeforeWorkHeaderBean data, int position) {
        int statusBarHeight = DeviceUtil.getStatusBarHeight(holder.itemView.getContext());
        // Top padding equals the status bar height so the header content starts below it, and the
        // other three paddings are reset to 0 on every bind.
        holder.getView(R.id.ll_group).setPadding(0, statusBarHeight, 0, 0);
        ((NewHouseCommonHeaderView) holder.getView(R.id.layout_newhouse_common_header)).bindData(data);
        // The icon view is bound only when iconList has at least one entry, so with null or empty
        // data it keeps whatever it showed before.
        if (data.iconList != null && data.iconList.size() > 0) {
            ((NewHouseBeforeAndEndingHeaderIconView) holder.getView(R.id.icon_view)).bindData(data.iconList, data.brandName, null, 1);
        }
        initBanner(holder, data);
        // All four parts must be present: the flow, its text, a non-empty title and a non-empty
        // schema. If any is missing, the link and its icon become INVISIBLE, which keeps their
        // space in the layout, unlike GONE.
        if (data.decorateServiceFlow != null && data.decorateServiceFlow.text != null
                && !TextUtils.isEmpty(data.decorateServiceFlow.text.titleText) && !TextUtils.isEmpty(data.decorateServiceFlow.schema)) {
            holder.getView(R.id.service_flow).setVisibility(View.VISIBLE);
            holder.getView(R.id.service_flow_icon).setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(data.decorateServiceFlow.text.titleColor)) {
                // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
                // IllegalArgumentException for a string it cannot parse, which would end this bind
                // at that point.
                holder.setTextColor(R.id.service_flow, Color.parseColor(data.decorateServiceFlow.text.titleColor));
            }
            holder.setText(R.id.service_flow, data.decorateServiceFlow.text.titleText);
            // The lambda reads data.decorateServiceFlow.schema when it is tapped, so it opens the
            // schema the bean holds at click time.
            holder.getView(R.id.service_flow).setOnClickListener(v -> RouteNavigator.openScheme(holder.itemView.getContext(), data.decorateServiceFlow.schema));
        } else {
            holder.getView(R.id.service_flow).setVisibility(View.INVISIBLE);
            holder.getView(R.id.service_flow_icon).setVisibility(View.INVISIBLE);
        }
        String projectId = IndexConfigLoader.getInstance().getCurrentProjectOrderId();
        // The block appears only when the bean has an inviteFamily and AppConfigStore holds no
        // close-invite entry for the current project order id. This branch only sets the stub
        // VISIBLE.
        if (data.inviteFamily != null && !AppConfigStore.containsFamilyCloseInvite(projectId)) {
            holder.getView(R.id.stub_invite_family).setVisibility(View.VISIBLE);
            ((NewHouseInviteFamilyView) holder.getView(R.id.layout_invite_family)).bindData(data.inviteFamily);
        }
    }

    private void initBanner(BaseViewHolder holder, NewHouseBeforeWorkHeaderBean data) {
        // Null data returns without touching the banner, and a null or empty banner list also
        // leaves the banner's visibility as it was.
        if (data == null) {
            return;
        }
        if (!CollectionUtil2.isEmpty(data.banner)) {
            Banner view = (Banner) holder.getView(R.id.banner);
            view.setVisibility(View.VISIBLE);
            IndicatorView indicatorView = new IndicatorView(holder.itemView.getContext())
                    .gc(3)
                    .R(1)
                    .Q(2)
                    .U(3)
                    .T(2)
                    .S(2)
                    .gd(view.getContext().getResources().getColor(R.color.color_20000000))
                    .ge(view.getContext().getResources().getColor(R.color.white));
            // The indicator's own params get a 4 dp bottom margin, converted to pixels with the
            // app context, before they are handed back to it.
            RelativeLayout.LayoutParams params = indicatorView.getParams();
            params.bottomMargin = AppContextUtils.dip2px(MyApplication.getAppContext(), 4);
            indicatorView.a(params);
            // The chain installs the indicator and a NewHouseBannerHolderCreator and ends with
            // setPages(data.banner), so the pages come from the bean's list.
            view.b(indicatorView)
                    .aY(true)
                    .I(3000)
                    .fY(200)
                    .P(8)
                    .b(new NewHouseBannerHolderCreator())
                    .setPages(data.banner);

            // 设置Banner容器的高度
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            //高度的计算方式 比例:1:0.25
            layoutParams.height = (DeviceUtil.getScreenWidth(MyApplication.getAppContext()) - AppContextUtils.dip2px(MyApplication.getAppContext(), 40f)) / 4;
            // Example: a 1080 px wide screen at density 3 turns 40 dp into 120 px, so the banner
            // is (1080 − 120) / 4 = 240 px tall, and integer division drops any remainder.
            view.setLayoutParams(layoutParams);
        }

    }
}
