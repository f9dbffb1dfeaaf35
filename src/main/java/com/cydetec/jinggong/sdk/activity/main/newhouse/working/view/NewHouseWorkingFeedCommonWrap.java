/*
 * Binds the date header of a working-feed item. bindViewHolder shows the tv_date view with the
 * item's date only when the item has showDate set and a non-empty date. Otherwise it hides the
 * view. layout() supplies the layout that holds tv_date.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.working.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.newhouse.working.NewHouseWorkingFeedBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 时间
 */
public class NewHouseWorkingFeedCommonWrap extends RecyBaseViewObtion<NewHouseWorkingFeedBean.NewHouseWorkingFeedItemBean, BaseViewHolder> {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void bindViewHolder(BaseViewHolder holder, NewHouseWorkingFeedBean.NewHouseWorkingFeedItemBean data, int position) {
        // PatchProxy.proxy runs first. When it reports the call as supported, binding stops here
        // and the date view keeps its previous state.
        if (PatchProxy.proxy(new Object[]{holder, data, new Integer(position)}, this, changeQuickRedirect, false, 16253, new Class[]{BaseViewHolder.class, NewHouseWorkingFeedBean.NewHouseWorkingFeedItemBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null item leaves the date view exactly as an earlier bind left it.
        if (data != null) {
            TextView tvDate = holder.getView(R.id.tv_date);
            if (data.showDate && !TextUtils.isEmpty(data.date)) {
                tvDate.setVisibility(View.VISIBLE);
                tvDate.setText(data.date);
            } else {
                // GONE rather than INVISIBLE, so a hidden date takes no space. For example,
                // showDate true with an empty date still ends up here.
                tvDate.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int layout() {
        return R.layout.newhouse_working_feed_common_wrap;
    }

}
