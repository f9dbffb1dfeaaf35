/*
 * No-house card of the mine page: an image, title, subtitle, a button text with its schema, and
 * its own menu entries.
 */
package com.ke.libcore.base.support.net.bean.mine;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;

import java.util.List;

public class MyHouseBean extends BaseItemDto {
    public String image;
    public String title;
    public String subTitle;
    public String buttonText;
    public String schema;
    public List<ContentListBean> menuList;
}
