/*
 * Binds HeaderInfo into the top section of the invitation page. Title, subtitle, icon and
 * background colour are applied only when non-empty. A spacer view is then resized to the status
 * bar height so the header content sits below the status bar.
 */
package com.cydetec.jinggong.sdk.activity.invitationarrival.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.net.bean.invitationarrival.InvitationArrivalBean;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class InvitationHeaderWrap extends RecyBaseViewObtion<InvitationArrivalBean.HeaderInfo, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Used only to read the status bar height.
     */
    private Context context;

    public InvitationHeaderWrap(Context context) {
        this.context = context;
    }

    @Override
    public void bindViewHolder(BaseViewHolder baseViewHolder, final InvitationArrivalBean.HeaderInfo headerInfo, int position) {
        if (PatchProxy.proxy(new Object[]{baseViewHolder, headerInfo, new Integer(position)}, this, changeQuickRedirect, false, 15215, new Class[]{BaseViewHolder.class, InvitationArrivalBean.HeaderInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if(headerInfo == null){
            return;
        }
        if (!TextUtils.isEmpty(headerInfo.title)) {
            baseViewHolder.setText(R.id.tv_title, headerInfo.title);
        }
        if (!TextUtils.isEmpty(headerInfo.subTitle)) {
            baseViewHolder.setText(R.id.tv_subtitle, headerInfo.subTitle);
        }
        if (!TextUtils.isEmpty(headerInfo.icon)) {
            ImageView imgIcon = (ImageView) baseViewHolder.getView(R.id.img_icon);
            // Loaded through the application context without cropping, unlike the circular contact
            // avatar.
            LJImageLoader.with(MyApplication.getInstance()).url(headerInfo.icon).into(imgIcon);
        }

        if (!TextUtils.isEmpty(headerInfo.bgColor)) {
            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException for a string it cannot parse, which stops the bind before
            // the spacer is sized.
            baseViewHolder.getView(R.id.rl_layout).setBackgroundColor(Color.parseColor(headerInfo.bgColor));
        }

        // Runs on every bind, even when every header field is empty, so the spacer always matches
        // the current status bar height.
        View topView = baseViewHolder.getView(R.id.top_holder_view);
        int statusBarHeight = DeviceUtil.getStatusBarHeight(context);
        // RelativeLayout params with full width and a height equal to the status bar height in
        // pixels.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
        topView.setLayoutParams(params);
    }

    @Override
    public int layout() {
        return R.layout.invitation_arraval_top_layout;
    }

}
