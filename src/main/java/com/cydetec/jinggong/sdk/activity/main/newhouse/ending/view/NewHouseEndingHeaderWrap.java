/*
 * Binds the top header row. bindViewHolder pads the row below the status bar, passes headInfoBean
 * to a NewHouseCommonHeaderView, then shows or hides a VR block and binds an icon strip. When
 * hasVr is true, the row gets an exposure tag, and the VR block gets its image and a click that
 * posts an event before opening vrUrl. brandName and projectOrderState come from the outer
 * NewHouseEndingHeaderBean, while the displayed data comes from headInfoBean.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.ending.view;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.support.appconfig.index.IndexConfigLoader;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.widget.roundedImg.RoundedImageView;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.dig.event.ModuleViewEvent;
import com.ke.libcore.support.expose.util.ExposureTags;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.newhouse.NewHouseBeforeAndEndingHeaderIconView;
import com.cydetec.jinggong.sdk.activity.main.newhouse.NewHouseCommonHeaderView;
import com.cydetec.jinggong.sdk.activity.main.newhouse.ending.bean.NewHouseEndingHeaderBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NewHouseEndingHeaderWrap extends RecyBaseViewObtion<NewHouseEndingHeaderBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void bindViewHolder(BaseViewHolder baseViewHolder, NewHouseEndingHeaderBean newHouseEndingHeaderBean, int position) {
        if (PatchProxy.proxy(new Object[]{baseViewHolder, newHouseEndingHeaderBean, new Integer(position)}, this, changeQuickRedirect, false, 16028, new Class[]{BaseViewHolder.class, NewHouseEndingHeaderBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Both the bean and its headInfoBean must be present, since every later step reads
        // headInfoBean.
        if (newHouseEndingHeaderBean == null || newHouseEndingHeaderBean.headInfoBean == null) {
            return;
        }
        // Top padding equal to the status bar height keeps the header content below the status
        // bar. Left, right and bottom padding are reset to 0.
        int statusBarHeight = DeviceUtil.getStatusBarHeight(baseViewHolder.itemView.getContext());
        baseViewHolder.itemView.setPadding(0, statusBarHeight, 0, 0);
        NewHouseCommonHeaderView headerView = baseViewHolder.getView(R.id.layout_newhouse_common_header);
        headerView.bindData(newHouseEndingHeaderBean.headInfoBean);
        View vrLayout = baseViewHolder.getView(R.id.vr_layout);
        // hasVr controls every VR-related step: visibility, the exposure tag and the click handler
        // all sit in this branch. Without VR, no exposure tag is set on the row here.
        if(newHouseEndingHeaderBean.headInfoBean.hasVr) {
            vrLayout.setVisibility(View.VISIBLE);
            // The tag is a ModuleViewEvent carrying the brand and the current project order id,
            // attached to itemView under 0. getEvent() hands the built event to ExposureTags,
            // instead of posting it here as the click handlers do.
            ExposureTags.setExposureTag(baseViewHolder.itemView, 0, new ModuleViewEvent("37722")
                        .uicode("home/newhome/after2")
                        .action(2)
                        .put("project_brand", newHouseEndingHeaderBean.brandName)
                        .put("project_order_id", IndexConfigLoader.getInstance().getCurrentProjectOrderId())
                        .getEvent());
            if (!TextUtils.isEmpty(newHouseEndingHeaderBean.headInfoBean.vrImage)) {
                RoundedImageView imageView = baseViewHolder.getView(R.id.iv_image);
                // The VR image is loaded with the image view's own context, and only when vrImage
                // is non-empty.
                if (imageView.getContext() != null) {
                    LJImageLoader.with(imageView.getContext())
                            .url(newHouseEndingHeaderBean.headInfoBean.vrImage)
                            .into(imageView);
                }
            }
            // The click handler is attached only when vrUrl is non-empty. The lambda captures
            // vrLayout and the bean, so the URL and brand are read at tap time.
            if (!TextUtils.isEmpty(newHouseEndingHeaderBean.headInfoBean.vrUrl)) {
                vrLayout.setOnClickListener(v -> {
                    if (PatchProxy.proxy(new Object[]{vrLayout, newHouseEndingHeaderBean, v}, null, changeQuickRedirect, true, 16029, new Class[]{View.class, NewHouseEndingHeaderBean.class, View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The click event is posted before the scheme opens, and both are skipped if
                    // the layout has no context.
                    if (vrLayout.getContext() != null) {
                        new ModuleClickEvent("37723")
                                .uicode("home/newhome/after2")
                                .action(2)
                                .put("project_brand", newHouseEndingHeaderBean.brandName)
                                .put("project_order_id", IndexConfigLoader.getInstance().getCurrentProjectOrderId())
                                .post();
                        RouteNavigator.openScheme(vrLayout.getContext(), newHouseEndingHeaderBean.headInfoBean.vrUrl);
                    }
                });
            }
        }else {
            vrLayout.setVisibility(View.GONE);
        }
        // The icon view is bound only with a non-empty list; otherwise it keeps its previous
        // state. The brand and order state come from the outer bean, and the last argument is
        // passed as 0.
        if (newHouseEndingHeaderBean.headInfoBean.iconList != null && newHouseEndingHeaderBean.headInfoBean.iconList.size() > 0){
            NewHouseBeforeAndEndingHeaderIconView iconView = baseViewHolder.getView(R.id.icon_view);
            iconView.bindData(newHouseEndingHeaderBean.headInfoBean.iconList, newHouseEndingHeaderBean.brandName, newHouseEndingHeaderBean.projectOrderState,0);
        }

    }

    @Override
    public int layout() {
        return R.layout.newhouse_ending_header_wrap;
    }
}
