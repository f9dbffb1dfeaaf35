package com.cydetec.jinggong.sdk.activity.pricedictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.pricedictionary.aftersale.PriceDictionaryAfterSaleActivity;
import com.cydetec.jinggong.sdk.activity.pricedictionary.construction.PersonalizedConstructionActivity;
import com.cydetec.jinggong.sdk.activity.pricedictionary.constructiondetail.DictionaryConstructionDetailActivity;
import com.cydetec.jinggong.sdk.activity.pricedictionary.home.PriceDictionaryHomeActivity;
import com.cydetec.jinggong.sdk.activity.pricedictionary.material.PriceComboMaterialActivity;
import com.cydetec.jinggong.sdk.activity.pricedictionary.topic.PriceTopicActivity;
import com.cydetec.jinggong.sdk.activity.pricedictionary.toptenlist.DictionaryTopTenListActivity;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.ShadowMMKVStart;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import start.BackEnd;
import start.ShownRows;

/** The price dictionary's pages: the home's modules, the top ten ranking, the comfort topics, the after-sale prices, the personalized construction list, a construction item's detail with its evaluation card and the combos' main materials. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
public class PriceDictionaryScreensTest {

    @Before
    public void backEnd() throws Exception {
        BackEnd.start();
    }

    private static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void topTenRanksTheConstructionItems() throws Exception {
        Activity activity = Robolectric.buildActivity(DictionaryTopTenListActivity.class).setup().get();
        PullRefreshRecycleView list = activity.findViewById(R.id.recycler);
        waitFor(() -> !list.getAdapter().getData().isEmpty());
        assertEquals(3, list.getAdapter().getData().size());
        View first = ShownRows.row(list.mRecyclerView, 0);
        assertEquals("热门施工项 TOP10", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("墙面乳胶漆", ((TextView) first.findViewById(R.id.item_title)).getText().toString());
        // a ranked item opens its construction detail
        first.findViewById(R.id.layout_content).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DictionaryConstructionDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("C101", opened.getStringExtra("constructionCode"));
    }

    @Test
    public void topicsListTheirProductsUnderTabs() throws Exception {
        Activity activity = Robolectric.buildActivity(PriceTopicActivity.class).setup().get();
        PullRefreshRecycleView list = activity.findViewById(R.id.recycleview);
        waitFor(() -> !list.getAdapter().getData().isEmpty());
        assertEquals(2, ((com.google.android.material.tabs.TabLayout) activity.findViewById(R.id.tab_layout)).getTabCount());
        assertEquals(6, list.getAdapter().getData().size());
        // the products are laid out with a height under the header and the tabs
        assertTrue(ShownRows.await(list.mRecyclerView, 2) >= 2);
    }

    @Test
    public void afterSaleListsThePricesOfTheFirstTab() throws Exception {
        Activity activity = Robolectric.buildActivity(PriceDictionaryAfterSaleActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        waitFor(() -> pager.getChildCount() > 0 && ((RecyclerView) pager.getChildAt(0).findViewById(R.id.right_list)).getAdapter().getItemCount() > 0);
        assertEquals(2, pager.getAdapter().getCount());
        RecyclerView left = pager.getChildAt(0).findViewById(R.id.left_list);
        RecyclerView right = pager.getChildAt(0).findViewById(R.id.right_list);
        assertEquals(2, left.getAdapter().getItemCount());
        assertEquals(5, right.getAdapter().getItemCount());
    }

    @Test
    public void homeShowsItsModules() throws Exception {
        Activity activity = Robolectric.buildActivity(PriceDictionaryHomeActivity.class).setup().get();
        PullRefreshRecycleView list = activity.findViewById(R.id.recyclerView);
        waitFor(() -> !list.getAdapter().getData().isEmpty());
        assertEquals(5, list.getAdapter().getData().size());
        assertEquals("价格词典", ((TextView) ShownRows.row(list.mRecyclerView, 0).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void aRuleOfTheHomeOpensItsConstructionDetail() throws Exception {
        Activity activity = Robolectric.buildActivity(PriceDictionaryHomeActivity.class).setup().get();
        PullRefreshRecycleView list = activity.findViewById(R.id.recyclerView);
        waitFor(() -> !list.getAdapter().getData().isEmpty());
        View rule = ShownRows.row(list.mRecyclerView, 1).findViewById(R.id.cl_left_rule);
        assertEquals("按量计价", ((TextView) rule.findViewById(R.id.tv_rule_left_item_title)).getText().toString());
        assertTrue(rule.getHeight() > 0);
        rule.performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DictionaryConstructionDetailActivity.class.getName(), opened.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(DictionaryConstructionDetailActivity.class, opened).setup().get();
        PullRefreshRecycleView sections = detail.findViewById(R.id.recycler);
        waitFor(() -> !sections.getAdapter().getData().isEmpty());
        assertEquals("墙面乳胶漆", ((TextView) ShownRows.row(sections.mRecyclerView, 0).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void personalizedConstructionListsEachTabsTitlePackagesAndItems() throws Exception {
        Activity activity = Robolectric.buildActivity(PersonalizedConstructionActivity.class).setup().get();
        RecyclerView left = activity.findViewById(R.id.left_list);
        RecyclerView right = activity.findViewById(R.id.right_list);
        waitFor(() -> right.getAdapter().getItemCount() > 0);
        assertEquals(2, left.getAdapter().getItemCount());
        assertEquals(5, right.getAdapter().getItemCount());
    }

    @Test
    public void constructionDetailShowsItsSections() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DictionaryConstructionDetailActivity.class).putExtra("constructionCode", "C101");
        Activity activity = Robolectric.buildActivity(DictionaryConstructionDetailActivity.class, intent).setup().get();
        PullRefreshRecycleView list = activity.findViewById(R.id.recycler);
        // header, craft, notice, standard and the evaluation card, whichever answer comes first
        waitFor(() -> list.getAdapter().getData().size() == 5);
        assertEquals(5, list.getAdapter().getData().size());
        View header = ShownRows.row(list.mRecyclerView, 0);
        assertEquals("墙面乳胶漆", ((TextView) header.findViewById(R.id.tv_title)).getText().toString());
        // the item's pictures are laid out above its name, at least half as high as wide
        View pictures = header.findViewById(R.id.construction_detail_header_image);
        assertTrue(pictures.getHeight() + " of " + pictures.getWidth(), pictures.getWidth() > 0 && pictures.getHeight() >= pictures.getWidth() / 2);
        assertEquals("title 1", ((TextView) ShownRows.row(list.mRecyclerView, 4).findViewById(R.id.tv_evaluate_title)).getText().toString());
    }

    @Test
    public void comboMaterialsListTheFirstCombosProducts() throws Exception {
        Activity activity = Robolectric.buildActivity(PriceComboMaterialActivity.class).setup().get();
        ViewPager combos = activity.findViewById(R.id.material_viewpager);
        PullRefreshRecycleView[] list = {null};
        waitFor(() -> {
            list[0] = combos.getChildCount() > 0 ? combos.getChildAt(0).findViewById(R.id.product_recyclerview) : null;
            return list[0] != null && !list[0].getAdapter().getData().isEmpty();
        });
        assertEquals(2, combos.getAdapter().getCount());
        assertEquals(2, list[0].getAdapter().getData().size());
        // the first combo's first tab lays its products out with a height
        assertTrue(ShownRows.await(list[0].mRecyclerView, 1) >= 1);
        assertTrue(ShownRows.texts(list[0].mRecyclerView).startsWith("橡木实木复合地板|"));
    }
}
