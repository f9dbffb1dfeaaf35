/*
 * Stand-in for the live streaming SDK's recorded-video player listener (the SDK is a native media
 * engine that cannot run on the JVM).
 */
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXVodPlayListener {
    void onPlayEvent(TXVodPlayer player, int event, Bundle param);

    void onNetStatus(TXVodPlayer player, Bundle status);
}
