/*
 * A top bar that inflates mine_top_view and pushes its title and settings icon down by the
 * status-bar height. Tapping the icon opens the settings page through a fixed scheme. The caller
 * reports scroll offsets through scrollY, which switches the bar between transparent without a
 * title and white with a title. The switch happens at MAX_HEIGHT_VALUE.
 */
package com.cydetec.jinggong.sdk.activity.main.mine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.PhoneUtil;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 我的页面顶部
 */
public class MineTopView extends RelativeLayout {
    /**
     * Threshold for the bar's switch to opaque. scrollY compares with <, so an offset of 149 stays
     * transparent and 150 turns white.
     */
    public static final int MAX_HEIGHT_VALUE = 150;
    public static ChangeQuickRedirect changeQuickRedirect;

    public MineTopView(Context context) {
        super(context);

        initView();
    }

    public MineTopView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public MineTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();

    }

    /**
     * Inflates the layout and wires the settings icon. It then sets the topMargin of tv_title and
     * img_setting to the status-bar height through RelativeLayout.LayoutParams, so both sit below
     * the status bar.
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15697, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater.from(getContext()).inflate(R.layout.mine_top_view, this, true);

        findViewById(R.id.img_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 15699, new Class[]{View.class}, Void.TYPE).isSupported || 1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                    return;
                }
                // The settings page is reached only through this fixed scheme string given to
                // RouteNavigator.
                RouteNavigator.openScheme(getContext(), "beikejinggong://decorate/setting");
            }
        });

        ((LayoutParams) findViewById(R.id.tv_title).getLayoutParams()).topMargin = PhoneUtil.getStatusBarHeight();
        ((LayoutParams) findViewById(R.id.img_setting).getLayoutParams()).topMargin = PhoneUtil.getStatusBarHeight();
    }

    /**
     * 滑动y
     */
    public void scrollY(int y) {
        if (PatchProxy.proxy(new Object[]{new Integer(y)}, this, changeQuickRedirect, false, 15698, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Below the threshold the title is hidden and the background is transparent. At or above
        // it the background is white and the title is shown. Every call sets both, so calling
        // again with an offset on the same side changes nothing.
        if (y < MAX_HEIGHT_VALUE) {
            findViewById(R.id.tv_title).setVisibility(GONE);
            setBackgroundColor(AppContextUtils.getColor(R.color.transparent));

        } else {
            setBackgroundColor(AppContextUtils.getColor(R.color.white));
            findViewById(R.id.tv_title).setVisibility(VISIBLE);
        }
    }
}
