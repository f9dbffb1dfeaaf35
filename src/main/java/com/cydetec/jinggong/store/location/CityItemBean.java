/*
 * City list row holding a display name and an int type; index-bar letters are matched against
 * name.
 */
package com.cydetec.jinggong.store.location;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;

public class CityItemBean extends BaseItemDto {

    public static final int TYPE_CITY_NAME = 1;
    public static final int TYPE_CITY_GROUP = 2;

    public String name;
    public int type;

}
