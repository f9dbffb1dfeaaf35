/*
 * Hosts a strip of sub-tabs for one combo, one tab per GrandChild, each backed by its own combo
 * material list fragment. newInstance passes the keyword, combo id and tab list through the
 * arguments under keys the base classes and onCreate read. initFragmentList turns one GrandChild
 * into a PriceSearchComboMaterialFragment keyed by its tabCode and appends it to mFragments. In
 * onViewCreated, the strip is hidden when there is at most one tab. Otherwise the selected tab's
 * text is styled bold and dark, and the others normal and lighter.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.search.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.pricedictionary.search.bean.PriceSearchResultBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class PriceSearchComboMaterialSubTabFragment extends PriceSearchMaterialBaseTabFragment<PriceSearchResultBean.GrandChild> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String mComboId;

    /**
     * The tab list goes in as a parcelable list under SEARCH_TAB_LIST, which works because
     * GrandChild is Parcelable through BaseTab. search_key_word is the key PriceSearchBaseFragment
     * reads.
     */
    public static PriceSearchComboMaterialSubTabFragment newInstance(String keyword, String comboId, ArrayList<PriceSearchResultBean.GrandChild> tabList) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{keyword, comboId, tabList}, null, changeQuickRedirect, true, 18528, new Class[]{String.class, String.class, ArrayList.class}, PriceSearchComboMaterialSubTabFragment.class);
        if (proxyResult.isSupported) {
            return (PriceSearchComboMaterialSubTabFragment) proxyResult.result;
        }

        Bundle bundle = new Bundle();
        bundle.putString("search_key_word", keyword);
        bundle.putString("comboId", comboId);
        bundle.putParcelableArrayList("SEARCH_TAB_LIST", tabList);
        PriceSearchComboMaterialSubTabFragment fragment = new PriceSearchComboMaterialSubTabFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 18529, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing comboId gives "", which is then passed on to every child list fragment.
            mComboId = bundle.getString("comboId", "");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 18530, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onViewCreated(view, savedInstanceState);

        // Zero or one tab hides the strip, since there is nothing to switch between; a null list
        // takes the else branch and keeps the strip visible.
        if (tabList != null && tabList.size() <= 1) {
            mTabLayout.setVisibility(View.GONE);
        } else {
            // The listener is added only after the tabs exist, so it would not style the tab
            // already at position 0; styling that tab here covers the gap.
            if (mTabLayout.getTabCount() > 0) {
                setTabSelected(mTabLayout.getTabAt(0).getCustomView(), true);
            }

            mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    if (PatchProxy.proxy(new Object[]{tab}, this, changeQuickRedirect, false, 18533, new Class[]{TabLayout.Tab.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    setTabSelected(tab.getCustomView(), true);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    if (PatchProxy.proxy(new Object[]{tab}, this, changeQuickRedirect, false, 18534, new Class[]{TabLayout.Tab.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    setTabSelected(tab.getCustomView(), false);
                }

                // Reselecting keeps the current style, so nothing is done.
                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }
    }

    /**
     * Each tab item layout must contain a TextView with id tv_text, or the lookup below returns
     * null and the call fails. The colours are opaque ARGB greys: 0xff222222 for the selected tab
     * and the lighter 0xff666666 for the others.
     */
    private void setTabSelected(View view, boolean isSelected) {
        if (PatchProxy.proxy(new Object[]{view, new Byte(isSelected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 18531, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Tabs without a custom view are left unstyled.
        if (view == null) {
            return;
        }
        if (isSelected) {
            TextView textView = view.findViewById(R.id.tv_text);
            textView.setTextColor(0xff222222);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            TextView textView = view.findViewById(R.id.tv_text);
            textView.setTextColor(0xff666666);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    /**
     * Supplies the layout for the whole screen; getTabItemLayoutId supplies the layout for each
     * tab item.
     */
    @Override
    public int getContentLayoutId() {
        return R.layout.price_search_combo_material_sub_tab_fragment;
    }

    @Override
    public int getTabItemLayoutId() {
        return R.layout.price_search_combo_material_sub_tab;
    }

    /**
     * Builds the list fragment for one tab, using the GrandChild's tabCode from getTabId, and
     * appends it to mFragments, so fragment order follows the order of these calls.
     */
    @Override
    public void initFragmentList(PriceSearchResultBean.GrandChild bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 18532, new Class[]{PriceSearchResultBean.GrandChild.class}, Void.TYPE).isSupported) {
            return;
        }

        PriceSearchComboMaterialFragment fragment = PriceSearchComboMaterialFragment.newInstance(mKeyWord, mComboId, bean.getTabId());
        mFragments.add(fragment);
    }
}
