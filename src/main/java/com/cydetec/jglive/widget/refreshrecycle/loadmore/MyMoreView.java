/*
 * Load-more footer for BaseQuickAdapter lists that reuses MyFooterView's panel layout; the id
 * getters tell the adapter's base class which panel is the loading, fail and end view. Each time
 * the footer is bound, convert lets the base class set panel visibility for the current status,
 * then fills in the end text and starts or stops the Lottie animation.
 */
package com.cydetec.jglive.widget.refreshrecycle.loadmore;

import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.cydetec.jglive.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MyMoreView extends LoadMoreView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until setEndText is called; read only when the footer is bound in the end status.
     */
    private String mEndText;

    @Override
    public int getLayoutId() {
        return R.layout.live_lib_refresh_loadmore;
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


    public void setEndText(String str) {
        // Takes effect at the next convert, not on a footer already on screen.
        mEndText = str;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 13615, new Class[]{BaseViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        super.convert(holder);
        int loadMoreStatus = getLoadMoreStatus();
        // 4: load end
        if (loadMoreStatus == 4) {
            TextView view = holder.getView(R.id.load_more_load_end_view_text);
            if (view != null) {
                view.setText(mEndText);
            }
        }

        LottieAnimationView mAnimationView = holder.getView(R.id.load_more_refresh);

        // 2: loading
        if (loadMoreStatus == 2) {
            mAnimationView.setFrame(0);
            mAnimationView.playAnimation();
        } else {
            // Any other status stops the animation so it does not keep running behind the fail or
            // end panel.
            mAnimationView.cancelAnimation();
        }
    }

}
