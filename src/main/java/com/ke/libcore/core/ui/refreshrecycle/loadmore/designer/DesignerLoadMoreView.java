/*
 * Supplies the layout and view ids that the adapter library's load-more footer binds, and adds two
 * steps on each bind. In the end status it writes the text given through setEndText into its own
 * text view. In the status compared with 2 it restarts a Lottie animation, and in every other
 * status it cancels the animation.
 */
package com.ke.libcore.core.ui.refreshrecycle.loadmore.designer;

import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.ke.libcore.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DesignerLoadMoreView extends LoadMoreView {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until setEndText is called, so an end view bound before that gets no custom text.
     */
    private String mEndText;

    @Override
    public int getLayoutId() {
        return R.layout.lib_refresh_loadmore_designer;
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
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 2785,
                new Class[]{BaseViewHolder.class}, Void.TYPE)
                .isSupported) {
            return;
        }

        // The base class shows or hides the loading, fail and end views by status first, so the
        // work below only adjusts views that are already in their final state.
        super.convert(holder);
        int loadMoreStatus = getLoadMoreStatus();
        // end state: show the custom end text
        if (loadMoreStatus == STATUS_END) {
            TextView textView = holder.getView(R.id.load_more_load_end_view_text);
            // The end-text view has its own id, apart from the end view id, so a layout without it
            // is skipped instead of failing.
            if (textView != null) {
                textView.setText(mEndText);
            }
        }

        LottieAnimationView lottieAnimationView = holder.getView(R.id.load_more_refresh);
        // loading state: run the animation, otherwise stop it
        if (loadMoreStatus == 2) {
            // Rewinding to frame 0 makes each bind in this status play the animation from its
            // start, not from wherever it stopped.
            lottieAnimationView.setFrame(0);
            lottieAnimationView.playAnimation();
        } else {
            lottieAnimationView.cancelAnimation();
        }

    }
}
