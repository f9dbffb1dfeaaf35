/*
 * Builds the combo-material tab page of the price search. The factory packs the keyword and a list
 * of child tabs into the arguments, and the inherited tab logic reads them back and inflates the
 * two layouts given here. It then calls initFragmentList once per tab, and each call makes a
 * sub-tab page from the keyword, the tab's id and that tab's own nested tabs.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.search.fragment;

import android.os.Bundle;

import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.pricedictionary.search.bean.PriceSearchResultBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class PriceSearchComboMaterialTabFragment extends PriceSearchMaterialBaseTabFragment<PriceSearchResultBean.ChildTab> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The keyword key is written as a literal here, and the base class reads the same literal in
     * onCreate, so the two must match. A null tabList is stored as is, and the base class then
     * builds no tabs or pages.
     */
    public static PriceSearchComboMaterialTabFragment newInstance(String keyWord, ArrayList<PriceSearchResultBean.ChildTab> tabList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{keyWord, tabList}, null, changeQuickRedirect, true, 18535, new Class[]{String.class, ArrayList.class}, PriceSearchComboMaterialTabFragment.class);
        if (result.isSupported) {
            return (PriceSearchComboMaterialTabFragment) result.result;
        }
        Bundle bundle = new Bundle();
        bundle.putString("search_key_word", keyWord);
        bundle.putParcelableArrayList(SEARCH_TAB_LIST, tabList);
        PriceSearchComboMaterialTabFragment fragment = new PriceSearchComboMaterialTabFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getTabItemLayoutId() {
        return R.layout.price_search_combo_material_tab;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.price_search_combo_material_tab_fragment;
    }

    @Override
    public void initFragmentList(PriceSearchResultBean.ChildTab tab) {
        if (PatchProxy.proxy(new Object[]{tab}, this, changeQuickRedirect, false, 18536, new Class[]{PriceSearchResultBean.ChildTab.class}, Void.TYPE).isSupported) {
            return;
        }
        // Pages are appended in tab order, so page i lines up with tab title i in the base class's
        // pager adapter.
        PriceSearchComboMaterialSubTabFragment fragment = PriceSearchComboMaterialSubTabFragment.newInstance(mKeyWord, tab.getTabId(), tab.tabs);
        mFragments.add(fragment);
    }
}
