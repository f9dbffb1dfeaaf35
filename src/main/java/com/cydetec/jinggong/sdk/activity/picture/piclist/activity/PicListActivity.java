/*
 * Shows a picture-list screen with a white status bar, a spacer view sized to the status bar
 * height, a back button and a fixed title. Creation sets the layout, styles the status bar, then
 * sizes the spacer and wires the header.
 */
package com.cydetec.jinggong.sdk.activity.picture.piclist.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.support.statusbar.StatusBarHelper;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PicListActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 17950, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.piclist_activity);
        // setContentView must come first, because initView looks up views from this layout.
        initStatusBar();
        initView();
    }

    private void initStatusBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17951, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        new StatusBarHelper(this).setStatusBarWhite();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17952, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The spacer takes exactly the status bar's height so the header below it starts under the
        // bar. The cast requires the holder view's parent in the layout to be a LinearLayout.
        View holderView = findViewById(R.id.holderview);
        int statusBarHeight = DeviceUtil.getStatusBarHeight(this);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holderView.getLayoutParams();
        layoutParams.height = statusBarHeight;
        holderView.setLayoutParams(layoutParams);
        // Back closes the activity unless the analytics bridge returns 1, in which case the click
        // is consumed.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17953, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                finish();
            }
        });
        ((TextView) findViewById(R.id.title)).setText(R.string.view_pic);
    }
}
