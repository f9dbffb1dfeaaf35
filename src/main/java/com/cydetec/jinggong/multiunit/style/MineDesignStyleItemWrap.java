/*
 * Binds one style cell of a grid. It loads the cell's image, shows its name, draws a checkbox from
 * the item's na_selected flag, and greys out entries whose disable value is "true" or "YES".
 * Tapping the checkbox clears every item through the attached presenter, then checks the tapped
 * item unless it was already checked, so at most one item stays marked and it is recorded in
 * selectedData. attachSelectStylePresenter must run before the first tap, because the click
 * handler uses both the presenter and the adapter it stores.
 */
package com.cydetec.jinggong.multiunit.style;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.support.net.bean.designforme.demand.DemandFilterBean;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.designforme.demand.presenter.MineDesignSelectStylePresenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MineDesignStyleItemWrap extends RecyBaseViewObtion<DemandFilterBean.DemandFilterItem, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    private MineDesignSelectStylePresenter mPresenter;
    private RecyCommonAdapterType mAdapter;
    /**
     * Holds the item checked by the last checkbox tap in this binder, or null once that tap
     * unchecked it.
     */
    DemandFilterBean.DemandFilterItem selectedData;

    public MineDesignStyleItemWrap() {
    }

    public void attachSelectStylePresenter(MineDesignSelectStylePresenter presenter, RecyCommonAdapterType adapter) {
        mPresenter = presenter;
        mAdapter = adapter;
    }

    @Override
    public int layout() {
        return R.layout.mine_design_style_select_item;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, DemandFilterBean.DemandFilterItem data, int position) {
        // When PatchProxy reports the call as supported, binding stops here and nothing below
        // runs.
        if (PatchProxy.proxy(new Object[]{holder, data, new Integer(position)}, this, changeQuickRedirect, false, 11764, new Class[]{BaseViewHolder.class, DemandFilterBean.DemandFilterItem.class, Integer.TYPE}, Void.TYPE).isSupported) {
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
            select.setImageResource(R.drawable.mine_design_check);
        } else {
            select.setImageResource(R.drawable.designforme_cb_empty);
        }
        select.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{data, v}, this, changeQuickRedirect, false, 11765, new Class[]{DemandFilterBean.DemandFilterItem.class, View.class}, Void.TYPE).isSupported) {
                return;
            }
            // The flag must be read before unSelectAll, which clears every item including this
            // one; reading it afterwards would always give false, and a checked item could never
            // be unchecked.
            boolean wasSelected = data.na_selected;
            mPresenter.unSelectAll();
            if (!wasSelected) {
                data.na_selected = true;
                selectedData = data;
            } else {
                data.na_selected = false;
                selectedData = null;
            }
            // A full refresh is needed because the previously checked row, not just this one, must
            // redraw its empty checkbox.
            mAdapter.notifyDataSetChanged();
        });

        View bgView = holder.getView(R.id.disable_bg);
        TextView disableTipView = (TextView) holder.getView(R.id.disable_tip);
        // Only these two exact strings disable the entry; any other value, including null, leaves
        // it enabled with its checkbox visible.
        if ("true".equals(data.disable) || "YES".equals(data.disable)) {
            bgView.setVisibility(View.VISIBLE);
            disableTipView.setVisibility(View.VISIBLE);
            select.setVisibility(View.GONE);
            text.setTextColor(Color.parseColor("#999999"));
        } else {
            text.setTextColor(Color.parseColor("#222222"));
            bgView.setVisibility(View.GONE);
            disableTipView.setVisibility(View.GONE);
            select.setVisibility(View.VISIBLE);
        }
    }

    public DemandFilterBean.DemandFilterItem getSelectedData() {
        return selectedData;
    }

}
