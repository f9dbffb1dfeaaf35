/*
 * Renders a contact-customer-service row and, on tap, opens the row bean's schema through
 * RouteNavigator using the tapped view's context.
 */
package com.cydetec.jinggong.store.refund;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.jinggong.store.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

public class ContactCustomerServiceWrap extends RecyBaseViewObtion<ContactCustomerServiceBean, BaseViewHolder> {
    @Override
    public void bindViewHolder(BaseViewHolder helper, final ContactCustomerServiceBean data, int positon) {
        // The listener is set on every bind, so a recycled row replaces its previous listener and
        // opens the schema of the bean it now shows.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the analytics bridge returns 1, the tap is consumed and no navigation
                // happens.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                RouteNavigator.openScheme(v.getContext(), data.schema);
            }
        });
    }

    @Override
    public int layout() {
        return R.layout.layout_contact_customer_service_wrap;
    }
}
