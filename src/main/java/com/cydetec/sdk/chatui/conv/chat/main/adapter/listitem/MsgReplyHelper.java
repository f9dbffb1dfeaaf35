/*
 * Sizes a video preview image view to a fixed height, with the width following the video's aspect
 * ratio.
 */
package com.cydetec.sdk.chatui.conv.chat.main.adapter.listitem;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cydetec.sdk.im.bean.msg.VideoMsgBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MsgReplyHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void setImageSize(VideoMsgBean bean, int min, ImageView iv_content) {
        if (PatchProxy.proxy(new Object[]{bean, new Integer(min), iv_content}, null, changeQuickRedirect, true, 25513, new Class[]{VideoMsgBean.class, Integer.TYPE, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Height is always min and the width is scaled: min 200 for a 1920x1080 video gives
        // 1920*200/1080 = 355 after integer division. If either dimension is 0, the view stays a
        // min by min square.
        int height = min;
        int width = min;
        if (bean.resolution_height != 0 && bean.resolution_width != 0) {
            width = bean.resolution_width * height / bean.resolution_height;
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        iv_content.setLayoutParams(params);
    }

}
