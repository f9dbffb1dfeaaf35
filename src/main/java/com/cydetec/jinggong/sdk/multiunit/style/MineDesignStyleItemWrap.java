/*
 * Binds one style option in a selectable grid: it loads the image and name, draws the checkbox,
 * and greys out options whose disable flag is set. A checkbox tap first clears every selection
 * through the attached MineDesignSelectStylePresenter. It then turns the tapped item on unless it
 * was already on, records it in selectedData and redraws the whole list through the attached
 * adapter. attachSelectStylePresenter has to be called before any checkbox tap, because the
 * handler uses both references it stores.
 */
package com.cydetec.jinggong.sdk.multiunit.style;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.designforme.demand.presenter.MineDesignSelectStylePresenter;
import com.cydetec.jinggong.sdk.base.net.bean.designforme.demand.DemandFilterBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MineDesignStyleItemWrap extends RecyBaseViewObtion<DemandFilterBean.DemandFilterItem,
        BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Last item this wrap turned on, or null after that item was turned off again; read through
     * getSelectedData.
     */
    DemandFilterBean.DemandFilterItem selectedData;
    private MineDesignSelectStylePresenter mPresenter;
    private RecyCommonAdapterType mAdapter;

    @Override
    public int layout() {
        return R.layout.mine_design_style_select_item;
    }

    /**
     * Stores the presenter used to clear selections and the adapter refreshed after each tap.
     */
    public void attachSelectStylePresenter(MineDesignSelectStylePresenter presenter,
                                           RecyCommonAdapterType adapter) {
        mPresenter = presenter;
        mAdapter = adapter;
    }

    @Override
    public void bindViewHolder(BaseViewHolder helper, final DemandFilterBean.DemandFilterItem item, int position) {
        if (PatchProxy.proxy(new Object[]{helper, item, new Integer(position)}, this, changeQuickRedirect, false, 19768, new
                Class[]{BaseViewHolder.class, DemandFilterBean.DemandFilterItem.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        ImageView imageView = helper.getView(R.id.img);
        final ImageView checkBox = helper.getView(R.id.checkbox);
        TextView textView = helper.getView(R.id.text);

        // The suffix is appended to item.image as-is, e.g. an image value of "a/b" loads
        // "a/b.486x486.jpg".
        LJImageLoader.with(context).url(item.image + ".486x486.jpg").into(imageView);
        textView.setText(item.name);
        // The checkbox drawable mirrors na_selected on every bind, so redrawing the list is what
        // updates rows other than the tapped one.
        if (item.na_selected) {
            checkBox.setImageResource(R.drawable.mine_design_check);
        } else {
            checkBox.setImageResource(R.drawable.designforme_cb_empty);
        }
        // A new listener is set on each bind, so a recycled row always toggles the item it
        // currently shows.
        checkBox.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{item, v}, this, changeQuickRedirect, false, 19769, new
                    Class[]{DemandFilterBean.DemandFilterItem.class, View.class}, Void.TYPE)
                    .isSupported) {
                return;
            }
            // 如果点击后是选中，需要将其他选中的置为非选中
            boolean wasSelected = item.na_selected;
            mPresenter.unSelectAll();
            if (!wasSelected) {
                item.na_selected = true;
                // selectedData follows the item that is turned on, and is cleared with it.
                selectedData = item;
            } else {
                item.na_selected = false;
                selectedData = null;
            }
            // Rebinding every row redraws the checkboxes cleared by unSelectAll as well as the
            // tapped one.
            mAdapter.notifyDataSetChanged();
        });
        View disableBg = helper.getView(R.id.disable_bg);
        final TextView disableTip = helper.getView(R.id.disable_tip);

        // Only the exact strings "true" and "YES" disable an option; "yes", "True" or null leave
        // it enabled. A disabled option hides its checkbox, so it cannot be toggled.
        if ("true".equals(item.disable) || "YES".equals(item.disable)) {
            disableBg.setVisibility(View.VISIBLE);
            disableTip.setVisibility(View.VISIBLE);
            checkBox.setVisibility(View.GONE);
            textView.setTextColor(Color.parseColor("#999999"));
        } else {
            textView.setTextColor(Color.parseColor("#222222"));
            disableBg.setVisibility(View.GONE);
            disableTip.setVisibility(View.GONE);
            checkBox.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Null until an option is turned on through this wrap.
     */
    public DemandFilterBean.DemandFilterItem getSelectedData() {
        return selectedData;
    }
}
