/*
 * Holds one adapter row's category list, background image URL, banners and service descriptions,
 * and reports item type 1 so the adapter can pick this row's view.
 */
package com.cydetec.jinggong.store.index.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.cydetec.jinggong.store.net.bean.index.Category;
import com.cydetec.jinggong.store.net.bean.index.IndexResponse;

import java.util.List;

public class CategoryBean extends BaseItemDto {
    public List<Category> list;
    public String backgroundUrl;
    public List<IndexResponse.Banner> banner;
    public List<IndexResponse.ServiceDesc> serviceDesc;

    @Override
    public int getItemType() {
        return 1;
    }
}
