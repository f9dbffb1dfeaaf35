/*
 * Provides the adapter library's load-more footer using lib_prirevio_refresh_loadmore, which must
 * define the same ids as lib_refresh_loadmore because the getters and convert use those names.
 * After the base class binds the status, convert fills in the stored end text and plays the Lottie
 * animation only while loading.
 */
package com.ke.libcore.core.ui.refreshrecycle.loadmore;

import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.ke.libcore.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PrireVioLoadMoreView extends LoadMoreView {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Text for the end-of-data label, null until setEndText is called; setting it does not refresh
     * a view that is already bound.
     */
    private String mEndText;

    @Override
    public int getLayoutId() {
        return R.layout.lib_prirevio_refresh_loadmore;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }

    public void setEndText(String text) {
        mEndText = text;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 2778, new Class[]{BaseViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base convert applies the status-driven visibility first; this method only adjusts
        // contents afterwards.
        super.convert(holder);
        int status = getLoadMoreStatus();
        // all data loaded
        if (status == STATUS_END) {
            TextView endText = holder.getView(R.id.load_more_load_end_view_text);
            if (endText != null) {
                endText.setText(mEndText);
            }
        }
        // Used without a null check, so the layout must contain load_more_refresh; the animation
        // restarts from frame 0 on each loading bind and is cancelled for every other status.
        LottieAnimationView animationView = holder.getView(R.id.load_more_refresh);
        // 2: loading
        if (status == 2) {
            animationView.setFrame(0);
            animationView.playAnimation();
        } else {
            animationView.cancelAnimation();
        }
    }
}
