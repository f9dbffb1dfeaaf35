/*
 * Builds a NewJsBridgeWebViewFragment subclass whose arguments open the new-home process page as a
 * main, non-floating page named 新家.
 */
package com.cydetec.jinggong.activity.main.newhouse;

import android.os.Bundle;

import com.ke.libcore.support.browser.NewJsBridgeWebViewFragment;

public class NewHouseUnsignFragment extends NewJsBridgeWebViewFragment {
    private static final String TAG = "NewHouseUnsignFragment";

    public static NewHouseUnsignFragment newInstance() {
        NewHouseUnsignFragment fragment = new NewHouseUnsignFragment();
        Bundle bundle = new Bundle();
        // ahH picks the host: true gives the staging address and false the other one, with the
        // same path either way.
        String url = com.ke.libcore.core.a.a.ahH ?
                "http://staging.example:32743/decor/bj/process"
                : "https://web.example/decor/bj/process";
        bundle.putString("url", url);
        bundle.putBoolean("floating", false);
        bundle.putBoolean("ismain", true);
        bundle.putString("name", "新家");
        fragment.setArguments(bundle);
        return fragment;
    }
}
