/*
 * Binds a package card: title, subtitle, a description that can be collapsed, and a nested
 * vertical list of package items. The starting expand state comes from the bean. Tapping the card
 * flips the description's visibility and then posts a click event that carries the current project
 * order id. Unlike the item card it has no spacer sizing, and the nested list is never hidden.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.construction.wrap;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.support.appconfig.index.IndexConfigLoader;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.skel.app.AppResourceUtils;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.pricedictionary.construction.adapter.PersonalizedConstructionPackageItemAdapter;
import com.cydetec.jinggong.sdk.activity.pricedictionary.construction.bean.PersonalizedConstructionRightPackageBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PersonalizedConstructionRightPackageWrap extends RecyBaseViewObtion<PersonalizedConstructionRightPackageBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;

    public PersonalizedConstructionRightPackageWrap(Context context) {
        mContext = context;
    }

    @Override
    public void bindViewHolder(final BaseViewHolder helper, PersonalizedConstructionRightPackageBean data, final int position) {
        // When PatchProxy.proxy reports the call as supported the method returns at once; a null
        // bean skips binding.
        if (PatchProxy.proxy(new Object[]{helper, data, new Integer(position)}, this, changeQuickRedirect, false, 18146, new Class[]{BaseViewHolder.class, PersonalizedConstructionRightPackageBean.class, Integer.TYPE}, Void.TYPE).isSupported || data == null) {
            return;
        }
        // An empty title or subtitle clears the view's text. The description instead falls back
        // to a placeholder string.
        if (!TextUtils.isEmpty(data.title)) {
            helper.setText(R.id.tv_title, data.title);
        } else {
            helper.setText(R.id.tv_title, "");
        }

        if (!TextUtils.isEmpty(data.subTitle)) {
            helper.setText(R.id.tv_subtitle, data.subTitle);
        } else {
            helper.setText(R.id.tv_subtitle, "");
        }

        if (!TextUtils.isEmpty(data.desc)) {
            helper.setText(R.id.tv_package_desc, data.desc);
        } else {
            helper.setText(R.id.tv_package_desc, AppResourceUtils.getString(R.string.desc_empty_text));
        }

        // Only the starting state comes from data.expand; taps never write it back, so a rebind
        // shows the bean's state again.
        if (data.expand) {
            showDesc(helper);
        } else {
            hideDesc(helper);
        }

        helper.getView(R.id.card_layout).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18149, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A return value of 1 from onViewClick ends the tap without toggling or posting
                // the event.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                // The toggle reads the description view's current visibility, not the bean.
                if (helper.getView(R.id.tv_package_desc).getVisibility() == View.VISIBLE) {
                    hideDesc(helper);
                } else {
                    showDesc(helper);
                }
                // Posted after every toggle, open or close, with the project order id read at tap
                // time rather than at bind time.
                new ModuleClickEvent("49715")
                        .uicode("utopia/saasc/price_dictionary/construction")
                        .action(1)
                        .addParam("project_order_id", IndexConfigLoader.getInstance().getCurrentProjectOrderId())
                        .post();
            }
        });

        // A new layout manager and adapter on each bind keep a recycled holder from showing the
        // previous card's items.
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);

        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        PersonalizedConstructionPackageItemAdapter adapter = new PersonalizedConstructionPackageItemAdapter();
        recyclerView.setAdapter(adapter);
        adapter.bindData(data.list);
    }

    /**
     * setGone(id, true) shows the description; the label and icon turn to their fold state.
     */
    private void showDesc(BaseViewHolder helper) {
        if (PatchProxy.proxy(new Object[]{helper}, this, changeQuickRedirect, false, 18147, new Class[]{BaseViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null holder is ignored.
        if (helper == null) {
            return;
        }
        helper.setGone(R.id.tv_package_desc, true);
        helper.setText(R.id.tv_expand, R.string.price_after_sale_hide_detail);
        helper.setImageResource(R.id.iv_expand, R.drawable.ic_price_after_sale_fold);
    }

    /**
     * setGone(id, false) hides the description; the label and icon return to their expand state.
     */
    private void hideDesc(BaseViewHolder helper) {
        if (PatchProxy.proxy(new Object[]{helper}, this, changeQuickRedirect, false, 18148, new Class[]{BaseViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        if (helper == null) {
            return;
        }
        helper.setGone(R.id.tv_package_desc, false);
        helper.setText(R.id.tv_expand, R.string.price_expand_text);
        helper.setImageResource(R.id.iv_expand, R.drawable.ic_price_after_sale_expand);
    }

    /**
     * Layout resource inflated for each package card.
     */
    @Override
    public int layout() {
        return R.layout.persoalized_construction_right_package_wrap;
    }
}
