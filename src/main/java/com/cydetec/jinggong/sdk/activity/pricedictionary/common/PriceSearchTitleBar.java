/*
 * Builds the price dictionary title bar: a status bar spacer, a back button that finishes the host
 * Activity, a title, and a search box that routes to the price dictionary search page. Every
 * constructor runs init, which inflates the layout and wires the listeners; callers then chain
 * setTitle, setSearchHit, setType and setFrom. The type and from values are read only when the
 * search box is tapped, so setting them after layout still takes effect.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.common;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ke.libcore.support.statusbar.StatusBarHelper;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.router2.Router;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 带搜索框标题栏
 */
public class PriceSearchTitleBar extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Activity mActivity;
    private View mSearchLayout;
    private TextView mTvTitle;
    private TextView mTvSearchView;
    /**
     * Defaults to HOME, so a bar whose type is never set searches the home scope.
     */
    private PriceDictionarySearchType type = PriceDictionarySearchType.HOME;
    private String from;

    public PriceSearchTitleBar(Context context) {
        super(context);
        init(context);
    }

    public PriceSearchTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PriceSearchTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 18086, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // The context must be an Activity, because the back button and status bar setup use it;
        // any other context makes this cast fail.
        mActivity = (Activity) context;
        // Inflating into this bar makes the layout's views its children, so the findViewById calls
        // below find them.
        LayoutInflater.from(context).inflate(R.layout.price_search_titlebar, this,
                true);
        setOrientation(VERTICAL);

        // Runs after inflation because it resizes the status_view spacer from the inflated layout.
        initStatusBar();

        mTvTitle = findViewById(R.id.tv_title);
        mSearchLayout = findViewById(R.id.search_word_layout);
        mTvSearchView = findViewById(R.id.search_word);

        findViewById(R.id.img_back).setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18090, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            mActivity.finish();
        });

        findViewById(R.id.search_word_layout).setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18091, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return;
                // Opens the search page with the scope string and the from value as set by
                // setFrom, which is null if setFrom was never called.
                Router.create("beikejinggong://decorate/price/dictionary/search")
                        .with("type", !TextUtils.isEmpty(type.getValue()) ? type.getValue() : PriceDictionarySearchType.HOME.getValue())
                        .with("from", from)
                        .navigate(getContext());
            }
        });
    }

    private void initStatusBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18087, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The spacer takes the status bar's height, so the bar's content starts below the status
        // bar.
        int statusBarHeight = DeviceUtil.getStatusBarHeight(mActivity);
        this.findViewById(R.id.status_view).getLayoutParams().height = statusBarHeight;
        new StatusBarHelper(mActivity).setStatusBarWhite();
    }

    /**
     * The setters return this so calls can be chained; setTitle and setSearchHit write to their
     * views immediately.
     */
    public PriceSearchTitleBar setTitle(String title) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 18088, new Class[]{String.class}, PriceSearchTitleBar.class);
        if (proxy.isSupported) return (PriceSearchTitleBar) proxy.result;
        mTvTitle.setText(title);
        return this;
    }

    /**
     * The text is set as a hint, which shows only while the search box has no text.
     */
    public PriceSearchTitleBar setSearchHit(String hit) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{hit}, this, changeQuickRedirect, false, 18089, new Class[]{String.class}, PriceSearchTitleBar.class);
        if (proxy.isSupported) return (PriceSearchTitleBar) proxy.result;
        mTvSearchView.setHint(hit);
        return this;
    }


    public PriceSearchTitleBar setType(PriceDictionarySearchType type) {
        this.type = type;
        return this;
    }

    public PriceSearchTitleBar setFrom(String from) {
        this.from = from;
        return this;
    }
}
