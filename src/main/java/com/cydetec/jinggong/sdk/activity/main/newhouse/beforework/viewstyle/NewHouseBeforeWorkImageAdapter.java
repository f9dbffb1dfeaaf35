/*
 * Fills one image cell of a pre-work list. It loads the picture, sets its height from the screen
 * width and the line count, shows an optional caption and tags the cell for exposure tracking. On
 * a tap it posts a click event and opens the item's schema. brandName, line and projectStatus are
 * fixed at construction and shared by every cell, while the project order id is looked up from
 * IndexConfigLoader on each bind and on each click.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.beforework.viewstyle;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.support.appconfig.index.IndexConfigLoader;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.dig.event.ModuleViewEvent;
import com.ke.libcore.support.expose.util.ExposureTags;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.newhouse.NewHouseBeforeWorkBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.List;

public class NewHouseBeforeWorkImageAdapter extends BaseQuickAdapter<NewHouseBeforeWorkBean.ImageBean, BaseViewHolder> {
    private String brandName;
    /**
     * A value greater than 1 selects the 2:3 height ratio, and 1 or less selects 5:9.
     */
    private int line;
    private String projectStatus;

    public NewHouseBeforeWorkImageAdapter(int layoutResId, List<NewHouseBeforeWorkBean.ImageBean> data, int line, String brandName, String projectStatus) {
        super(layoutResId, data);
        this.line = line;
        this.brandName = brandName;
        this.projectStatus = projectStatus;
    }

    @Override
    public void convert(BaseViewHolder holder, NewHouseBeforeWorkBean.ImageBean item) {

        LJImageLoader.with(mContext).url(item.imageUrl).into(holder.getView(R.id.img));
        // The holder is marked non-recyclable, so RecyclerView will not reuse this cell for
        // another position.
        holder.setIsRecyclable(false);
        ImageView view = holder.getView(R.id.img);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();

        //根据屏幕宽度确定高度
        int width = DeviceUtil.getScreenWidth(mContext) - AppContextUtils.dip2px(mContext, 96 + 24);
        int height;
        if (line > 1) {
            // Integer division happens before multiplying. Example: a 1080 px screen at density 3
            // gives a width of 1080 − 360 = 720, so more than one line yields 240 × 2 = 480 px and
            // a single line yields 80 × 5 = 400 px.
            height = (width / 3) * 2;
        } else {
            height = (width / 9) * 5;
        }
        // When the view has no params, a new MATCH_PARENT-wide set is created. Either way the
        // params are applied only further down, after the caption is handled.
        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            layoutParams.height = height;
        }
        // A null or empty imageText hides the caption, and any other value is shown as its text.
        if (TextUtils.isEmpty(item.imageText)) {
            holder.setVisible(R.id.tv_name, false);
        } else {
            holder.setVisible(R.id.tv_name, true);
            holder.setText(R.id.tv_name, item.imageText);
        }
        view.setLayoutParams(layoutParams);

        // The exposure tag is attached to the whole item view, together with the adapter position
        // and a prebuilt view event for 37720 carrying the caption, brand, order id and project
        // status.
        ExposureTags.setExposureTag(holder.itemView
                , holder.getAdapterPosition(),
                new ModuleViewEvent("37720")
                        .action(4)
                        .put("broadcast_type", item.imageText)
                        .put("project_brand", brandName)
                        .put("project_order_id", IndexConfigLoader.getInstance().getCurrentProjectOrderId())
                        .put("project_order_state", projectStatus)
                        .getEvent()
        );

        holder.getView(R.id.img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the analytics bridge returns 1 for this click, the handler stops here, so
                // no click event is posted and no schema is opened.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return;
                new ModuleClickEvent("37719")
                        .uicode("home/newhome/sale")
                        .action(4)
                        .put("broadcast_type", item.imageText)
                        .put("project_brand", brandName)
                        .put("project_order_id", IndexConfigLoader.getInstance().getCurrentProjectOrderId())
                        .put("project_order_state", projectStatus)
                        .post();
                // Navigation runs after the click event is posted; that event carries the same
                // fields as the exposure tag plus a uicode.
                RouteNavigator.openScheme(mContext, item.imageSchema);
            }
        });
    }
}
