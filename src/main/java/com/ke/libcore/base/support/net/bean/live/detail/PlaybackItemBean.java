/*
 * Describes one playback clip as an adapter item built on BaseItemDto.
 */
package com.ke.libcore.base.support.net.bean.live.detail;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.meituan.robust.ChangeQuickRedirect;

public class PlaybackItemBean extends BaseItemDto {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String title;
    public String imageUrl;
    public String videoUrl;

    public static final int TYPE_PLAYBACK = 1;

    @Override
    public int getItemType() {
        // Always returns 1, so every clip row uses the same view type.
        return TYPE_PLAYBACK;
    }
}
