/*
 * Binds each ContentListBean of the exclusive menu to a row showing an optional tip badge, a name
 * and an icon. A click first passes through the analytics bridge, then posts a module click event
 * when evtId is set, and opens the item's schema. That schema goes through the auth page when
 * loginRequired is true and straight to the route otherwise.
 */
package com.cydetec.jinggong.sdk.activity.main.mine.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.mine.ContentListBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.List;

public class MineExclusiveMenuAdapter extends BaseQuickAdapter<ContentListBean, BaseViewHolder> {
    public MineExclusiveMenuAdapter(int layoutResId, List<ContentListBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, final ContentListBean item) {
        // A null item leaves the recycled row showing its previous content.
        if(item == null){
            return;
        }
        // Here setGone's flag true shows the badge and false hides it, so only a tip with a
        // non-empty name is visible.
        if ((item.tip) != null && !TextUtils.isEmpty(item.tip.name)) {
            helper.setGone(R.id.tv_tip, true);
            helper.setText(R.id.tv_tip, item.tip.name);
        } else {
            helper.setGone(R.id.tv_tip, false);
        }
        helper.setText(R.id.tv_name, item.name);
        LJImageLoader.with(mContext).url(item.icon).into(helper.getView(R.id.img_icon));
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A result of 1 from the bridge consumes the click and skips both the event and
                // the navigation.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                if (!TextUtils.isEmpty(item.evtId)) {
                    new ModuleClickEvent(item.evtId).uicode("personal/page").post();
                }

                // An item without a schema posts its event but opens nothing.
                if (!TextUtils.isEmpty(item.schema)) {
                    if (item.loginRequired) {
                        RouteNavigator.openAuthPage(mContext, item.schema);
                    } else {
                        RouteNavigator.openScheme(mContext, item.schema);
                    }
                }
            }
        });
    }
}
