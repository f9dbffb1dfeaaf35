/*
 * Base fragment that can record a page view in onCreate, keyed by a UI code taken from the runtime
 * class. Recording is off unless a subclass overrides isSaveDigPv.
 */
package com.ke.libcore.support.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.ke.libcore.support.track.UiCodeUtils;
import com.ke.libcore.support.track.event.PvTracker;
import com.cydetec.sdk.analytics.annotations.Pid;

@Pid("beiwojiazhuang_app_beiwojiazhuang")
public class BaseFragment extends Fragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Checked once per onCreate, so a recreated fragment records again.
        if (isSaveDigPv()) {
            new PvTracker()
                    .setUiCode(getUICode())
                    .save();
        }
    }

    protected String getUICode() {
        // Uses the runtime class, so each subclass reports its own UI code.
        return UiCodeUtils.getUiCode(BaseFragment.this.getClass());
    }


    /**
     * 是否保存 pv
     */
    protected boolean isSaveDigPv() {
        // Unlike BaseActivity, the default here is false, so a fragment must opt in.
        return false;
    }

}
