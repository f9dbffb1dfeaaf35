/*
 * Binds one style cell of the grid in SelectStyleActivity: its image, its name, and a checkbox
 * drawn from na_selected. Tapping the checkbox applies a multi-select rule in which the "no
 * preference" entry excludes all others. Choosing it clears every other item, choosing any other
 * item clears it, and tapping a checked item just unchecks it. The presenter and adapter come from
 * attachSelectStylePresenter, which must be called before the first tap.
 */
package com.cydetec.jinggong.multiunit.style;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.support.net.bean.designforme.demand.DemandFilterBean;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StyleItemWrap extends RecyBaseViewObtion<DemandFilterBean.DemandFilterItem, BaseViewHolder> {

    public static ChangeQuickRedirect changeQuickRedirect;

    private SelectStylePresenter mPresenter;
    private RecyCommonAdapterType mAdapter;

    public StyleItemWrap() {
    }

    public void attachSelectStylePresenter(SelectStylePresenter selectStylePresenter, RecyCommonAdapterType adapter) {
        mPresenter = selectStylePresenter;
        mAdapter = adapter;
    }

    @Override
    public int layout() {
        return R.layout.style_select_item;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, final DemandFilterBean.DemandFilterItem data, int position) {
        if (PatchProxy.proxy(new Object[]{holder, data, new Integer(position)}, this, changeQuickRedirect, false, 11783, new Class[]{BaseViewHolder.class, DemandFilterBean.DemandFilterItem.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ImageView img = (ImageView) holder.getView(R.id.img);
        ImageView select = (ImageView) holder.getView(R.id.checkbox);
        TextView text = (TextView) holder.getView(R.id.text);

        // The fixed size suffix is appended to data.image as it stands to form the address the
        // loader fetches.
        LJImageLoader.with(context).url(data.image + ".486x486.jpg").into(img);
        text.setText(data.name);

        if (data.na_selected) {
            select.setImageResource(R.drawable.designforme_cb_s);
        } else {
            select.setImageResource(R.drawable.designforme_cb_empty);
        }
        select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11784, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Example: with A and B checked, tapping "no preference" clears A and B and then
                // checks it. Tapping C next clears "no preference" and leaves C checked alone.
                if (!data.na_selected) {
                    if (mPresenter.isNoPrefer(data)) {
                        // 选择"没有喜好"时，其他全反选
                        mPresenter.unSelectAll();
                    } else {
                        // 选择其他时反选"没有喜好"
                        mPresenter.unSelectNoPrefer();
                    }
                    data.na_selected = true;
                } else {
                    data.na_selected = false;
                }
                // Every row is redrawn, because one tap can change the flags of items other than
                // this one.
                mAdapter.notifyDataSetChanged();
            }
        });
    }
}
