/*
 * Shows one entry of the price-rule list: the title shows the bean's comboName, and tapping the
 * row opens the bean's url.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.home.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.pricedictionary.home.bean.PriceRuleResultBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

public class PriceDictionaryRuleDialogViewHolder extends RecyclerView.ViewHolder {
    private TextView title;

    public PriceDictionaryRuleDialogViewHolder(View view) {
        super(view);
        title = view.findViewById(R.id.tv_title);
    }

    public void bindData(final PriceRuleResultBean presenter) {
        if (presenter == null) { return; }

        if (!TextUtils.isEmpty(presenter.comboName)) {
            // The title is made visible only when comboName is non-empty; nothing here hides it
            // again, so an empty name leaves both visibility and text as they were.
            title.setVisibility(View.VISIBLE);
            title.setText(presenter.comboName);
        }

        if (!TextUtils.isEmpty(presenter.url)) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A return value of 1 from the analytics bridge ends the click before the url
                    // is opened.
                    if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                        return;
                    }
                    RouteNavigator.openScheme(MyApplication.getInstance(), presenter.url);
                }
            });
        } else {
            // Without a url the row has no click listener, so a reused row cannot open an earlier
            // url.
            itemView.setOnClickListener(null);
        }
    }
}
