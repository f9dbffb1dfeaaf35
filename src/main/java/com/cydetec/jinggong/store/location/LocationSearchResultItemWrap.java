/*
 * Binds one row of location search results, showing the name and address from its
 * ReceiverAddressBean and a distance label in km. When built with fromBottom, the row at position
 * 0 shows the selected icon and a bold name. Tapping any row serializes the ReceiverAddressBean to
 * JSON, puts it in the "data" extra with RESULT_OK and finishes the hosting Activity.
 */
package com.cydetec.jinggong.store.location;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.JsonUtils2;
import com.cydetec.jinggong.store.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LocationSearchResultItemWrap extends RecyBaseViewObtion<LocationSearchResultBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int TYPE_LOCATION_SEARCH_RESULT_ITEM = 1;
    private Activity mActivity;
    /**
     * When false, the icon's visibility and the name typeface are left as the layout or a recycled
     * view set them.
     */
    private boolean mFromBottom;

    public LocationSearchResultItemWrap(Activity activity, boolean fromBottom) {
        mActivity = activity;
        mFromBottom = fromBottom;
    }

    @Override
    public void bindViewHolder(BaseViewHolder helper, final LocationSearchResultBean data, int positon) {
        // When the proxy handles the call, the row is left unbound by this body.
        if (PatchProxy.proxy(new Object[]{
                helper, data, new Integer(positon)
        }, this, changeQuickRedirect, false, 20399, new Class[]{
                BaseViewHolder.class, LocationSearchResultBean.class, int.class
        }, void.class).isSupported) {
            return;
        }

        helper.setText(R.id.tv_name, data.receiverAddressBean.localMapPoiName);
        helper.setText(R.id.tv_address, data.receiverAddressBean.localMapPoiAddress);
        // Metres become km with one decimal, e.g. 1234 gives "1.2km". When the distance is 0 or
        // less, tv_distance is cleared.
        if (data.distance > 0) {
            helper.setText(R.id.tv_distance, String.format("%.1f",  data.distance / 1000.0) + "km");
        } else {
            helper.setText(R.id.tv_distance, "");
        }
        if (mFromBottom) {
            if (positon == 0) {
                // The boolean passed to setGone means visible, so true shows the icon. Both
                // branches set the icon and typeface, because a recycled view may have been row 0
                // before.
                helper.setGone(R.id.iv_location_selected, true);
                TextView textViewName = helper.getView(R.id.tv_name);
                textViewName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                helper.setGone(R.id.iv_location_selected, false);
                TextView textViewName = helper.getView(R.id.tv_name);
                textViewName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20400, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                // A return value of 1 means the analytics bridge has consumed the click, so no
                // result is sent.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                Intent intent = new Intent();
                // The address travels as a JSON string, so the receiving side must parse it back
                // into a ReceiverAddressBean.
                intent.putExtra("data", JsonUtils2.toJsonStr(data.receiverAddressBean));
                mActivity.setResult(Activity.RESULT_OK, intent);
                // Finishing here delivers the result to the activity that started this one.
                mActivity.finish();
            }
        });
    }

    @Override
    public int layout() {
        return R.layout.location_search_result;
    }
}
