/*
 * Binds a main-material feed item into a reused view holder. After the parent binding and the
 * title, it fills in the content text, the process-photo grid and a tappable schema description.
 * An optional main-material progress block follows, and exposure reporting runs last. When the
 * progress block is present, it also tags the item view for exposure and posts a module click
 * event when opened. Each view is set in both its present and absent branches, because holders are
 * reused across items.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.working.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.dig.event.ViewEvent;
import com.ke.libcore.support.expose.util.ExposureTags;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.newhouse.working.NewHouseWorkingDigDataManager;
import com.cydetec.jinggong.sdk.activity.main.newhouse.working.view.imageview.NewHouseWokingImageGrideView;
import com.cydetec.jinggong.sdk.base.net.bean.newhouse.working.NewHouseWorkingFeedBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NewHouseWorkingMainMaterialWrap extends NewHouseWorkingFeedCommonPropertyWrap<NewHouseWorkingFeedBean.NewHouseWorkingFeedItemBean, BaseViewHolder> {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void bindViewHolder(BaseViewHolder helper, final NewHouseWorkingFeedBean.NewHouseWorkingFeedItemBean data,
                               int position) {
        // When PatchProxy reports the call as supported, the whole bind is skipped.
        if (PatchProxy.proxy(new Object[]{helper, data, new Integer(position)}, this, changeQuickRedirect, false,
                16282, new Class[]{BaseViewHolder.class, NewHouseWorkingFeedBean.NewHouseWorkingFeedItemBean.class
                , int.class}, Void.TYPE).isSupported) {
            return;
        }
        // An item without mainMaterial returns before any view is touched.
        if (data == null || data.mainMaterial == null) {
            return;
        }
        bindCommonData(helper, data, position);

        bindTitleData(helper, data, data.mainMaterial.title, data.mainMaterial.author, position);
        TextView tvContent = helper.getView(R.id.tv_content);
        if (!TextUtils.isEmpty(data.mainMaterial.content)) {
            tvContent.setText(data.mainMaterial.content);
            tvContent.setVisibility(View.VISIBLE);
        } else {
            tvContent.setVisibility(View.GONE);
        }
        // 工序照片
        NewHouseWokingImageGrideView grid_imgs = helper.getView(R.id.grid_imgs);
        // The grid is bound with the literal "mainMaterial", not the "mainMaterialFeed" that
        // getReportBroadcastType returns.
        if (data.mainMaterial.processImageUrl != null && data.mainMaterial.processImageUrl.size() > 0) {
            grid_imgs.bindData(data.mainMaterial.processImageUrl, "mainMaterial");
            grid_imgs.setVisibility(View.VISIBLE);
        } else {
            grid_imgs.setVisibility(View.GONE);
        }
        // 主材描述
        TextView tvSchemaDesc = helper.getView(R.id.tv_schema_desc);
        // The description is shown whenever its text exists; whether it is tappable depends only
        // on schema.
        if (!TextUtils.isEmpty(data.mainMaterial.schemaDesc)) {
            tvSchemaDesc.setText(data.mainMaterial.schemaDesc);
            if (!TextUtils.isEmpty(data.mainMaterial.schema)) {
                tvSchemaDesc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16283, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                            return;
                        }
                        RouteNavigator.openScheme(context, data.mainMaterial.schema);
                        // The click is recorded after navigation under the literal "mainMaterial"
                        // as well.
                        bindCommonClickDig("mainMaterial");
                    }
                });
            } else {
                // Passing null to setOnClickListener leaves the view clickable if an earlier bind
                // made it so. setClickable(false) is what stops a reused description from still
                // taking taps.
                tvSchemaDesc.setOnClickListener(null);
                tvSchemaDesc.setClickable(false);
            }
            tvSchemaDesc.setVisibility(View.VISIBLE);
        } else {
            tvSchemaDesc.setVisibility(View.GONE);
        }
        // 主材进度,为空隐藏
        if (data.mainMaterial.mainMaterialProgressInfo != null) {
            // setGone(true) shows the block. Its presence also tags the whole item view for
            // exposure with the process uicode and the current role type.
            helper.setGone(R.id.cl_main_material_progress, true);
            // 曝光
            ExposureTags.setExposureTag(helper.itemView, 0, new ViewEvent("37763")
                            .uicode("home/newhome/process")
                            .action(1)
                            .put("role_type", NewHouseWorkingDigDataManager.getInstance().getRoleType())
                            .getEvent()
            );

            // With an empty schema the listener is cleared, so a reused block does not open the
            // previous item's link.
            if (!TextUtils.isEmpty(data.mainMaterial.mainMaterialProgressInfo.schema)) {
                helper.getView(R.id.cl_main_material_progress).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16284, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                            return;
                        }
                        RouteNavigator.openScheme(context, data.mainMaterial.mainMaterialProgressInfo.schema);
                        // After navigating, posts a module click event carrying the same uicode
                        // and role type as the exposure tag above.
                        new ModuleClickEvent("37764")
                                .uicode("home/newhome/process")
                                .action(1)
                                .put("role_type", NewHouseWorkingDigDataManager.getInstance().getRoleType())
                                .post();
                    }
                });
            } else {
                helper.getView(R.id.cl_main_material_progress).setOnClickListener(null);
            }

            TextView tvProgressTitle = helper.getView(R.id.tv_main_material_progress_title);
            if (!TextUtils.isEmpty(data.mainMaterial.mainMaterialProgressInfo.title)) {
                tvProgressTitle.setText(data.mainMaterial.mainMaterialProgressInfo.title);
                tvProgressTitle.setVisibility(View.VISIBLE);
            } else {
                tvProgressTitle.setVisibility(View.GONE);
            }

            TextView tvProgressSubtitle = helper.getView(R.id.tv_main_material_progress_subtitle);
            if (!TextUtils.isEmpty(data.mainMaterial.mainMaterialProgressInfo.subTitle)) {
                tvProgressSubtitle.setText(data.mainMaterial.mainMaterialProgressInfo.subTitle);
                tvProgressSubtitle.setVisibility(View.VISIBLE);
            } else {
                tvProgressSubtitle.setVisibility(View.GONE);
            }

            // With no image URL, the icon is cleared through the helper so a stale picture from a
            // reused holder does not remain.
            if (!TextUtils.isEmpty(data.mainMaterial.mainMaterialProgressInfo.image)) {
                ImageView imgMainMaterialProgressIcon = helper.getView(R.id.img_main_material_progress_icon);
                LJImageLoader.with(context).url(data.mainMaterial.mainMaterialProgressInfo.image).into(imgMainMaterialProgressIcon);
            } else {
                helper.setImageDrawable(R.id.img_main_material_progress_icon, null);
            }
        } else {
            helper.setGone(R.id.cl_main_material_progress, false);
        }

        // This exposure call uses getReportBroadcastType, so it reports "mainMaterialFeed" rather
        // than the literal used by the grid.
        bindExpousureDig(helper, getReportBroadcastType());
    }

    @Override
    public int layout() {
        return R.layout.newhouse_working_feed_main_material_wrap;
    }

    @Override
    public String getReportBroadcastType() {
        // The exposure tag for this item type.
        return "mainMaterialFeed";
    }
}
