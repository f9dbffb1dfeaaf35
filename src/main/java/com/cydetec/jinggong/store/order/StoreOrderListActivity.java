/*
 * Shows the store order list as tabs, with one list fragment per order status. onCreate reads an
 * optional status extra and asks a tab presenter to load the tabs. refreshContentView then builds
 * the fragments, connects them to the ViewPager and TabLayout, and makes the selected tab bold. It
 * finally opens the tab whose status matches the extra, or the first tab if none matches.
 */
package com.cydetec.jinggong.store.order;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.widget.JGTitleBar;
import com.ke.libcore.core.util.CollectionUtil2;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.net.bean.order.OrderListTabResponse;
import com.cydetec.jinggong.store.order.adapter.TabAdapter;
import com.cydetec.jinggong.store.order.fragment.StoreOrderListFragment;

import java.util.ArrayList;
import java.util.List;

public class StoreOrderListActivity extends BaseActivity {

    /**
     * Kept as a string and compared with each tab's int status converted to text.
     */
    private String status;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<StoreOrderListFragment> fragments;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_order_list);
        initIntent();
        JGTitleBar titleBar = findViewById(R.id.titlebar);
        this.tabLayout = findViewById(R.id.tab);
        this.viewPager = findViewById(R.id.viewpager);
        titleBar.setupStatusBar(this, true).setBarBackgroundWhite().setStyle(JGTitleBar.Style.STYLE_WHITE);
        new StoreOrderListTabPresenter(this, findViewById(R.id.content)).refreshData();
    }

    private void initIntent() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            status = getIntent().getStringExtra("status");
        }
    }

    public void refreshContentView(List<OrderListTabResponse.ListBean> tabs) {
        fragments = new ArrayList<>();
        List<String> names = new ArrayList<>();
        // Up to five tabs share the width equally; six or more scroll sideways.
        if (tabs.size() > 5) {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }
        for (int i = 0; i < tabs.size(); i++) {
            OrderListTabResponse.ListBean item = tabs.get(i);
            names.add(item.statusName);
            StoreOrderListFragment fragment = new StoreOrderListFragment();
            Bundle bundle = new Bundle();
            // Each fragment gets its tab's numeric status as an argument and loads only orders
            // with that status.
            bundle.putInt("status", item.status);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        // This must come before the custom views are attached, because setupWithViewPager creates
        // the tabs that getTabAt reads.
        setupViewPager(names);
        for (int i = 0; i < tabs.size(); i++) {
            OrderListTabResponse.ListBean item = tabs.get(i);
            TextView textView = (TextView) View.inflate(getApplicationContext(), R.layout.layout_store_order_tab_item, null);
            TabLayout.Tab currentTab = tabLayout.getTabAt(i);
            if (currentTab != null) {
                currentTab.setCustomView(textView);
            }
            // Tab 0 starts bold because the pager starts on page 0; the listener below updates the
            // weight after that.
            textView.setTypeface(i == 0 ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
            textView.setText(item.statusName);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabItem(true, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabItem(false, tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        int currentItem = 0;
        for (int i = 0; i < tabs.size(); i++) {
            OrderListTabResponse.ListBean item = tabs.get(i);
            // For example, an extra of "3" selects the first tab whose status is 3; with no match,
            // or no extra, the first tab stays selected.
            if (TextUtils.equals(status, String.valueOf(item.status))) {
                currentItem = i;
                break;
            }
        }
        viewPager.setCurrentItem(currentItem);
    }

    private void updateTabItem(boolean isSelect, TabLayout.Tab tab) {
        Typeface typeface = isSelect ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL);
        View customView = tab.getCustomView();
        if (customView instanceof TextView) {
            ((TextView) customView).setTypeface(typeface);
        }
    }

    private void setupViewPager(List<String> tabNames) {
        if (CollectionUtil2.isEmpty(tabNames) || CollectionUtil2.isEmpty(fragments)) {
            return;
        }
        TabAdapter tabAdapter = new TabAdapter(getSupportFragmentManager(), fragments, tabNames);
        // This keeps up to four neighbouring pages alive, so switching between nearby tabs does
        // not recreate their fragments.
        viewPager.setOffscreenPageLimit(Math.min(tabNames.size(), 4));
        viewPager.setAdapter(tabAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }
}
