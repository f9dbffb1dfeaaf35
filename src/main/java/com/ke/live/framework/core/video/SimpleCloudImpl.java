package com.ke.live.framework.core.video;

import com.tencent.trtc.TRTCCloudListener;

/**
 * A room's video listener that ignores every event; listeners override the ones they handle and
 * register with {@link VideoManager#registerCloudListener}.
 */
public class SimpleCloudImpl extends TRTCCloudListener {
}
