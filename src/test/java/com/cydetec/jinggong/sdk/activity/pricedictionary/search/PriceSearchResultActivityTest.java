/*
 * Opens the price search result page with a word extra against the stub back end and polls until
 * the pager's first page has a list with rows. One test checks the word, the tab count, the first
 * tab's results and the way back to search; another loops over three words, reading the combo tabs
 * inside the first page and its row texts. Two tests cover a word with no result, once with the
 * stub's answers and once with a temporary data folder served by its own ApiStubServer whose
 * recommendations hold only blank queries; that test restarts the regular stub afterwards.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.pricedictionary.search.bean.PriceSearchConstructionBean;
import com.cydetec.jinggong.sdk.activity.pricedictionary.search.fragment.PriceSearchBaseFragment;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.ShadowMMKVStart;
import com.ke.libcore.base.support.store.AppConfigStore;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import apistub.ApiStubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import start.BackEnd;
import start.ShownRows;

/** Price search result (route decorate/price/search/result): the word's tabs from the back end, each tab's list of results. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
public class PriceSearchResultActivityTest {
    /**
     * JUnit gives each test a fresh folder and deletes it afterwards, so the altered answers never
     * leak into other tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theWordsTabsShowTheirResults() throws Exception {
        BackEnd.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PriceSearchResultActivity.class).putExtra("search_key_word", "墙面");
        PriceSearchResultActivity activity = Robolectric.buildActivity(PriceSearchResultActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.search_viewpager);
        PullRefreshRecycleView list = null;
        // Polls up to 200 times, 50 ms each; the list is looked up only once the pager has an
        // adapter and a child, and the loop ends when that list holds data.
        for (int i = 0; i < 200 && (list == null || list.getAdapter().getData().isEmpty()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            if (list == null && pager.getAdapter() != null && pager.getChildCount() > 0) {
                list = pager.getChildAt(0).findViewById(R.id.recycleview);
            }
        }
        assertEquals("墙面", ((TextView) activity.findViewById(R.id.search_result_word)).getText().toString());
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, ((TabLayout) activity.findViewById(R.id.search_tab_layout)).getTabCount());
        assertEquals(4, list.getAdapter().getData().size());
        // The second result's bean carries the title; the cast relies on the first tab listing
        // construction results.
        assertEquals("墙面找平", ((PriceSearchConstructionBean) list.getAdapter().getData().get(1)).title);
        // the first tab's rows are laid out with a height
        ShownRows.await(list.mRecyclerView, 2);
        String shown = ShownRows.texts(list.mRecyclerView);
        assertTrue(shown, shown.contains("墙面乳胶漆|") && shown.contains("墙面找平|"));
        // the word's box, beside back, goes back to the search with the word
        android.view.View box = activity.findViewById(R.id.search_word_layout);
        // Both the word and the back button must be laid out with a width before the box's tap is
        // checked.
        assertTrue(box.findViewById(R.id.search_result_word).getWidth() > 0 && activity.findViewById(R.id.search_result_back).getWidth() > 0);
        box.performClick();
        // The intent is read from the activity's own shadow, and the page must finish after
        // starting the search with the word.
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(PriceSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("墙面", search.getStringExtra("search_key_word"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aWordWithNoResultShowsTheEmptyStateAndTheRecommendedWords() throws Exception {
        BackEnd.start();
        PriceSearchEmptyView empty = searchWithNoResult("吊顶");
        ShownRows.await(empty.mRecyclerView, 2);
        String shown = ShownRows.texts(empty.mRecyclerView);
        assertTrue(shown, shown.contains("没有找到相关内容") && shown.contains("墙面开裂|乳胶漆|墙面找平|"));
    }

    @Test
    public void aWordWithNoResultShowsTheEmptyStateWhenNoRecommendedWordIsLeft() throws Exception {
        BackEnd.start();
        // the back end recommends only words with blank queries, which the view drops
        File data = folder.newFolder("api-data");
        File search = new File(data, "utopia-nrs-decorhub-plus/web/price-dictionary/search.json");
        search.getParentFile().mkdirs();
        Files.copy(ApiStubServer.findDataDir().toPath().resolve("utopia-nrs-decorhub-plus/web/price-dictionary/search.json"), search.toPath());
        Files.write(new File(search.getParentFile(), "search-recommend.json").toPath(),
                "{\"code\": 2000, \"message\": \"ok\", \"request_id\": \"apistub\", \"data\": [{\"query\": \" \"}, {\"query\": \"\"}]}".getBytes(StandardCharsets.UTF_8));
        // The new server's address is set as the base URL before RetrofitFactory.init is called;
        // the finally block shuts the server down and starts the regular stub again for the tests
        // that follow.
        ApiStubServer server = new ApiStubServer(data);
        AppConfigStore.setBaseUrl(server.start());
        RetrofitFactory.init(null);
        try {
            PriceSearchEmptyView empty = searchWithNoResult("吊顶");
            // Only one row is awaited, since with every recommended word dropped the empty state
            // has nothing else to show.
            ShownRows.await(empty.mRecyclerView, 1);
            String shown = ShownRows.texts(empty.mRecyclerView);
            assertTrue(shown, shown.contains("没有找到相关内容"));
        } finally {
            server.shutdown();
            BackEnd.start();
        }
    }

    @Test
    public void eachPopularWordFindsItsMaterialsOrItsConstruction() throws Exception {
        BackEnd.start();
        // the word, the combos that hold it (with their counts) and the first one's rows
        String[][] found = {{"瓷砖", "舒适套餐·1|", "通体大理石瓷砖|升级差价 ¥85.00|"},
                {"地板", "舒适套餐·3|品质套餐·2|", "橡木实木复合地板|升级差价 ¥168.00|强化复合地板|套餐内 ¥98.00|枫木实木复合地板|升级差价 ¥138.00|"},
                {"防水", "", "卫生间防水|88.00|元/㎡|"}};
        for (String[] word : found) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PriceSearchResultActivity.class).putExtra("search_key_word", word[0]);
            PriceSearchResultActivity activity = Robolectric.buildActivity(PriceSearchResultActivity.class, intent).setup().get();
            ViewPager pager = activity.findViewById(R.id.search_viewpager);
            androidx.recyclerview.widget.RecyclerView[] rows = {null};
            // Polls until a list exists on the pager's first page and has at least one laid-out
            // row, re-reading the list each time since the page may be replaced.
            for (int i = 0; i < 200 && (rows[0] == null || ShownRows.count(rows[0]) == 0); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                PullRefreshRecycleView list = pager.getChildCount() > 0 ? pager.getChildAt(0).findViewById(R.id.recycleview) : null;
                rows[0] = list != null ? list.mRecyclerView : null;
            }
            // The word is the assertion message, so a failure names which search went wrong.
            assertTrue(word[0], rows[0] != null);
            String combos = "";
            TabLayout tabs = pager.getChildAt(0).findViewById(R.id.tab_layout);
            for (int i = 0; tabs != null && i < tabs.getTabCount(); i++) {
                // Each tab's title sits in its custom view's tv_text; titles are joined with '|'
                // to compare with the table.
                combos += ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_text)).getText() + "|";
            }
            assertEquals(word[0], word[1], combos);
            assertEquals(word[0], word[2], ShownRows.texts(rows[0]));
        }
    }

    /** Searches a word that finds nothing and waits up to five seconds for the no-result view. */
    private static PriceSearchEmptyView searchWithNoResult(String word) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PriceSearchResultActivity.class).putExtra("search_key_word", word);
        PriceSearchResultActivity activity = Robolectric.buildActivity(PriceSearchResultActivity.class, intent).setup().get();
        PriceSearchEmptyView empty = null;
        // Polls up to 100 times, 50 ms each, and returns null if the no-result view never
        // appeared.
        for (int i = 0; i < 100 && empty == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            empty = emptyView(activity.getWindow().getDecorView());
        }
        return empty;
    }

    /**
     * Depth-first search of the view tree for the first no-result view in child order, or null if
     * none.
     */
    private static PriceSearchEmptyView emptyView(android.view.View view) {
        if (view instanceof PriceSearchEmptyView) {
            return (PriceSearchEmptyView) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            PriceSearchEmptyView found = emptyView(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
