/*
 * Bottom view variant that shows the video description in a separate tv_desc_open view instead of
 * the base class's mDesc. init runs the base setup and then looks up that view. bindData lets the
 * base bind first, then hides mDesc and either fills or hides the new view.
 */
package com.cydetec.jinggong.sdk.activity.videoplaydetail.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ke.libcore.base.support.net.bean.videoplay.VideoDetailBean;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.videoplaydetail.bottom.VideoDetailBottomView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VideoDetailOpenDescView extends VideoDetailBottomView {

    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView mDescOpen;

    public  VideoDetailOpenDescView(Context context) {
        super(context);
    }

    public  VideoDetailOpenDescView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19592, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.init();
        // This is null if the layout from getResId has no tv_desc_open, and then the setText calls
        // in bindData would throw.
        mDescOpen = findViewById(R.id.tv_desc_open);
    }

    @Override
    public void bindData(VideoDetailBean data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 19593, new Class[]{VideoDetailBean.class}, Void.TYPE).isSupported) {
            return;
        }
        super.bindData(data);
        // Runs after super.bindData, so it overrides any visibility the base gave mDesc.
        mDesc.setVisibility(GONE);
        // A null bean or an empty description clears and hides the view, so text from an earlier
        // bind does not stay on screen.
        if (data != null && !TextUtils.isEmpty(data.description)) {
            mDescOpen.setText(data.description);
            mDescOpen.setVisibility(VISIBLE);
        } else {
            mDescOpen.setText("");
            mDescOpen.setVisibility(GONE);
        }

    }

    @Override
    public int getResId() {
        return R.layout.video_detail_open_desc_layout;
    }
}
