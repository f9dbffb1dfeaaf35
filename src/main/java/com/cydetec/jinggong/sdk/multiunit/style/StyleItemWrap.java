/*
 * Binds one style filter item to a row that shows its image, its name and a checkbox drawn from
 * na_selected, and toggles that flag when the checkbox is tapped. The click handler goes through
 * the attached SelectStylePresenter so that the no-preference item and the other styles exclude
 * each other, then redraws the whole adapter.
 */
package com.cydetec.jinggong.sdk.multiunit.style;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.designforme.demand.DemandFilterBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StyleItemWrap extends RecyBaseViewObtion<DemandFilterBean.DemandFilterItem, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Both fields are set only by attachSelectStylePresenter, which must run before any checkbox
     * is tapped, since the click handler uses them without a null check.
     */
    private SelectStylePresenter mPresenter;
    private RecyCommonAdapterType mAdapter;

    public void attachSelectStylePresenter(SelectStylePresenter presenter,RecyCommonAdapterType adapter){
        mPresenter = presenter;
        mAdapter = adapter;
    }

    @Override
    public int layout() {
        return R.layout.style_select_item;
    }

    @Override
    public void bindViewHolder(BaseViewHolder helper, final DemandFilterBean.DemandFilterItem data, int position) {
        if (PatchProxy.proxy(new Object[]{helper, data, new Integer(position)}, this, changeQuickRedirect, false, 19787, new Class[]{BaseViewHolder.class, DemandFilterBean.DemandFilterItem.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        ImageView image = helper.getView(R.id.img);
        ImageView checkbox = helper.getView(R.id.checkbox);
        TextView text = helper.getView(R.id.text);

        // The URL is data.image with a fixed suffix appended, so a null image gives the text null
        // followed by that suffix.
        LJImageLoader.with(context).url(data.image + ".486x486.jpg").into(image);
        text.setText(data.name);

        if (data.na_selected) {
            checkbox.setImageResource(R.drawable.designforme_cb_s);
        } else {
            checkbox.setImageResource(R.drawable.designforme_cb_empty);
        }

        checkbox.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19788, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // When the analytics bridge returns 1, the tap is dropped and no selection
                // changes.
                if (AnalyticsEventsBridge.onViewClick(v, this) == 1) {
                    return;
                }

                // Picking no-preference clears every item first, while picking any other style
                // clears only no-preference, so earlier picks stay. For example, with A and B
                // checked, tapping no-preference leaves only it checked, and tapping A afterwards
                // unchecks no-preference and checks A. Tapping a checked item only unchecks it.
                if (!data.na_selected) {
                    if (mPresenter.isNoPrefer(data)) {
                        mPresenter.unSelectAll();
                    }else{
                        mPresenter.unSelectNoPrefer();
                    }
                    data.na_selected = true;
                } else {
                    data.na_selected = false;
                }
                // Redraws every row, not just this one, because the presenter calls may have
                // changed the flags of other items.
                mAdapter.notifyDataSetChanged();
            }
        });
    }
}
