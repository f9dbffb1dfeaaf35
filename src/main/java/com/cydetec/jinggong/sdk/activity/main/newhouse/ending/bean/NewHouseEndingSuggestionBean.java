/*
 * Rating row built when the response type is "nps"; it carries the whole rating list and reports
 * TYPE_SUGGESTION.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.ending.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.cydetec.jinggong.sdk.activity.main.newhouse.ending.NewHouseEndingHelper;
import com.cydetec.jinggong.sdk.base.net.bean.newhouse.NewHouseAfterBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class NewHouseEndingSuggestionBean extends BaseItemDto {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Never null or empty when built by the helper; all entries are kept, not just the first.
     */
    public List<NewHouseAfterBean.StarListBean> starListBean;

    @Override
    public int getItemType() {
        return NewHouseEndingHelper.TYPE_SUGGESTION;
    }
}
