/*
 * Binds an installer-broadcast feed item into a reused view holder. The parent-class binding and
 * the title run first; then the subtitle, tomorrow's plan, worker count, owner cooperation, the
 * photo grid or stoppage image, and an optional main-material progress block are filled in, and
 * exposure reporting runs last. Each view is set in both its shown and hidden branches, so a
 * reused holder keeps nothing from its previous item. The feedIsNew flag picks a top or bottom
 * slot for the plan and worker text. todayConstructionState chooses between the photo grid and the
 * stoppage image.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.working.view;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.EngineApplication;
import com.ke.libcore.core.util.PackageUtil;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.newhouse.working.view.imageview.NewHouseWokingImageGrideView;
import com.cydetec.jinggong.sdk.base.net.bean.newhouse.working.NewHouseWorkingFeedBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NewHouseWorkingInstallerBroadcastWrap extends NewHouseWorkingFeedCommonPropertyWrap<NewHouseWorkingFeedBean.NewHouseWorkingFeedItemBean, BaseViewHolder> {

    /**
     * Robust hook field that PatchProxy consults at the top of each method in this class,
     * including the click listeners below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void bindViewHolder(BaseViewHolder helper, final NewHouseWorkingFeedBean.NewHouseWorkingFeedItemBean data,
                               int position) {
        // When PatchProxy reports the call as supported, the method returns here, so none of the
        // binding or null checks below run.
        if (PatchProxy.proxy(new Object[]{helper, data, new Integer(position)}, this, changeQuickRedirect, false,
                16280, new Class[]{BaseViewHolder.class, NewHouseWorkingFeedBean.NewHouseWorkingFeedItemBean.class
                , int.class}, Void.TYPE).isSupported) {
            return;
        }
        // An item without installerBroadcast returns before any view below is touched.
        if (data == null || data.installerBroadcast == null) {
            return;
        }
        // The parent's shared binding comes first; bindTitleData then receives this broadcast's
        // own title and author rather than the item's.
        bindCommonData(helper, data, position);

        bindTitleData(helper, data, data.installerBroadcast.title, data.installerBroadcast.author, position);
        TextView tvContent = helper.getView(R.id.tv_content);
        // A null or empty subtitle hides the content text.
        if (!TextUtils.isEmpty(data.installerBroadcast.subTitle)) {
            tvContent.setText(data.installerBroadcast.subTitle);
            tvContent.setVisibility(View.VISIBLE);
        } else {
            tvContent.setVisibility(View.GONE);
        }
        // 明天计划
        TextView tvTomorrowPlanTop = helper.getView(R.id.tv_tomorrow_plan_top);
        TextView tvTomorrowPlanBottom = helper.getView(R.id.tv_tomorrow_plan_bottom);
        View ll_tomorrow_plan_top = helper.getView(R.id.ll_tomorrow_plan_top);
        View ll_tomorrow_plan_bottom = helper.getView(R.id.ll_tomorrow_plan_bottom);
        // A feedIsNew of 1 puts the plan in the top slot and 0 puts it in the bottom slot. Any
        // other value, or an empty plan, hides both. Every branch sets both slots, so a reused row
        // never shows the plan twice.
        if (data.installerBroadcast.feedIsNew == 1 && !TextUtils.isEmpty(data.installerBroadcast.tomorrowPlan)) {
            ll_tomorrow_plan_top.setVisibility(View.VISIBLE);
            ll_tomorrow_plan_bottom.setVisibility(View.GONE);
            tvTomorrowPlanTop.setText(data.installerBroadcast.tomorrowPlan);
        } else if (data.installerBroadcast.feedIsNew == 0 && !TextUtils.isEmpty(data.installerBroadcast.tomorrowPlan)) {
            ll_tomorrow_plan_top.setVisibility(View.GONE);
            ll_tomorrow_plan_bottom.setVisibility(View.VISIBLE);
            tvTomorrowPlanBottom.setText(data.installerBroadcast.tomorrowPlan);
        } else {
            ll_tomorrow_plan_top.setVisibility(View.GONE);
            ll_tomorrow_plan_bottom.setVisibility(View.GONE);
        }
        //装修工人数
        TextView tvInstallerWorkerTop = helper.getView(R.id.tv_installer_worker_top);
        TextView tvInstallerWorkerBottom = helper.getView(R.id.tv_installer_worker_bottom);
        View ll_installer_worker_top = helper.getView(R.id.ll_installer_worker_top);
        View ll_installer_worker_bottom = helper.getView(R.id.ll_installer_worker_bottom);
        // Follows the same top/bottom rule as the plan and is keyed on the same feedIsNew value,
        // so the worker text and the plan always land on the same side.
        if (data.installerBroadcast.feedIsNew == 1 && !TextUtils.isEmpty(data.installerBroadcast.industryWorker)) {
            ll_installer_worker_top.setVisibility(View.VISIBLE);
            ll_installer_worker_bottom.setVisibility(View.GONE);
            tvInstallerWorkerTop.setText(data.installerBroadcast.industryWorker);
        } else if (data.installerBroadcast.feedIsNew == 0 && !TextUtils.isEmpty(data.installerBroadcast.industryWorker)) {
            ll_installer_worker_top.setVisibility(View.GONE);
            ll_installer_worker_bottom.setVisibility(View.VISIBLE);
            tvInstallerWorkerBottom.setText(data.installerBroadcast.industryWorker);
        } else {
            ll_installer_worker_top.setVisibility(View.GONE);
            ll_installer_worker_bottom.setVisibility(View.GONE);
        }
        // 业主配合
        TextView tvOwnerCooperate = helper.getView(R.id.tv_owner_cooperate);
        if (!TextUtils.isEmpty(data.installerBroadcast.ownerCooperate)) {
            // In this adapter library setGone(id, true) makes the view visible and false makes it
            // GONE, the reverse of what the name suggests.
            helper.setGone(R.id.ll_owner_cooperate, true);
            tvOwnerCooperate.setText(data.installerBroadcast.ownerCooperate);
        } else {
            helper.setGone(R.id.ll_owner_cooperate, false);
        }

        // 照片
        NewHouseWokingImageGrideView grid_imgs = helper.getView(R.id.grid_imgs);
        // A construction state of 2 suppresses the grid even when URLs exist, and the stoppage
        // image below takes its place. A null or empty list also hides the grid.
        if (data.installerBroadcast.todayConstructionState != 2 && data.installerBroadcast.imageUrls != null && data.installerBroadcast.imageUrls.size() > 0) {
            grid_imgs.bindData(data.installerBroadcast.imageUrls, getReportBroadcastType());
            grid_imgs.setVisibility(View.VISIBLE);
        } else {
            grid_imgs.setVisibility(View.GONE);
        }

        //停工状态展示图片
        ImageView imvStoppage = helper.getView(R.id.imv_stoppage);
        // This is the exact complement of the grid condition's state check. The stoppage image
        // appears only in state 2, and only when its URL is non-empty.
        if (data.installerBroadcast.todayConstructionState == 2 && !TextUtils.isEmpty(data.installerBroadcast.stopDefaultImage)) {
            imvStoppage.setVisibility(View.VISIBLE);
            // The height is a third of the screen width less 60dp. For example, a 1080px screen at
            // density 3 gives 1080 − 180 = 900, so the image is 300px tall.
            int width = (DeviceUtil.getScreenWidth(context) - PackageUtil.dp2px(context, 60.0f));
            ViewGroup.LayoutParams layoutParams = imvStoppage.getLayoutParams();
            layoutParams.height = width / 3;
            // Loads through the application instance rather than the wrapper's context, showing
            // lib_placeholder until the image arrives.
            LJImageLoader.with(EngineApplication.getInstance())
                    .url(data.installerBroadcast.stopDefaultImage)
                    .placeHolder(R.drawable.lib_placeholder)
                    .into(imvStoppage);
        } else {
            imvStoppage.setVisibility(View.GONE);
        }

        // 主材进度,为空隐藏
        if (data.installerBroadcast.mainMaterialProgressInfo != null) {
            // The progress block is shown only when progress info exists; a null info hides the
            // whole block in the outer else branch.
            helper.setGone(R.id.cl_main_material_progress, true);
            // Without a schema, this bind clears the click listener on the block.
            if (!TextUtils.isEmpty(data.installerBroadcast.mainMaterialProgressInfo.schema)) {
                helper.getView(R.id.cl_main_material_progress).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16281, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // When the analytics bridge returns 1 for this click, navigation is
                        // skipped.
                        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                            return;
                        }
                        // The schema is read from the captured final item when the click happens,
                        // not when the listener is set.
                        RouteNavigator.openScheme(context, data.installerBroadcast.mainMaterialProgressInfo.schema);
                    }
                });
            } else {
                helper.getView(R.id.cl_main_material_progress).setOnClickListener(null);
            }

            // The title and the subtitle each hide on their own when empty, so the block can show
            // just one of them.
            TextView tvProgressTitle = helper.getView(R.id.tv_main_material_progress_title);
            if (!TextUtils.isEmpty(data.installerBroadcast.mainMaterialProgressInfo.title)) {
                tvProgressTitle.setText(data.installerBroadcast.mainMaterialProgressInfo.title);
                tvProgressTitle.setVisibility(View.VISIBLE);
            } else {
                tvProgressTitle.setVisibility(View.GONE);
            }

            TextView tvProgressSubtitle = helper.getView(R.id.tv_main_material_progress_subtitle);
            if (!TextUtils.isEmpty(data.installerBroadcast.mainMaterialProgressInfo.subTitle)) {
                tvProgressSubtitle.setText(data.installerBroadcast.mainMaterialProgressInfo.subTitle);
                tvProgressSubtitle.setVisibility(View.VISIBLE);
            } else {
                tvProgressSubtitle.setVisibility(View.GONE);
            }

            ImageView imgMainMaterialProgressIcon = helper.getView(R.id.img_main_material_progress_icon);
            if (!TextUtils.isEmpty(data.installerBroadcast.mainMaterialProgressInfo.image)) {
                LJImageLoader.with(context).url(data.installerBroadcast.mainMaterialProgressInfo.image).into(imgMainMaterialProgressIcon);
            } else {
                // Clears the icon so a reused holder does not keep the previous item's picture
                // when this item has none.
                imgMainMaterialProgressIcon.setImageDrawable(null);
            }
        } else {
            helper.setGone(R.id.cl_main_material_progress, false);
        }

        // Exposure reporting runs after every view is bound and is tagged with the
        // installerBroadcast type.
        bindExpousureDig(helper, getReportBroadcastType());
    }

    @Override
    public int layout() {
        return R.layout.newhouse_working_feed_installer_broadcast_wrap;
    }

    @Override
    public String getReportBroadcastType() {
        // The same tag is passed to the photo grid and to exposure reporting.
        return "installerBroadcast";
    }
}
