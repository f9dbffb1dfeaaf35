/*
 * Binds one card in a horizontal set of the user's own frames. Its width depends on how many cards
 * are shown, given by frameCardCount. It fills image, title, subtitle and button text, tags the
 * card for exposure reporting, and opens the button's scheme on tap. Every field that may be
 * missing is reset so reused holders carry nothing over.
 */
package com.cydetec.jinggong.sdk.activity.frame.home.view;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.dig.event.ViewEvent;
import com.ke.libcore.support.expose.util.ExposureTags;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.frame.FrameHomeReceivedBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FrameHomerFrameWrap extends RecyBaseViewObtion<FrameHomeReceivedBean.FrameHomeReceivedFrameBean, BaseViewHolder> {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Must be set by the owner before binding. Any value above 1 narrows each card, and the value
     * is also reported as "number" in the exposure event.
     */
    public int frameCardCount;

    @Override
    public void bindViewHolder(BaseViewHolder helper, FrameHomeReceivedBean.FrameHomeReceivedFrameBean item, int position) {
        if (PatchProxy.proxy(new Object[]{helper, item, new Integer(position)}, this, changeQuickRedirect, false, 15046, new Class[]{BaseViewHolder.class, FrameHomeReceivedBean.FrameHomeReceivedFrameBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (item == null) {
            return;
        }

        View findViewById = helper.itemView.findViewById(R.id.layout_myframe);

        // Both widths come from the screen width in the application context, minus 50dp or 40dp.
        // For example, if the screen is 1080px and dip2px turns 50dp into 150 and 40dp into 120,
        // then two or more cards each get 930px and a single card gets 960px.
        int mTabWidthSplit = DeviceUtil.getScreenWidth(MyApplication.getInstance()) - AppContextUtils.dip2px(MyApplication.getInstance(), 50);
        int mTabWidth = DeviceUtil.getScreenWidth(MyApplication.getInstance()) - AppContextUtils.dip2px(MyApplication.getInstance(), 40);
        ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
        if (frameCardCount > 1) {
            layoutParams.width = mTabWidthSplit;
        } else {
            layoutParams.width = mTabWidth;
        }

        if (item != null) {
            // The exposure tag is attached to the layout_myframe view with the row position, as
            // event 34524 carrying frame_type and the card count.
            ExposureTags.setExposureTag(findViewById, position, new ViewEvent("34524")
                    .uicode("framesearch/home")
                    .action(2)
                    .put("frame_type", String.valueOf(item.frameType))
                    .put("number", String.valueOf(frameCardCount))
                    .build());
            findViewById.setVisibility(View.VISIBLE);
            // The click is attached only when the button has a schema, else cleared. It posts event
            // 34525 with the tapped position as click_position.
            if (item.button != null && !TextUtils.isEmpty(item.button.schema)) {
                findViewById.setOnClickListener((v) -> {
                    if (PatchProxy.proxy(new Object[]{item, new Integer(position), v}, this, changeQuickRedirect, false, 15047, new Class[]{FrameHomeReceivedBean.FrameHomeReceivedFrameBean.class, Integer.TYPE, View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    RouteNavigator.openScheme(context, item.button.schema);

                    new ModuleClickEvent("34525")
                            .uicode("framesearch/home")
                            .action(2)
                            .put("frame_type", String.valueOf(item.frameType))
                            .put("click_position", String.valueOf(position))
                            .post();
                });
            } else {
                findViewById.setOnClickListener(null);
            }

            // The image loads only for a non-empty URL and is cleared otherwise.
            ImageView imageView = (helper.itemView.findViewById(R.id.iv_my_frame_image));
            if (!TextUtils.isEmpty(item.imageUrl)) {
                LJImageLoader.with(context)
                        .url(item.imageUrl)
                        .into(imageView);
            } else {
                imageView.setImageDrawable(null);
            }
            // Title, subtitle and button text are each written when non-empty and set to ""
            // otherwise, so a recycled card never shows the previous card's text.
            TextView viewTitle = (helper.itemView.findViewById(R.id.frame_home_myhome_title));
            if (!TextUtils.isEmpty(item.title)) {
                viewTitle.setText(item.title);
            } else {
                viewTitle.setText("");
            }
            TextView viewHomeName = (helper.itemView.findViewById(R.id.frame_home_myhome_name));
            if (!TextUtils.isEmpty(item.subtitle)) {
                viewHomeName.setText(item.subtitle);
            } else {
                viewHomeName.setText("");
            }

            TextView viewFame = helper.itemView.findViewById(R.id.frame_home_viewcase);
            if (item.button != null && !TextUtils.isEmpty(item.button.text)) {
                viewFame.setText(item.button.text);
            } else {
                viewFame.setText("");
            }
        } else {
            findViewById.setVisibility(View.GONE);
        }

    }

    @Override
    public int layout() {
        // Layout whose ids all lookups in bindViewHolder rely on.
        return R.layout.frame_home_frameview;
    }
}
