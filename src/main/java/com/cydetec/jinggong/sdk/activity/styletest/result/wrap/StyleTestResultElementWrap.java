/*
 * Binds an element section row, where each element item becomes a tab whose page is a
 * StyleTestElementListFragment of that item's images. bindViewHolder sets the title and takes the
 * TabLayout and ViewPager from the holder. It clears the tabs, fragments and tag names kept from
 * the previous bind, then calls initTabLayout. initTabLayout creates one fragment and title per
 * item, attaches a shared listener that restyles tabs on selection, and calls setupViewPager.
 * setupViewPager sets the adapter on the pager and gives each tab a custom TextView. The tag names
 * collected along the way are also sent with the row's exposure event.
 */
package com.cydetec.jinggong.sdk.activity.styletest.result.wrap;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.ui.tablayout.TabLayout;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.dig.event.ViewEvent;
import com.ke.libcore.support.expose.util.ExposureTags;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.styletest.result.adapter.StyleTestElementTabAdapter;
import com.cydetec.jinggong.sdk.activity.styletest.result.fragment.StyleTestElementListFragment;
import com.cydetec.jinggong.sdk.base.net.bean.styletest.result.StyleTestResultResponse;

import java.util.ArrayList;
import java.util.List;

public class StyleTestResultElementWrap extends RecyBaseViewObtion<StyleTestResultResponse.ElementBean, BaseViewHolder> {

    /**
     * Reassigned from the holder on every bind. initTabLayout, setupViewPager and the listener use
     * these fields, so they must be set before initTabLayout runs.
     */
    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Kept across binds and cleared in bindViewHolder before rebuilding; without the clear, each
     * rebind would append a second set of fragments and names.
     */
    private List<StyleTestElementListFragment> fragments = new ArrayList<>();
    private BaseActivity activity;
    private String sessionId;

    private List<String> tagNames = new ArrayList<>();

    /**
     * Created once and reused, so initTabLayout can remove it before adding it and each bind
     * registers it only once.
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener;

    public StyleTestResultElementWrap(BaseActivity activity, String sessionId) {
        this.activity = activity;
        this.sessionId = sessionId;
    }

    @Override
    public int layout() {
        return R.layout.style_test_result_element_wrap;
    }

    @Override
    public void bindViewHolder(BaseViewHolder viewHolder, StyleTestResultResponse.ElementBean data, int position) {

        if (data == null) return;

        if (!TextUtils.isEmpty(data.title)) {
            viewHolder.setText(R.id.tv_element_title, data.title);
        }

        tabLayout = viewHolder.getView(R.id.tab_layout);
        viewPager = viewHolder.getView(R.id.viewpager);

        // When data.list is empty nothing is cleared, so the exposure event below reports the tag
        // names left from the previous bind.
        if (!CollectionUtil2.isEmpty(data.list)) {
            tabLayout.removeAllTabs();
            fragments.clear();
            viewPager.removeAllViews();

            tagNames.clear();

            initTabLayout(data.list);
        }

        // tagNames is sent in List.toString form; for names A and B the value is "[A, B]".
        ExposureTags.setExposureTag(viewHolder.itemView, position, new ViewEvent("46439")
                .uicode("style/result")
                .action(1)
                .put("entity_type", tagNames.toString())
                .getEvent());
    }

    /**
     * 控制TabLayout选项卡
     */
    private void initTabLayout(List<StyleTestResultResponse.ElementItemBean> list) {
        tabLayout.setTabMode(0);
        List<String> tabTitleList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            StyleTestResultResponse.ElementItemBean b = list.get(i);
            // tagNames and the tab titles both use b.name, so the exposure event lists the same
            // names the tabs show.
            tagNames.add(b.name);

            // Fragments and titles are appended in the same order. The adapter pairs them by index,
            // and setupViewPager builds the tabs from its titles.
            StyleTestElementListFragment f = StyleTestElementListFragment.newInstance(b.list, b.name, sessionId);
            fragments.add(f);

            tabTitleList.add(b.name);
        }

        if (tabSelectedListener == null) {
            tabSelectedListener = new TabLayout.OnTabSelectedListener() {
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
            };
        }
        // Removing first keeps the listener from being registered twice when the same row is bound
        // again.
        tabLayout.removeOnTabSelectedListener(tabSelectedListener);
        tabLayout.addOnTabSelectedListener(tabSelectedListener);

        setupViewPager(tabTitleList);

        // Starts the pager on page 0, the tab that setupViewPager selected.
        viewPager.setCurrentItem(0);
    }

    /**
     * 更新tab样式交互
     */
    private void updateTabItem(boolean isSelected, TabLayout.Tab tab) {
        // Only a TextView custom view is restyled; tabs without one are left as they are.
        View view = tab.getCustomView();
        if (view instanceof TextView) {
            TextView tabTextView = (TextView) view;
            if (isSelected) {
                tabTextView.setTextColor(Color.parseColor("#FFFFFF"));
                tabTextView.setBackgroundResource(R.drawable.style_test_element_tab_item_select_bg);
            } else {
                tabTextView.setTextColor(Color.parseColor("#222222"));
                tabTextView.setBackgroundResource(R.drawable.style_test_element_tab_item_bg);
            }
        }
    }

    private void setupViewPager(List<String> tabTitleList) {
        // The adapter is built only when both titles and fragments exist.
        if (CollectionUtil2.isEmpty(tabTitleList) || CollectionUtil2.isEmpty(fragments))
            return;
        StyleTestElementTabAdapter adapter = new StyleTestElementTabAdapter(activity.getSupportFragmentManager(), fragments, tabTitleList);
        // The offscreen limit equals the tab count, so every page fragment stays alive while
        // paging; with 4 tabs the limit is 4.
        viewPager.setOffscreenPageLimit(tabTitleList.size());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // Both bounds keep getTabAt and tabTitleList.get within range if the tab count and title
        // count differ.
        for (int i = 0; i < tabLayout.getTabCount() && i < tabTitleList.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) continue;
            TextView textView = (TextView) View.inflate(context, R.layout.style_test_element_tab_item, null);
            textView.setText(tabTitleList.get(i));
            tab.setCustomView(textView);
            // Sets the initial colors directly, because the listener only reacts to later
            // selection changes.
            updateTabItem(tab.isSelected(), tab);
        }
    }

}
