/*
 * Drives each price dictionary screen under Robolectric against the stub back end, then checks
 * what the screens lay out and where taps lead. Each test builds an activity with setup(), then
 * polls: it sleeps and drains the main looper until the asynchronous answers have filled an
 * adapter, because replies only reach views when the looper runs. Shown texts come from a walk of
 * the view tree that joins each laid-out TextView's text with '|', so assertions compare whole
 * strings in tree order. Taps are checked through the next intent the application records or, for
 * sheets, through the latest dialog ShadowDialog records, and some tests also check the request
 * log BackEnd keeps.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import start.BackEnd;
import start.ShownRows;

/** The price dictionary's pages: the home's modules, the top ten ranking, the comfort topics, the after-sale prices, the personalized construction list, a construction item's detail with its crafts' sheets and its evaluation card, and the combos' main materials with their spec and market set sheets. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
public class PriceDictionaryScreensTest {

    /**
     * Runs before every test, so each test starts the stub back end before it builds any activity.
     */
    @Before
    public void backEnd() throws Exception {
        BackEnd.start();
    }

    /**
     * Polls at most 100 times, 50 ms of sleep each followed by running every due main-looper task,
     * so it gives up after roughly five seconds without failing; the caller's next assertion
     * reports a timeout. The condition is checked before any sleep, so one that already holds
     * returns at once.
     */
    private static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The texts of the view and those inside it that are laid out with a size, each followed by '|'. */
    private static String shown(View view) {
        // A view that is not visible or has a zero width or height adds nothing, and its children
        // are not visited either. A collapsed description with height 0 therefore drops out of a
        // card's text, which is how the expand and collapse checks see a tap's effect.
        if (view.getVisibility() != View.VISIBLE || view.getWidth() == 0 || view.getHeight() == 0) {
            return "";
        }
        // A TextView's own text comes before its children's, and an empty text still adds '|',
        // which is where the "||" in some expected strings comes from; EditText is a TextView, so
        // an empty note field shows up the same way.
        StringBuilder out = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "|" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(shown(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** The view inside the root that shows the text. */
    private static View withText(View root, String text) {
        // Only an exact match on the whole text counts, searched depth first in child order; the
        // first match wins and null means none, so callers that tap the result fail with a
        // NullPointerException when the text is missing.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The dialog of that type once it shows, laid out. */
    private static <T extends Dialog> T sheet(Class<T> type) throws Exception {
        // Waits until the most recent dialog is of the asked type and is showing, then advances
        // 100 ms of looper time so its layout and posted content are done before texts are read;
        // after a timeout the cast fails or yields null.
        waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        return type.cast(ShadowDialog.getLatestDialog());
    }

    /**
     * Matches a substring of any request logged so far, so the part can be a path or a query
     * fragment; the extra 100 ms of looper time lets the answer's posted work run once the request
     * is seen.
     */
    private static void waitForRequest(String part) throws Exception {
        waitFor(() -> BackEnd.requests().stream().anyMatch(r -> r.contains(part)));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    @Test
    public void topTenRanksTheConstructionItems() throws Exception {
        Activity activity = Robolectric.buildActivity(DictionaryTopTenListActivity.class).setup().get();
        PullRefreshRecycleView list = activity.findViewById(R.id.recycler);
        waitFor(() -> !list.getAdapter().getData().isEmpty());
        // Three entries in the adapter's data: row 0 carries the ranking's title and the first
        // item's name, row 1 is the next item.
        assertEquals(3, list.getAdapter().getData().size());
        View first = ShownRows.row(list.mRecyclerView, 0);
        assertEquals("热门施工项 TOP10", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("墙面乳胶漆", ((TextView) first.findViewById(R.id.item_title)).getText().toString());
        // an item's row holds its texts and opens its detail
        View content = ShownRows.row(list.mRecyclerView, 1).findViewById(R.id.layout_content);
        // The row's texts in tree order: name, material, sales, price and unit.
        assertEquals("地面找平|自流平砂浆|已售960单|45.00|元/㎡|", shown(content));
        content.performClick();
        // getNextStartedActivity takes the intent off Robolectric's queue, so each call reads the
        // next start, not the same one again.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DictionaryConstructionDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("C103", opened.getStringExtra("constructionCode"));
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
        // The pager has no child views until it populates its pages, so the count is checked
        // before getChildAt(0) is used.
        waitFor(() -> pager.getChildCount() > 0 && ((RecyclerView) pager.getChildAt(0).findViewById(R.id.right_list)).getAdapter().getItemCount() > 0);
        assertEquals(2, pager.getAdapter().getCount());
        RecyclerView left = pager.getChildAt(0).findViewById(R.id.left_list);
        RecyclerView right = pager.getChildAt(0).findViewById(R.id.right_list);
        assertEquals(2, left.getAdapter().getItemCount());
        assertEquals(5, right.getAdapter().getItemCount());
        // a price card shows its description on a tap
        View card = ShownRows.row(right, 1).findViewById(R.id.cl_card);
        assertEquals("细小裂缝修补|60.00|元/处|宽度小于1毫米|展开|", shown(card));
        card.performClick();
        // The tap changes the card's views; running the looper performs the layout pass, so the
        // revealed description gets a size and shown() includes it, and "展开" turns into "收起详情".
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("细小裂缝修补|60.00|元/处|宽度小于1毫米|批刮腻子后补漆|收起详情|", shown(card));
        // the search box shows its hint and opens the search; the warranty tip opens the warranty
        View search = activity.findViewById(R.id.search_word_layout);
        assertEquals("搜索售后问题", ((TextView) search.findViewById(R.id.search_word)).getHint().toString());
        // A positive height proves the search box is laid out, not collapsed, before its tap is
        // checked.
        assertTrue(search.getHeight() > 0);
        search.performClick();
        assertEquals(com.cydetec.jinggong.sdk.activity.pricedictionary.search.PriceSearchActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        View tip = activity.findViewById(R.id.cl_tip);
        assertEquals("质保期内免费维修|", shown(tip));
        tip.performClick();
        Intent warranty = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.cydetec.jinggong.sdk.activity.repair.aftersalehome.view.AfterSaleWarrantyHomeActivity.class.getName(), warranty.getComponent().getClassName());
        assertEquals("3001", warranty.getStringExtra("projectOrderId"));
    }

    @Test
    public void homeShowsItsModules() throws Exception {
        Activity activity = Robolectric.buildActivity(PriceDictionaryHomeActivity.class).setup().get();
        PullRefreshRecycleView list = activity.findViewById(R.id.recyclerView);
        waitFor(() -> !list.getAdapter().getData().isEmpty());
        assertEquals(5, list.getAdapter().getData().size());
        assertEquals("价格词典", ((TextView) ShownRows.row(list.mRecyclerView, 0).findViewById(R.id.tv_title)).getText().toString());
        // the guide's tap target holds its title and opens the budget guide
        View guide = ShownRows.row(list.mRecyclerView, 2).findViewById(R.id.cl_guide);
        assertEquals("装修预算初步指导|", shown(guide));
        guide.performClick();
        assertEquals(com.cydetec.jinggong.sdk.activity.quotation.QuotationActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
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
        // The detail is built from the very intent the rule's tap started, so it receives whatever
        // extras the home put in it.
        Activity detail = Robolectric.buildActivity(DictionaryConstructionDetailActivity.class, opened).setup().get();
        PullRefreshRecycleView sections = detail.findViewById(R.id.recycler);
        // the header row: a list row laid out before the answer is not it
        waitFor(() -> sections.mRecyclerView.getLayoutManager().findViewByPosition(0) != null
                && sections.mRecyclerView.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_title) != null);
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
        // the chosen kind's name is on its highlight; a package's card hides its description on a tap
        assertEquals("墙面|", shown(ShownRows.row(left, 0).findViewById(R.id.cl_item_layout)));
        View card = ShownRows.row(right, 1).findViewById(R.id.card_layout);
        // The package card starts expanded, ending with "收起详情"; after the tap and a looper pass
        // its description has no size and the toggle reads "展开".
        assertEquals("墙面翻新套餐|含基层处理|铲除旧漆后重新涂刷|收起详情|", shown(card));
        card.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("墙面翻新套餐|含基层处理|展开|", shown(card));
    }

    /** C101's construction detail, once its five sections (header, craft, notice, standard, evaluation card) have come, whichever answer first. */
    private static PullRefreshRecycleView constructionDetail() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DictionaryConstructionDetailActivity.class).putExtra("constructionCode", "C101");
        Activity activity = Robolectric.buildActivity(DictionaryConstructionDetailActivity.class, intent).setup().get();
        PullRefreshRecycleView list = activity.findViewById(R.id.recycler);
        // Waits for exactly five entries rather than any, since the list grows while the answers
        // are still arriving.
        waitFor(() -> list.getAdapter().getData().size() == 5);
        return list;
    }

    @Test
    public void constructionDetailShowsItsSections() throws Exception {
        PullRefreshRecycleView list = constructionDetail();
        assertEquals(5, list.getAdapter().getData().size());
        View header = ShownRows.row(list.mRecyclerView, 0);
        assertEquals("墙面乳胶漆", ((TextView) header.findViewById(R.id.tv_title)).getText().toString());
        // the item's pictures are laid out above its name, at least half as high as wide
        View pictures = header.findViewById(R.id.construction_detail_header_image);
        // The message prints height and width on failure; with integer division a width of 1080
        // needs a height of at least 540, and 1081 needs 540 too.
        assertTrue(pictures.getHeight() + " of " + pictures.getWidth(), pictures.getWidth() > 0 && pictures.getHeight() >= pictures.getWidth() / 2);
        assertEquals("您对这次服务满意吗", ((TextView) ShownRows.row(list.mRecyclerView, 4).findViewById(R.id.tv_evaluate_title)).getText().toString());
    }

    /** Runs the main thread (answers, layout passes) until the list's shown texts start so, 5 s at most; returns them. */
    private static String shownStartingWith(RecyclerView list, String start) throws Exception {
        // Each round sleeps 50 ms and advances 50 ms of looper time; the texts are returned
        // whether or not they matched, so the caller's assertion prints them on failure.
        for (int i = 0; i < 50 && !ShownRows.texts(list).startsWith(start); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        return ShownRows.texts(list);
    }

    /** The first combo's list of the materials page, once it holds products. */
    private static PullRefreshRecycleView firstCombosList(ViewPager combos) throws Exception {
        // A one-element array lets the lambda store the list it finds, since a lambda can only
        // capture effectively final locals; the method returns null if the pager never got a page.
        PullRefreshRecycleView[] list = {null};
        waitFor(() -> {
            // Looked up again on every poll, since the first page may only appear after a later
            // layout pass.
            list[0] = combos.getChildCount() > 0 ? combos.getChildAt(0).findViewById(R.id.product_recyclerview) : null;
            return list[0] != null && !list[0].getAdapter().getData().isEmpty();
        });
        return list[0];
    }

    @Test
    public void comboMaterialsListTheFirstCombosProductsAndAMaterialOpensItsSpecSheetAndAMarketSetItsSets() throws Exception {
        ViewPager combos = Robolectric.buildActivity(PriceComboMaterialActivity.class).setup().get().findViewById(R.id.material_viewpager);
        PullRefreshRecycleView list = firstCombosList(combos);
        assertEquals(2, combos.getAdapter().getCount());
        // the first combo's first tab lays its products out with a height
        assertTrue(ShownRows.await(list.mRecyclerView, 1) >= 1);
        assertTrue(ShownRows.texts(list.mRecyclerView).startsWith("橡木实木复合地板|"));
        // a material's spec sheet: its price and standard for the first spec, and the specs
        ShownRows.row(list.mRecyclerView, 0).performClick();
        Dialog specs = sheet(com.cydetec.jinggong.sdk.activity.pricedictionary.material.dialog.PriceMaterialSpecSelectDialog.class);
        String shown = shown(specs.getWindow().getDecorView());
        assertTrue(shown, shown.startsWith("地板选配|选择规格，查看套餐内的升级差价|升级差价|168.00|元/㎡|套餐标准|E0级 12毫米|按实际铺装面积精确计价|已选：原木色｜12毫米|颜色|原木色|胡桃色|"));
        assertEquals(2, ((RecyclerView) specs.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        // another spec asks for its SKU's price
        withText(specs.getWindow().getDecorView(), "胡桃色").performClick();
        waitForRequest("material/sku-detail?comboId=K1&tabCode=floor&skuId=S103");
        assertEquals("已选：胡桃色｜12毫米", ((TextView) specs.findViewById(R.id.tv_selected_spec)).getText().toString());
        // the explanation opens its sheet
        specs.findViewById(R.id.explanation_panel).performClick();
        Dialog explanation = sheet(com.cydetec.jinggong.sdk.activity.pricedictionary.material.dialog.explanation.PriceMaterialExplanationDialog.class);
        shown = shown(explanation.getWindow().getDecorView());
        assertTrue(shown, shown.startsWith("返回|计价方式|升级差价 × 铺装面积|铺装面积按房屋实测面积计算\n铺装损耗已含在单价内|不含项目|"));
        // Back closes the explanation first, then close dismisses the spec sheet, which the next
        // check confirms.
        explanation.findViewById(R.id.iv_back).performClick();
        specs.findViewById(R.id.iv_close).performClick();
        assertTrue(!specs.isShowing());

        // a market set's sheet lists its sets (a new sheet is asked for 300 ms after the last one)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        // Row 1 is a market set, so its tap opens the sheet listing its sets instead of a spec
        // sheet.
        ShownRows.row(list.mRecyclerView, 1).performClick();
        Dialog sets = sheet(com.cydetec.jinggong.sdk.activity.pricedictionary.material.dialog.PriceMaterialMarketSetDialog.class);
        shown = shown(sets.getWindow().getDecorView());
        assertTrue(shown, shown.contains("可选2项|地板+踢脚线|128.00|元/㎡|地板+踢脚线+防潮膜|148.00|元/㎡|关闭|"));
        // Runs 400 ms more of main-looper time, so tasks posted within that span run before the
        // test ends.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
    }

    @Test
    public void aBrandKeepsItsMaterialsAndThePriceOrdersThem() throws Exception {
        ViewPager combos = Robolectric.buildActivity(PriceComboMaterialActivity.class).setup().get().findViewById(R.id.material_viewpager);
        PullRefreshRecycleView list = firstCombosList(combos);
        // The classify button opens the brand filter sheet; the brand's row is its text view's
        // parent, and tv_ok applies the choice.
        combos.getChildAt(0).findViewById(R.id.tv_classify).performClick();
        Dialog filter = sheet(com.cydetec.jinggong.sdk.activity.pricedictionary.material.dialog.classify.PriceMaterialClassifyDialog.class);
        ((View) withText(filter.getWindow().getDecorView(), "森语地板").getParent()).performClick();
        filter.findViewById(R.id.tv_ok).performClick();
        waitForRequest("brand=b1");
        // Only the chosen brand's two floors remain; the await then gives both rows a layout
        // before their texts are read.
        waitFor(() -> list.getAdapter().getData().size() == 2);
        ShownRows.await(list.mRecyclerView, 2);
        // the brand's two floors, not the other brand's, then the lowest price first, then the highest
        assertEquals(2, list.getAdapter().getData().size());
        assertEquals("橡木实木复合地板|升级差价 ¥168.00|强化复合地板|套餐内 ¥98.00|", ShownRows.texts(list.mRecyclerView));
        // The price button is tapped once per pass, the first tap asking ascending and the second
        // descending, so the loop's order must follow that toggle. Ascending puts the 98.00 floor
        // first, descending the 168.00 one.
        for (String order : new String[] {"asc", "desc"}) {
            String first = order.equals("asc") ? "强化复合地板|" : "橡木实木复合地板|";
            combos.getChildAt(0).findViewById(R.id.tv_price).performClick();
            // Matches the whole query tail, so the brand is kept and the classification is sent
            // empty alongside the sort.
            waitForRequest("brand=b1&classification=&sort=" + order);
            // the request is logged before its answer reaches the list
            String shown = shownStartingWith(list.mRecyclerView, first);
            assertTrue(shown, shown.startsWith(first));
        }
    }

    @Test
    public void aCraftOpensItsPricesAndTheLinkToAllOfThemTheirChoice() throws Exception {
        PullRefreshRecycleView list = constructionDetail();
        // Row 1 is the craft section: its title, an empty text, three crafts with their prices,
        // and the link to all crafts.
        View crafts = ShownRows.row(list.mRecyclerView, 1);
        RecyclerView items = crafts.findViewById(R.id.list_craft_item);
        assertEquals("施工工艺||基层处理|常用|5.00元/㎡|刮耐水腻子|常用|8.00元/㎡|打磨找平|3.00元/㎡|查看全部工艺|", shown(crafts));
        items.getChildAt(0).performClick();
        Dialog craft = sheet(com.cydetec.jinggong.sdk.activity.pricedictionary.constructiondetail.view.PriceDictionaryCraftDialog.class);
        // The craft sheet must have asked for the tapped craft's float prices by construction and
        // craft code.
        assertTrue(BackEnd.requests().toString(), BackEnd.requests().toString().contains("construction-float-base?constructionCode=C101&craftCode=K1"));
        assertTrue(shown(craft.getWindow().getDecorView()), shown(craft.getWindow().getDecorView()).startsWith("基层处理|舒适套餐|5.00|元/㎡|品质套餐|7.00|元/㎡|清理墙面浮灰"));
        craft.findViewById(R.id.iv_close).performClick();

        // The all-crafts sheet opens with the craft already picked named in its title; choosing
        // another craft requests it by code and renames the title.
        crafts.findViewById(R.id.tv_all_text).performClick();
        Dialog all = sheet(com.cydetec.jinggong.sdk.activity.pricedictionary.constructiondetail.view.PriceDictionaryCraftAllDialog.class);
        String shown = shown(all.getWindow().getDecorView());
        assertTrue(shown, shown.contains("已选工艺：基层处理 |工艺|基层处理|刮耐水腻子|打磨找平|滚涂面漆|"));
        withText(all.getWindow().getDecorView(), "滚涂面漆").performClick();
        waitForRequest("craftCode=K2");
        assertEquals("已选工艺：滚涂面漆", ((TextView) all.findViewById(R.id.tv_select_craft_title)).getText().toString());
    }

    @Test
    public void theEvaluationCardTakesAChoiceAndANote() throws Exception {
        // The card's submit runs as this signed-in user; the finally block clears the login data
        // even when an assertion fails, so it does not carry into other tests.
        com.ke.libcore.base.support.net.bean.login.LoginBean user = new com.ke.libcore.base.support.net.bean.login.LoginBean();
        user.userId = "u-1";
        user.token = "t-1";
        com.ke.libcore.base.support.store.AppConfigStore.setLoginBean(user);
        try {
            PullRefreshRecycleView list = constructionDetail();
            View card = ShownRows.row(list.mRecyclerView, 4);
            View satisfied = card.findViewById(R.id.ll_satisfied);
            assertEquals("满意|", shown(satisfied));
            assertTrue(shown(card), shown(card).endsWith("您对这次服务满意吗|满意|不满意|"));
            // Choosing "满意" reveals its reasons, an empty note field, the 0/300 counter and the
            // submit button at the end of the card.
            satisfied.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            assertTrue(shown(card), shown(card).endsWith("请选择原因|服务专业|准时上门||0/300|提交|"));
            ((EditText) card.findViewById(R.id.et_evaluate_describe)).setText("工艺讲得清楚");
            card.findViewById(R.id.btn_evaluate_submit).performClick();
            // The toast text is the sign that the submit's answer came back; then the request log
            // must hold the POST.
            waitFor(() -> "感谢您的反馈".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(BackEnd.requests().toString(), BackEnd.requests().toString().contains("POST /app/user-evaluate/submit"));
            // After a submit the card leaves the list, so the five sections drop to four.
            assertEquals(4, list.getAdapter().getData().size());
        } finally {
            com.ke.libcore.base.support.login.LoginManager.getInstance().clearLoginData();
        }
    }
}
