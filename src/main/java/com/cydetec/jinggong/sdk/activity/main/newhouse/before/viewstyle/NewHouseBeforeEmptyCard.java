/*
 * Empty-state card shown when there is no house: BaseCard inflates its layout, and its button
 * sends the user through LoginNavigator.navigateAfterAuth with code 1.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.before.viewstyle;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ke.libcore.base.support.login.LoginNavigator;
import com.ke.libcore.core.ui.card.BaseCard;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

public class NewHouseBeforeEmptyCard extends BaseCard {
    private Context mContext;

    public NewHouseBeforeEmptyCard(Context context, ViewGroup parent) {
        super(context, parent);
        this.mContext = context;
    }

    @Override
    public int onBindLayoutId() {
        return R.layout.home_house_before_empty_card;
    }

    @Override
    public void onViewCreated(final View view) {
        View tvBtn = view.findViewById(R.id.tv_btn);
        tvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A return value of 1 from the analytics bridge consumes the click and skips
                // navigation.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                LoginNavigator.navigateAfterAuth(getContext(), 1);
            }
        });
    }
}
