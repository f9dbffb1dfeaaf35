/*
 * One playback entry with title, image and video URLs. getItemType always returns TYPE_PLAYBACK,
 * so every entry uses one view type.
 */
package com.cydetec.jinggong.sdk.base.net.bean.live;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;

public class PlaybackItemBean extends BaseItemDto {

    public static final int TYPE_PLAYBACK = 1;
    public String title;
    public String imageUrl;
    public String videoUrl;

    @Override
    public int getItemType() {
        return TYPE_PLAYBACK;
    }
}
