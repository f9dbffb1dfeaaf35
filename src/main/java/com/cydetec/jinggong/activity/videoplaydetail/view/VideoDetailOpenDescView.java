/*
 * A VideoDetailBottomView variant that shows the video description in its own text view instead of
 * the inherited mDesc. getResId returns the layout for this variant. init looks up tv_desc_open
 * after the parent's setup. bindData lets the parent bind first, then hides mDesc and fills the
 * open description.
 */
package com.cydetec.jinggong.activity.videoplaydetail.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ke.libcore.support.net.bean.videoplay.VideoDetailBean;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.videoplaydetail.bottom.VideoDetailBottomView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VideoDetailOpenDescView extends VideoDetailBottomView {
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView mDescOpen;

    public VideoDetailOpenDescView(Context context) {
        super(context);
    }

    public VideoDetailOpenDescView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11601, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.init();
        // Looked up only after super.init, so it relies on the parent's setup having run first.
        mDescOpen = (TextView) findViewById(R.id.tv_desc_open);
    }

    @Override
    public void bindData(VideoDetailBean detailBean) {

        if (PatchProxy.proxy(new Object[]{detailBean}, this, changeQuickRedirect, false, 11602, new Class[]{VideoDetailBean.class}, Void.TYPE).isSupported) {
            return;
        }

        super.bindData(detailBean);
        // mDesc is hidden for every bean, null included, so only mDescOpen shows the description
        // here.
        mDesc.setVisibility(GONE);
        // A null bean or a null or empty description clears the text and hides the view, so text
        // from an earlier bind never stays on screen.
        if (detailBean != null && !TextUtils.isEmpty(detailBean.description)) {
            mDescOpen.setText(detailBean.description);
            mDescOpen.setVisibility(VISIBLE);
        } else {
            mDescOpen.setText("");
            mDescOpen.setVisibility(GONE);
        }

    }

    @Override
    public int getResId() {
        // This layout must contain tv_desc_open, which init looks up.
        return R.layout.video_detail_open_desc_layout;
    }
}
