/*
 * Summary row with a title, count, right-side text, schema and liveOpen flag. Its view type is
 * always TYPE, which is 2.
 */
package com.cydetec.jinggong.sdk.base.net.bean.livesite;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;

public class LiveSiteTotalBean extends BaseItemDto {

    public static final int TYPE = 2;
    public String title;
    public int total;
    public String rightText;
    public String schema;
    public int liveOpen;   //0-不在线，1-在线

    @Override
    public int getItemType() {
        return TYPE;
    }
}
