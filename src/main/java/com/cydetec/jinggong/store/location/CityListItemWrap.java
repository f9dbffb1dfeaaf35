/*
 * Binds one row of the city picker list, where rows of type 1 are tappable cities and rows of type
 * 2 are bold group headings. Tapping a city puts its name in the "name" extra of a result Intent,
 * sets RESULT_OK on the hosting Activity and finishes it. Because row views are recycled, each
 * bind resets the typeface and click listener that match the row's type.
 */
package com.cydetec.jinggong.store.location;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.cydetec.jinggong.store.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CityListItemWrap extends RecyBaseViewObtion<CityItemBean, BaseViewHolder> {

    public static ChangeQuickRedirect changeQuickRedirect;

    private Activity mActivity;

    CityListItemWrap(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void bindViewHolder(BaseViewHolder helper, final CityItemBean data, int positon) {
        // When the proxy reports the call as supported, the replacement has already handled the
        // bind, so this body returns at once.
        if (PatchProxy.proxy(new Object[]{
                helper, data, new Integer(positon)
        }, this, changeQuickRedirect, false, 20387, new Class[]{
                BaseViewHolder.class, CityItemBean.class, int.class
        }, void.class).isSupported) {
            return;
        }

        // Clears any tag left on this recycled view by an earlier bind.
        helper.itemView.setTag(null);
        TextView tvName = helper.getView(R.id.name);
        tvName.setText(data.name);
        // Only city rows (type 1) get a click listener. Heading rows (type 2) switch to bold and have none.
        if (data.type == 1) {
            // A recycled view may have been a bold heading, so normal style is set back
            // explicitly.
            tvName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20388, new Class[]{View.class}, void.class).isSupported) {
                        return;
                    }
                    // A return value of 1 means the analytics bridge has consumed the click, so no
                    // city is picked.
                    if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("name", data.name);
                    mActivity.setResult(Activity.RESULT_OK, intent);
                    mActivity.finish();
                }
            });
        } else if (data.type == 2) {
            tvName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // Drops a listener left from a recycled city row, so tapping a heading cannot finish
            // the activity.
            helper.itemView.setOnClickListener(null);
        }
    }

    @Override
    public int layout() {
        return R.layout.activity_city_list_item;
    }
}
