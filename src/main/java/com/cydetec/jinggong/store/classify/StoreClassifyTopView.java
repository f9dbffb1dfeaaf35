/*
 * Draws the screen's top bar as a FrameLayout holding two back buttons, a search entry and a
 * background view, placed below the status bar. updateStyle switches between a transparent look,
 * which shows the first back button with a white status bar font, and a white look, which shows
 * the second back button and the search entry. setAlpha is overridden to fade only the background
 * view. Both back buttons finish the hosting activity and the search entry opens the search route,
 * so the view must live inside a BaseActivity.
 */
package com.cydetec.jinggong.store.classify;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.widget.JGTitleBar;
import com.ke.libcore.support.statusbar.StatusBarHelper;
import com.cydetec.jinggong.store.R;
import com.cydetec.router2.Router;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StoreClassifyTopView extends FrameLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Style codes for updateStyle; any value other than STYLE_WHITE gets the transparent look.
     */
    public static final int STYLE_TRANSPARENT = 1;
    public static final int STYLE_WHITE = 2;

    public ImageView mBackView;
    public ImageView mBack2View;
    public TextView mSearchView;
    public View headBg;

    /**
     * Both constructors call init, so the view is set up whether it is created in code or inflated
     * from XML.
     */
    public StoreClassifyTopView(Context context) {
        super(context);
        init();
    }

    public StoreClassifyTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19841, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getContext() == null) {
            return;
        }
        // With this as root, the inflated views are attached to this view and the returned view is
        // this, so the lookups below search its children.
        View view = View.inflate(getContext(), R.layout.store_classify_top_view, this);
        RelativeLayout rlTopLayout = (RelativeLayout) view.findViewById(R.id.top_layout);
        int status_bar_height = JGTitleBar.getStatusBarHeight();
        // LayoutParams here is FrameLayout.LayoutParams, so top_layout's parent must be a
        // FrameLayout; a top margin equal to the status bar height starts the bar's content below
        // it.
        LayoutParams params = (LayoutParams) rlTopLayout.getLayoutParams();
        params.topMargin = status_bar_height;
        rlTopLayout.setLayoutParams(params);
        mBackView = (ImageView) view.findViewById(R.id.iv_back);
        mBack2View = (ImageView) view.findViewById(R.id.iv_back2);
        mSearchView = (TextView) view.findViewById(R.id.tv_search);
        headBg = view.findViewById(R.id.head_background_view);
        // Sets the initial transparent look; it needs all four views found above to be non-null.
        updateStyle(STYLE_TRANSPARENT);

        OnClickListener backClickListener = new OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19844, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                // The context is cast to BaseActivity, so this throws if the view was inflated
                // with any other kind of context.
                if (getContext() != null) {
                    ((BaseActivity) getContext()).finish();
                }
            }
        };
        mBackView.setOnClickListener(backClickListener);
        mBack2View.setOnClickListener(backClickListener);
        mSearchView.setOnClickListener(new OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19845, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                Router.create("beikejinggong://decorate/search/home").with("from", "from_store").navigate(getContext());
            }
        });
    }

    public void updateStyle(int style) {
        if (PatchProxy.proxy(new Object[]{style}, this, changeQuickRedirect, false, 19842, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Each call builds a new StatusBarHelper on the hosting activity, so the status bar look
        // is reapplied on every state change the activity reports.
        if (style == STYLE_WHITE) {
            headBg.setBackgroundColor(Color.WHITE);
            mBackView.setVisibility(View.GONE);
            mBack2View.setVisibility(View.VISIBLE);
            mSearchView.setVisibility(View.VISIBLE);
            new StatusBarHelper((BaseActivity) getContext()).setStatusBarWhite();

        } else {
            // Any other style restores the transparent background and status bar and shows only
            // the first back button.
            headBg.setBackgroundResource(R.color.transparent);
            mBackView.setVisibility(View.VISIBLE);
            mBack2View.setVisibility(View.GONE);
            mSearchView.setVisibility(View.GONE);
            StatusBarHelper statusBarHelper = new StatusBarHelper((BaseActivity) getContext());
            statusBarHelper.setStatusBarTintColor(Color.TRANSPARENT);
            statusBarHelper.setStatusFontWhite();
        }
    }

    @Override
    public void setAlpha(float alpha) {
        if (PatchProxy.proxy(new Object[]{alpha}, this, changeQuickRedirect, false, 19843, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (headBg != null) {
            headBg.setAlpha(alpha);
        }
    }
}
