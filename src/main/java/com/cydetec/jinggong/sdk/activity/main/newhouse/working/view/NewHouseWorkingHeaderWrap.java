/*
 * Binds the working-stage page header, a single item whose layout holds the common header, the
 * icon row, a banner, a bulletin board, a construction progress bar and an invite-family card.
 * isSiteLog is read on each bind and switches between the site-log section and the new-house
 * section. Only the new-house branch pads the top by the status bar height. With a non-null bean,
 * bindViewHolder hands it to each child view in turn, and the ones whose data is missing are
 * hidden. bulletinListener is passed to the bulletin board each time the header is bound.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.working.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.dynamicwidget.widget.RoundBgProgressBar;
import com.ke.libcore.base.support.appconfig.index.IndexConfigLoader;
import com.ke.libcore.base.support.store.AppConfigStore;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.newhouse.NewHouseCommonHeaderView;
import com.cydetec.jinggong.sdk.activity.main.newhouse.NewHouseInviteFamilyView;
import com.cydetec.jinggong.sdk.activity.main.newhouse.pager.NewHouseBannerHolderCreator;
import com.cydetec.jinggong.sdk.base.net.bean.newhouse.working.NewHouseWorkingHeaderBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.to.aboomy.banner.Banner;
import com.to.aboomy.banner.IndicatorView;

import java.util.List;

public class NewHouseWorkingHeaderWrap extends RecyBaseViewObtion<NewHouseWorkingHeaderBean, BaseViewHolder> {
    /**
     * Checked by PatchProxy.proxy at the start of each method; a supported result makes the method
     * return without running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Copied to the bulletin board view on every bind, so a change to this field only reaches the
     * board at the next bind.
     */
    public NewhouseHeaderBulletinListener bulletinListener;
    public boolean isSiteLog = false;
    /**
     * Keeps the icon view from the last bind that had icons; a later bind without icons does not
     * clear it.
     */
    private NewHouseWorkingHeaderIconView iconView;

    @Override
    public void bindViewHolder(BaseViewHolder holder, NewHouseWorkingHeaderBean data, int position) {
        if (PatchProxy.proxy(new Object[]{holder, data, new Integer(position)}, this, changeQuickRedirect, false, 16274,
                new Class[]{BaseViewHolder.class, NewHouseWorkingHeaderBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The section switch runs before the null check, so a null bean still gets the right
        // section shown.
        if(isSiteLog){
            holder.getView(R.id.layout_sitelog).setVisibility(View.VISIBLE);
            holder.getView(R.id.layout_newhouse).setVisibility(View.GONE);
        }else{
            holder.getView(R.id.layout_sitelog).setVisibility(View.GONE);
            holder.getView(R.id.layout_newhouse).setVisibility(View.VISIBLE);
            // Top padding equal to the status bar height makes the new-house content start below
            // the status bar.
            int statusBarHeight = DeviceUtil.getStatusBarHeight(holder.itemView.getContext());
            holder.getView(R.id.layout_top).setPadding(0, statusBarHeight, 0, 0);
        }

        // Null data returns here, so every child view keeps what it showed after its last bind.
        if (data == null) {
            return;
        }
        ((NewHouseCommonHeaderView)holder.getView(R.id.layout_newhouse_common_header)).bindData(data);
        // The icon view is bound only when there are icons to show, and hidden otherwise.
        if (data.iconList != null && data.iconList.size() > 0) {
            // iconView.bindData sets the view visible again, which undoes a GONE left by an
            // earlier bind without icons.
            iconView = holder.getView(R.id.icon_view);
            iconView.bindData(data);
        } else {
            holder.getView(R.id.icon_view).setVisibility(View.GONE);
        }

        bindBannerData(holder, data);

        // The board hides itself when the header has no bulletins.
        NewHouseWorkingBulletinboardView view = holder.getView(R.id.bulletin_board_view);
        view.bindData(data);
        view.bulletinListener = bulletinListener;

        bindProgressBar(holder, data);

        String currentProjectOrderId = IndexConfigLoader.getInstance().getCurrentProjectOrderId();
        // The invite card is shown unless it was closed for the current project order, and is
        // hidden otherwise.
        if (data.inviteFamily != null && !AppConfigStore.containsFamilyCloseInvite(currentProjectOrderId)){
            holder.getView(R.id.stub_invite_family).setVisibility(View.VISIBLE);
            ((NewHouseInviteFamilyView)holder.getView(R.id.layout_invite_family)).bindData(data.inviteFamily);
        } else {
            holder.getView(R.id.stub_invite_family).setVisibility(View.GONE);
        }
    }

    /**
     * Shows the banner only for a non-empty banner list, and hides it otherwise.
     */
    private void bindBannerData(BaseViewHolder holder, NewHouseWorkingHeaderBean data) {
        if (PatchProxy.proxy(new Object[]{holder, data}, this, changeQuickRedirect, false, 16275,
                new Class[]{BaseViewHolder.class, NewHouseWorkingHeaderBean.class}, Void.TYPE).isSupported) {
            return;
        }
        Banner banner = holder.getView(R.id.banner);
        if (!CollectionUtil2.isEmpty(data.banner)) {
            banner.setVisibility(View.VISIBLE);
            IndicatorView indicatorView = new IndicatorView(holder.itemView.getContext())
                    .gc(3)
                    .R(1)
                    .Q(2)
                    .U(3)
                    .T(2)
                    .S(2)
                    .gd(banner.getContext().getResources().getColor(R.color.color_20000000))
                    .ge(banner.getContext().getResources().getColor(R.color.white));
            // A 4 dp bottom margin is added to the indicator's own layout params.
            RelativeLayout.LayoutParams params = indicatorView.getParams();
            params.bottomMargin = AppContextUtils.dip2px(MyApplication.getInstance(), 4);
            indicatorView.a(params);

            banner
                    .b(indicatorView)
                    .aY(true)
                    .I(3000L)
                    .fY(200)
                    .P(8f)
                    .b(new NewHouseBannerHolderCreator())
                    .setPages(data.banner);

            // The cast requires the banner's parent in the layout to be a LinearLayout, or it
            // throws ClassCastException.
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) banner.getLayoutParams();
            // Height is a quarter of the screen width less 40 dp. For example, a 1080 px screen at
            // 3x density gives (1080 - 120) / 4 = 240 px.
            layoutParams1.height = (DeviceUtil.getScreenWidth(MyApplication.getInstance()) - AppContextUtils.dip2px(MyApplication.getInstance(), 40)) / 4;
            banner.setLayoutParams(layoutParams1);


        } else {
            banner.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the progress block only when constructProgress exists and process is zero or more; a
     * missing block or a negative process hides it.
     */
    private void bindProgressBar(BaseViewHolder holder, NewHouseWorkingHeaderBean data) {
        if (PatchProxy.proxy(new Object[]{holder, data}, this, changeQuickRedirect, false, 16276,
                new Class[]{BaseViewHolder.class, NewHouseWorkingHeaderBean.class}, Void.TYPE).isSupported) {
            return;
        }
        RelativeLayout layoutProcess = holder.getView(R.id.layout_process);
        RoundBgProgressBar bgProgressBar = holder.getView(R.id.schedule_progressbar);
        if (data.constructProgress != null && data.constructProgress.process >= 0) {
            layoutProcess.setVisibility(View.VISIBLE);
            TextView tvPercent = holder.getView(R.id.tv_percent);
            // The percent text is only replaced when processText is non-empty, so an empty value
            // keeps whatever text the view already had.
            if (tvPercent != null && !TextUtils.isEmpty(data.constructProgress.processText)) {
                tvPercent.setText(data.constructProgress.processText);
            }
            bgProgressBar.setProgress(data.constructProgress.process);
            if (!TextUtils.isEmpty(data.constructProgress.schema)) {
                // A click reads the schema from data when it happens. The listener is attached
                // only when a schema is set at bind time, and cleared otherwise.
                layoutProcess.setOnClickListener(v -> {
                    if (PatchProxy.proxy(new Object[]{holder, data, v}, null, changeQuickRedirect, true, 16277,
                            new Class[]{BaseViewHolder.class, NewHouseWorkingHeaderBean.class, View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    RouteNavigator.openScheme(holder.itemView.getContext(), data.constructProgress.schema);
                });
            } else {
                layoutProcess.setOnClickListener(null);
            }
        } else {
            layoutProcess.setVisibility(View.GONE);
        }
    }

    @Override
    public int layout() {
        // Layout inflated for this item; it must contain every id that the bind methods look up.
        return R.layout.newhouse_working_header;
    }

    /**
     * Callback for bulletin clicks that carries the images, schema and name; this class only
     * passes it on to the bulletin board.
     */
    public interface NewhouseHeaderBulletinListener {
        void onBulletinClick(List<String> images, String schema, String name);
    }
}
