/*
 * Contract the detail activity uses to query and delegate to its current tab.
 */
package com.cydetec.jinggong.sdk.activity.live.detail;

import com.ke.libcore.support.net.bean.share.ShareBean;

public interface ILiveDetailFragmentBase {
    ShareBean getShareBean();

    int getRoleType();

    String getCombo();

    boolean onBackPressed();
}
