/*
 * Supplies the footer layout, mine_bottom_wrap, for the list. Nothing from the bound item or its
 * position changes the view.
 */
package com.cydetec.jinggong.sdk.activity.main.mine.wrap;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.cydetec.jinggong.sdk.R;
import com.meituan.robust.ChangeQuickRedirect;

public class BottomWrap extends RecyBaseViewObtion<BaseItemDto, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public int layout() {
        return R.layout.mine_bottom_wrap;
    }
    @Override
    public void bindViewHolder(BaseViewHolder holder, BaseItemDto data, int position) {
       //静态布局，无需绑定数据
    }
}
