/*
 * Holds the playback list with its total, a playback flag, and a notice title and image.
 */
package com.ke.libcore.base.support.net.bean.live.detail;

import java.util.List;

public class PlaybackBean {
    public int total;
    public boolean playback;
    public List<PlaybackItemBean> list;

    public String toastTitle;//非工作时间提示
    public String toastImageUrl;//非工作时间提示
}
