/*
 * Static home page card for a user with no house yet: it inflates home_house_before_empty_card and
 * turns tv_btn into an entry to the house edit flow.
 */
package com.cydetec.jinggong.activity.main.newhouse.before.viewstyle;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ke.libcore.base.support.house.HouseEditNavigator;
import com.ke.libcore.core.ui.card.BaseCard;
import com.cydetec.jinggong.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 首页<无房子设计引导>静态卡片
 */
public class NewHouseBeforeEmptyCard extends BaseCard {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;

    public NewHouseBeforeEmptyCard(Context context, ViewGroup view) {
        super(context, view);
        this.mContext = context;
    }

    @Override
    public int onBindLayoutId() {
        return R.layout.home_house_before_empty_card;
    }

    @Override
    public void onViewCreated(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10147, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        View tvBtn = view.findViewById(R.id.tv_btn);
        // The click goes to the analytics bridge first, and if that returns 1 the handler stops.
        // Otherwise it opens house editing with argument 1, using the card's own context.
        tvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                    return;
                }
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10148, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                HouseEditNavigator.startHouseEdit(NewHouseBeforeEmptyCard.this.getContext(), 1);
            }
        });
    }
}
