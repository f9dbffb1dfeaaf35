/*
 * Tab strip with one custom tab per combo, where the selected tab has bold text and a visible
 * background image. bindData clears the tabs and builds a view for each ComboList showing its
 * comboName. It tags each tab with its bean and adds the first tab as selected. createCustomerTab
 * styles index 0 as selected in advance, because the selection listener is attached only after the
 * tabs are added. Each non-null bindData call registers one more listener, and all of them apply
 * the same styling on later selection changes.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.material.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ke.libcore.core.ui.tablayout.TabLayout;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.pricedictionary.material.bean.PriceComboMaterialBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class PriceMaterialTabLayout extends TabLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PriceMaterialTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PriceMaterialTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bindData(List<PriceComboMaterialBean.ComboList> items) {
        if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 18455, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null list leaves the current tabs untouched, while an empty list removes all tabs and
        // adds none.
        if (items == null) {
            return;
        }
        removeAllTabs();
        for (int i = 0; i < items.size(); i++) {
            PriceComboMaterialBean.ComboList materialItemBean = items.get(i);
            View customerView = createCustomerTab(materialItemBean.comboName, i);
            TabLayout.Tab tab = newTab().setCustomView(customerView);
            // The bean is kept as the tab's tag so code that handles a tab can get the combo back
            // from it.
            tab.setTag(materialItemBean);
            // The first tab is added as selected; its bold style comes from createCustomerTab,
            // since the listener below is not attached yet.
            if (i == 0) {
                addTab(tab, true);
            } else {
                addTab(tab);
            }
        }
        // Registered after the loop, so only later selection changes restyle tabs through this
        // listener.
        addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (PatchProxy.proxy(new Object[]{tab}, this, changeQuickRedirect, false, 18458, new Class[]{TabLayout.Tab.class}, Void.TYPE).isSupported) {
                    return;
                }
                setTabSelected(tab.getCustomView(), true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (PatchProxy.proxy(new Object[]{tab}, this, changeQuickRedirect, false, 18459, new Class[]{TabLayout.Tab.class}, Void.TYPE).isSupported) {
                    return;
                }
                setTabSelected(tab.getCustomView(), false);
            }
        });
    }

    private View createCustomerTab(String tabName, int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tabName, new Integer(index)}, this, changeQuickRedirect, false, 18456, new Class[]{String.class, Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Inflated with no parent, so the root's layout params from the layout file are not
        // applied; the tab supplies its own.
        View class_item = LayoutInflater.from(getContext()).inflate(R.layout.price_material_activity_tab_item, null, false);
        TextView textview_title = (TextView) class_item.findViewById(R.id.tablayout_item_name);
        textview_title.setText(tabName);
        // Index 0 starts styled as selected, which matches the addTab(tab, true) call for the
        // first item.
        setTabSelected(class_item, index == 0);
        return class_item;
    }

    private void setTabSelected(View customerView, boolean selected) {
        if (PatchProxy.proxy(new Object[]{customerView, new Byte(selected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 18457, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The custom view must contain both ids, or the styling calls below throw on a null view.
        TextView tvName = (TextView) customerView.findViewById(R.id.tablayout_item_name);
        ImageView ivBg = (ImageView) customerView.findViewById(R.id.tablayout_item_bg);
        if (selected) {
            tvName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // An unselected background keeps its layout space, so tab sizes do not shift between
            // states.
            ivBg.setVisibility(View.VISIBLE);
            return;
        }
        tvName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        ivBg.setVisibility(View.INVISIBLE);
    }
}
