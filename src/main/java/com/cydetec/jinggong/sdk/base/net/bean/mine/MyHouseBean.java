/*
 * A house card item: image, title, subtitle, a ContentListBean menu, and button text with its own
 * schema.
 */
package com.cydetec.jinggong.sdk.base.net.bean.mine;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;

import java.util.List;

public class MyHouseBean extends BaseItemDto {

    public String image;
    public String title;
    public String subTitle;
    public List<ContentListBean> menuList;
    public String buttonText;
    public String schema;
}
