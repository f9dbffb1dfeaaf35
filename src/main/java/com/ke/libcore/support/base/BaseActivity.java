/*
 * Base activity that records a page view when it is created and sends a stay-time event when it
 * pauses. Both events are keyed by a UI code taken from the runtime class, so each subclass
 * reports under its own code. Subclasses can turn off the page view, ask for a transparent status
 * bar, or add parameters to the pause event through getAction. getResources also resets the
 * resource configuration to defaults on every call.
 */
package com.ke.libcore.support.base;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ke.libcore.support.statusbar.StatusBarHelper;
import com.ke.libcore.support.track.UiCodeUtils;
import com.ke.libcore.support.track.action.TrackAction;
import com.ke.libcore.support.track.event.PvTracker;
import com.ke.libcore.support.track.event.TrackEvent;
import com.cydetec.sdk.analytics.annotations.Pid;

@Pid("beiwojiazhuang_app_beiwojiazhuang")
public class BaseActivity extends AppCompatActivity {

    /**
     * Set in onResume and read in onPause to get the time spent on screen.
     */
    private long resumeTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved once per onCreate, so an activity that is recreated, for example after a rotation,
        // records another page view.
        if (isSaveDigPv()) {
            new PvTracker()
                    .setUiCode(getUICode())
                    .save();
        }

        if (isStatusBarTint()) {
            // Letting content draw under the status bar is what makes the transparent tint show
            // the page behind it.
            getWindow().getDecorView().setFitsSystemWindows(false);
            StatusBarHelper statusBarHelper = new StatusBarHelper(this);
            statusBarHelper.setStatusBarTintColor(Color.TRANSPARENT);
        }
    }

    protected String getUICode() {
        // Uses getClass() rather than BaseActivity.class, so each subclass gets its own UI code.
        return UiCodeUtils.getUiCode(BaseActivity.this.getClass());
    }

    @Override
    protected void onResume() {
        // The timestamp is taken before super.onResume so the measured interval covers the whole
        // resume.
        resumeTime = System.currentTimeMillis();
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // stop_time is in whole seconds and is truncated, so resuming at 10 000 ms and pausing at
        // 12 500 ms gives "2". The event passes through getAction, which lets subclasses add
        // parameters before post.
        getAction(new TrackEvent("32381")
                .setUiCode(getUICode())
                .build()
                .addParam("pageid", getUICode())
                .addParam("stop_time", String.valueOf((System.currentTimeMillis() - resumeTime) / 1000)))
                .post();
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Every call applies a default Configuration, which has a font scale of 1, so the user's
        // system font size does not change the layout.
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    /**
     * 预处理埋点数据
     */
    public TrackAction getAction(TrackAction action) {
        // Hook for subclasses to add parameters to the pause event; the base version returns the
        // action unchanged.
        return action;
    }

    /**
     * 是否保存 pv
     */
    protected boolean isSaveDigPv() {
        // Page views are on by default; subclasses override this to return false.
        return true;
    }

    protected boolean isStatusBarTint() {
        // Off by default; a subclass must override this to get the transparent status bar.
        return false;
    }
}
