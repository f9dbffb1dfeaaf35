/*
 * Binds one card of the user's own frames inside a type-keyed RecyclerView adapter. The caller
 * sets frameCardCount before binding; it decides the card width and is reported in exposure event
 * 34524, which is sent on every bind. The card image is loaded as a bitmap and the title, subtitle
 * and button text are filled in. A tap on the card layout opens the button's schema and posts
 * click event 34525 with the frame type and position.
 */
package com.cydetec.jinggong.activity.frame.home.view;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.support.analytics.event.ClickEvent;
import com.ke.libcore.support.analytics.event.ExposeEvent;
import com.ke.libcore.support.net.bean.frame.FrameHomeReceivedBean;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.imageloader2.config.SingleConfig;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FrameHomerFrameWrap extends RecyBaseViewObtion<FrameHomeReceivedBean.FrameHomeReceivedFrameBean, BaseViewHolder> {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Number of frame cards in the list, set from outside; above 1, each card is drawn 10dp
     * narrower.
     */
    public int frameCardCount;

    @Override
    public int layout() {
        return R.layout.frame_home_frameview;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, final FrameHomeReceivedBean.FrameHomeReceivedFrameBean bean, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, bean, new Integer(position)}, this, changeQuickRedirect, false, 9613, new Class[]{BaseViewHolder.class, FrameHomeReceivedBean.FrameHomeReceivedFrameBean.class, Integer.TYPE}, Void.TYPE).isSupported)
            return;

        // With a null bean nothing is bound, so the width, listener and texts from the holder's
        // earlier use stay.
        if (bean == null)
            return;

        View myCaseLayout = holder.itemView.findViewById(R.id.layout_myframe);
        // Width example: on a 1080px screen at density 3, a single card is 1080 - 120 = 960px, and
        // each of several cards is 1080 - 150 = 930px.
        int singlewidth = DeviceUtil.getScreenWidth(MyApplication.getAppContext()) - AppContextUtils.dip2px(MyApplication.getAppContext(), 40);
        int width = DeviceUtil.getScreenWidth(MyApplication.getAppContext()) - AppContextUtils.dip2px(MyApplication.getAppContext(), 50);
        // The holder's existing layout params are changed in place.
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        if (frameCardCount > 1) {
            layoutParams.width = width;
        } else {
            layoutParams.width = singlewidth;
        }

        if (bean != null) {
            // The exposure event is sent each time the card is bound, so it is sent again when a
            // card is bound a second time.
            new ExposeEvent("34524")
                    .setPage("framesearch/home")
                    .setType(2)
                    .addParam("frame_type", String.valueOf(bean.frameType))
                    .addParam("number", String.valueOf(frameCardCount))
                    .send();
            myCaseLayout.setVisibility(View.VISIBLE);
            // Without a button schema the listener is removed, so a reused holder does not open
            // another card's link.
            if (bean.button != null && !TextUtils.isEmpty(bean.button.schema)) {
                myCaseLayout.setOnClickListener(v -> {
                    if (PatchProxy.proxy(new Object[]{bean, new Integer(position), v}, this, changeQuickRedirect, false, 9614, new Class[]{FrameHomeReceivedBean.FrameHomeReceivedFrameBean.class, Integer.TYPE, View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    RouteNavigator.navigate(context, bean.button.schema);
                    //点击按钮埋点
                    new ClickEvent("34525")
                            .setPage("framesearch/home")
                            .setType(2)
                            .addParam("frame_type", String.valueOf(bean.frameType))
                            .addParam("click_position", String.valueOf(position))
                            .post();
                });

            } else {
                myCaseLayout.setOnClickListener(null);
            }
            final ImageView frameImage = holder.itemView.findViewById(R.id.iv_my_frame_image);
            if (!TextUtils.isEmpty(bean.imageUrl)) {
                // The bitmap is set only in onSuccess; onFail does nothing, so a failed load
                // leaves whatever image the holder showed before.
                LJImageLoader.with(context).url(bean.imageUrl).asBitmap(new SingleConfig.BitmapListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(final Bitmap bitmap) {
                        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 9615, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (frameImage != null)
                            frameImage.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onFail() {

                    }
                });
            } else {
                // An empty imageUrl clears the image.
                frameImage.setImageDrawable(null);
            }
            TextView title = holder.itemView.findViewById(R.id.frame_home_myhome_title);
            // An empty title, subtitle or button text clears the view.
            if (!TextUtils.isEmpty(bean.title)) {
                title.setText(bean.title);
            } else {
                title.setText("");
            }
            TextView name = holder.itemView.findViewById(R.id.frame_home_myhome_name);
            if (!TextUtils.isEmpty(bean.subtitle)) {
                name.setText(bean.subtitle);
            } else {
                name.setText("");
            }

            TextView viewCase = holder.itemView.findViewById(R.id.frame_home_viewcase);
            // A missing button is treated the same as empty button text, and the view is cleared.
            if ((bean.button != null) && !TextUtils.isEmpty(bean.button.text)) {
                viewCase.setText(bean.button.text);
            } else {
                viewCase.setText("");
            }
        } else {
            myCaseLayout.setVisibility(View.GONE);
        }
    }
}
