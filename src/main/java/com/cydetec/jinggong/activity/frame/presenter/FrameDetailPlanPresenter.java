/*
 * Holds a single package-visible LinkCall field and defines no behaviour.
 */
package com.cydetec.jinggong.activity.frame.presenter;

import com.ke.libcore.support.net.adapter.request.LinkCall;

public class FrameDetailPlanPresenter {
    LinkCall minkCall;
}
