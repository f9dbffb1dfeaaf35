/*
 * Drives MainActivity under Robolectric against the started back end, a local IM server and a stub
 * API server's data. Tabs are opened through the intent's "tab" extra and read through
 * getCurrentTab and getCurrentFragment's tag. Tests cover tab switching and recreation, the home
 * index and feed, the new house tab signed out and in, the mine tab's menu and header, and IM
 * conversations. Shared helpers idle the main looper alongside real sleeps, because answers arrive
 * on other threads. Other helpers collect shown texts joined by '|', find and tap a shown text,
 * and sign a user in. Each test ends by releasing IM and clearing the login.
 */
package com.cydetec.jinggong.sdk.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cydetec.jinggong.sdk.R;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.ShadowMMKVStart;
import com.ke.libcore.base.support.im.ImInitializer;
import com.ke.libcore.base.launch.KvStore;
import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.base.support.net.bean.login.LoginBean;
import com.ke.libcore.base.support.store.AppConfigStore;
import com.ke.libcore.core.ui.refreshrecycle.refresh.APullRefreshView;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.base.BaseResultInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.jinggong.sdk.activity.main.home.recommend.NewRecommendFragment;
import com.cydetec.jinggong.sdk.base.net.bean.main.HomeIndexBean;
import com.cydetec.sdk.IM;
import com.cydetec.sdk.chatui.conv.chat.ChatActivity;
import com.cydetec.sdk.chatui.conv.chat.main.adapter.ChatAdapter;
import com.cydetec.sdk.chatui.conv.convlist.ConversationListFragment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import apistub.ApiStubServer;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import imserver.standin.LocalImServer;
import start.BackEnd;
import start.ShownRows;

/** The main screen: its tabs, each the fragment of its TAG. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
public class MainActivityTest {
    /**
     * Runs after every test, so an IM session or login left by a test is gone before the next one
     * starts.
     */
    @After
    public void tearDown() throws Exception {
        ImInitializer.release();
        LoginManager.getInstance().clearLoginData();
    }


    @Test
    public void theTabNamedByTheIntentOpensAndTheTabBarSwitches() {
        BackEnd.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tab", "newhouse");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Advances the main looper's clock 2 s, so work posted with a delay after setup has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // A visitor's new house tab is the login guide.
        assertEquals("newhouse", main.getCurrentTab());
        assertEquals("NewHouseUnLoginFragment", main.getCurrentFragment().getTag());
        TextView login = main.getCurrentFragment().getView().findViewById(R.id.tv_login);
        assertEquals("登录查看我的新家", login.getText().toString());
        assertTrue(main.findViewById(R.id.tab_newhouse).isSelected());

        main.findViewById(R.id.tab_mine).performClick();
        assertEquals("MineFragment", main.getCurrentFragment().getTag());
        assertTrue(main.findViewById(R.id.tab_mine).isSelected());
        // Switching tabs leaves the previous fragment in the manager under its tag rather than
        // removing it.
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("NewHouseUnLoginFragment"));
    }

    @Test
    public void aRecreatedMainScreenShowsOnlyOneTab() {
        BackEnd.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tab", "home");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // Lets the home tab's answers arrive before switching tabs.
        idle();
        controller.get().findViewById(R.id.tab_mine).performClick();
        idle();
        // turned, for example: the screen is made anew with the mine tab shown
        MainActivity main = controller.recreate().get();
        idle();
        // After recreation the intent's home tab is current again, not the mine tab that was shown
        // before.
        assertEquals("NewHomeFragment", main.getCurrentFragment().getTag());
        assertTrue(main.getCurrentFragment().isVisible());
        // The mine fragment is restored by the fragment manager, so it exists, but it must be
        // hidden. If it were not restored, the lookup would return null and this line would fail.
        assertFalse(main.getSupportFragmentManager().findFragmentByTag("MineFragment").isVisible());
    }

    private static MainActivity open(String tab) {
        // The tab name goes in the "tab" extra, the same one the tests above read back through
        // getCurrentTab.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tab", tab);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return main;
    }

    /** The back end answers on its own threads: let the answers reach the main thread. */
    private static void idle() {
        // Four rounds, each advancing the main looper's clock 1 s and then sleeping 250 ms of real
        // time. That is about 1 s of real waiting and 4 s of looper time, enough for answers on
        // other threads to post back and then run.
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            try {
                Thread.sleep(250);
            } catch (InterruptedException e) {
                // The interrupt is turned into an AssertionError, so callers need no throws
                // clause.
                throw new AssertionError(e);
            }
        }
    }

    /** Every text shown under the view, lists laid out first. */
    private static String texts(View view) {
        // Walks depth first and appends each TextView's text followed by '|'. For example, a tab
        // strip showing 推荐, 工地 and 知识 gives "推荐|工地|知识|", which the assertions search for.
        StringBuilder out = new StringBuilder();
        if (view instanceof RecyclerView) {
            // A RecyclerView is measured at exactly 1000 by 4000 px and laid out before its
            // children are read, so it creates rows that would otherwise not exist yet. Calling
            // this also changes the list's layout as a side effect, which is why some tests call
            // it only to lay a list out.
            view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1000, 4000);
        }
        // Checked separately from the ViewGroup case, so a view that is both would contribute its
        // own text before its children's.
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    @Test
    public void theHomeTabShowsTheIndexCardsAndTheFeedFromTheBackEnd() {
        BackEnd.start();
        String shown = texts(open("home").getCurrentFragment().getView());
        // the index: search hint, entrances, promise; the feed: its tabs and a case row
        assertTrue(shown, shown.contains("搜索装修案例、设计师|") && shown.contains("装修案例|") && shown.contains("先装修后付款|"));
        assertTrue(shown, shown.contains("推荐|工地|知识|"));
        assertTrue(shown, shown.contains("现代简约三居室|"));
    }

    /** The first view under the view that shows this text. */
    private static View showing(View view, String text) {
        // contentEquals compares by characters, so a styled or spanned CharSequence still matches
        // a plain String.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // The search is depth first and returns the first match, and it returns null when no view
        // under the root shows the text.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = showing(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the text as a user does: the tap lands on the clickable view holding it. */
    private static Intent tap(View home, String text) {
        // Labels inside rows are usually not clickable themselves, so the loop climbs to the
        // nearest clickable ancestor and clicks that.
        View view = showing(home, text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the activity the tap started, or null if it started none.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Taps the text as a finger does: the text is laid out with a size, and the tap lands on the
     * clickable view that holds it, laid out with a size around it. Returns the screen it starts.
     */
    private static Intent tapShown(View root, String text) {
        View label = showing(root, text);
        // A label that was never laid out fails here, with the text named in the message.
        assertTrue(text + " is not laid out with a size", label != null && label.getWidth() > 0 && label.getHeight() > 0);
        View target = label;
        // Climbs until a clickable view is found; target becomes null when the parent is not a
        // View, such as at the top of the hierarchy.
        while (target != null && !target.isClickable()) {
            target = target.getParent() instanceof View ? (View) target.getParent() : null;
        }
        assertNotNull(text + " lies in no tap target", target);
        int[] at = new int[2];
        int[] in = new int[2];
        label.getLocationOnScreen(at);
        target.getLocationOnScreen(in);
        // Only the vertical axis is checked. For example, a label at y 120 with height 40 inside a
        // target at y 100 with height 80 passes, since 120 >= 100 and 160 <= 180.
        assertTrue(text + " lies outside its tap target", at[1] >= in[1] && at[1] + label.getHeight() <= in[1] + target.getHeight());
        target.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void theHomeSearchHintOpensTheSearch() {
        BackEnd.start();
        Intent search = tapShown(open("home").getCurrentFragment().getView(), "搜索装修案例、设计师");
        assertEquals("com.cydetec.jinggong.sdk.activity.search.activity.SearchHomeActivity", search.getComponent().getClassName());
        // The "from" extra tells the search screen it was opened from the home tab.
        assertEquals("from_home", search.getStringExtra("from"));
    }

    @Test
    public void theHomePromiseBlockOpensItsPage() {
        BackEnd.start();
        Intent page = tapShown(open("home").getCurrentFragment().getView(), "先装修后付款");
        assertEquals("com.cydetec.jinggong.sdk.activity.technology.JingGongTechnologyActivity", page.getComponent().getClassName());
    }

    @Test
    public void aVisitorsNewHouseTabShowsTheLoginGuidePages() {
        BackEnd.start();
        View tab = open("newhouse").getCurrentFragment().getView();
        // The guide's first child is read as the holder of its pages, and its first page must be
        // exactly as tall as the guide.
        ViewGroup guide = tab.findViewById(R.id.vp_login_guide);
        ViewGroup pages = (ViewGroup) guide.getChildAt(0);
        assertTrue(guide.getHeight() > tab.getHeight() / 2);
        assertTrue(pages.getChildCount() > 0 && pages.getChildAt(0).getHeight() == guide.getHeight());
        View dots = tab.findViewById(R.id.indicator_view);
        // The dots' bottom edge lies at or above the guide's bottom edge, so the indicator sits
        // over the pager rather than below it.
        assertTrue(dots.getHeight() > 0 && dots.getBottom() <= guide.getBottom());
    }

    @Test
    public void theShownNewHouseTabFollowsLoginAndLogout() {
        BackEnd.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tab", "newhouse");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity main = controller.get();
        idle();
        // the guide's login opens the login screen over the tabs; the user signs in there
        assertEquals(LoginManager.LOGIN_SCHEME, tap(main.getCurrentFragment().getView(), "登录查看我的新家").getData().toString());
        // Pausing and stopping, then restarting and resuming, mimics leaving for the login screen
        // and coming back. The tab is expected to pick its fragment again on return.
        controller.pause().stop();
        signIn("me");
        controller.restart().resume();
        idle();
        // After the return, the signed-in status fragment is current and the login guide is kept
        // in the manager but hidden.
        assertEquals("NewHouseStatusFragment", main.getCurrentFragment().getTag());
        assertTrue(showing(main.getCurrentFragment().getView(), "开工准备中").isShown());
        assertFalse(main.getSupportFragmentManager().findFragmentByTag("NewHouseUnLoginFragment").isVisible());

        // Logging out while the activity is resumed must switch back to the guide without any
        // lifecycle step.
        LoginManager.getInstance().logout2(null);
        idle();
        assertEquals("NewHouseUnLoginFragment", main.getCurrentFragment().getTag());
        assertTrue(showing(main.getCurrentFragment().getView(), "登录查看我的新家").isShown());
        assertFalse(main.getSupportFragmentManager().findFragmentByTag("NewHouseStatusFragment").isVisible());
    }

    @Test
    public void aSignedInUsersNewHouseTabShowsTheBeforeWorkNodeCardsWithTheirTexts() throws Exception {
        BackEnd.start();
        // Signed in before the tab opens, so the tab builds its node list for the user.
        signIn("me");
        View tab = open("newhouse").getCurrentFragment().getView();
        RecyclerView nodes = ((APullRefreshView) tab.findViewById(R.id.recycleview)).mRecyclerView;
        // the open node 设计交底 lays out its two cards under its title
        RecyclerView cards = ShownRows.row(nodes, 1).findViewById(R.id.recyclerView);
        // await returns the number of rows laid out, here expected to be exactly 2.
        assertEquals(2, ShownRows.await(cards, 2));
        String shown = ShownRows.texts(cards);
        // startsWith also pins the order: the completed node's date and texts come first, then the
        // design card's date, designer and role.
        assertTrue(shown, shown.startsWith("2024-02-20|设计交底已完成|设计师已与您确认施工图纸|2024-02-18|王设计师|设计方案已确认|您的设计师|王设计师|"));
        assertTrue(shown, shown.contains("满意|不满意|客厅效果图|卧室效果图|查看设计方案|"));
    }

    @Test
    public void aSignedInUsersNewHouseTabShowsItsProgressWhileAPageUpdatesTheConfig() {
        BackEnd.start();
        signIn("me");
        // the tab picks its stage anew once the index config has loaded
        MainActivity main = open("newhouse");
        View progress = main.getCurrentFragment().getView().findViewById(R.id.rl_progress);
        // a web page's bridge asks for the config again: the progress shows until it has loaded
        RouteNavigator.openScheme(main, "beikejinggong://method/updateconfig?source=h5");
        assertEquals(View.VISIBLE, progress.getVisibility());
        idle();
        assertEquals(View.GONE, progress.getVisibility());
    }

    @Test
    public void anEntranceAndAFeedTagOfTheHomeOpenTheScreensTheirLinksName() {
        BackEnd.start();
        View home = open("home").getCurrentFragment().getView();
        // Called only to lay the home lists out, so their rows exist when showing() searches them.
        texts(home);
        Intent sites = tap(home, "在线工地");
        assertEquals("com.cydetec.jinggong.sdk.activity.livesite.ConstructionLiveListActivity", sites.getComponent().getClassName());
        Intent search = tap(home, "北欧");
        // The feed tag opens the search results with the tag's text as the search word.
        assertEquals("com.cydetec.jinggong.sdk.activity.search.activity.SearchResultActivity", search.getComponent().getClassName());
        assertEquals("北欧", search.getStringExtra("search_word"));
    }

    @Test
    public void theHomeFeedShowsEachItemOnceAndStopsAtThePageAfterItsLast() {
        BackEnd.start();
        View pager = open("home").getCurrentFragment().getView().findViewById(R.id.home_header_viewpager);
        // the list is laid out and scrolled to its end: the next page is asked for, and it has no rows
        texts(pager);
        idle();
        String feed = texts(((ViewGroup) pager).getChildAt(0));
        // Equal first and last positions mean the case row's text is not repeated after the next
        // page is loaded.
        assertEquals(feed, feed.indexOf("现代简约三居室|"), feed.lastIndexOf("现代简约三居室|"));
        assertTrue(feed, feed.contains("阳光花园 施工中|") && feed.contains("热门风格|"));
    }

    @Test
    public void theHomeFeedPageShownIsTheOneItsTitleNamesAfterTheTabsChange() throws Exception {
        // the index kept from an earlier start: the knowledge tab first, no construction site tab
        String served = new String(Files.readAllBytes(new File(ApiStubServer.findDataDir(), "app/v2/index.json").toPath()), StandardCharsets.UTF_8);
        HomeIndexBean earlier = new Gson().fromJson(JsonParser.parseString(served).getAsJsonObject().get("data"), HomeIndexBean.class);
        // Worked from the served order 推荐, 工地, 知识: the swap gives 知识, 工地, 推荐, and removing index 1
        // leaves 知识, 推荐. This is stored under the cached index key before the back end and the
        // activity start.
        Collections.swap(earlier.tabs, 0, 2);
        earlier.tabs.remove(1);
        KvStore.getInstance().putString("key_home_index_bean_v2", new Gson().toJson(earlier));
        BackEnd.start();
        ViewPager pager = open("home").getCurrentFragment().getView().findViewById(R.id.home_header_viewpager);
        // the served tabs: 推荐, 工地, 知识
        assertEquals(3, pager.getAdapter().getCount());
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // Each page's position comes from its offset against the scroll. For example, with
            // width 1000, scrollX 0 and currentItem 0, a page whose left is 1000 rounds to
            // position 1.
            int position = Math.round((float) (page.getLeft() - pager.getScrollX()) / pager.getWidth()) + pager.getCurrentItem();
            String shown = texts(page);
            // Only the page the adapter titles 推荐 may show the recommended case. A mismatch
            // between the cached and served tab order would put it under another title.
            if ("推荐".contentEquals(pager.getAdapter().getPageTitle(position))) {
                assertTrue(shown, shown.contains("现代简约三居室|"));
            } else {
                assertFalse(shown, shown.contains("现代简约三居室|"));
            }
        }
    }

    @Test
    public void aFeedRefreshThatFailsThenMoreShowsEachItemOnce() {
        BackEnd.start();
        MainActivity main = open("home");
        View pager = main.getCurrentFragment().getView().findViewById(R.id.home_header_viewpager);
        texts(pager);
        idle();
        // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives its
        // fragments, so this is the fragment at page 0.
        NewRecommendFragment feed = (NewRecommendFragment) main.getCurrentFragment().getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + pager.getId() + ":0");
        // the pull to refresh finds no server; then the user scrolls on for more
        AppConfigStore.setBaseUrl("http://127.0.0.1:1/");
        // RetrofitFactory.init follows each base URL change in this file, so requests after it go
        // to the address just set.
        RetrofitFactory.init(null);
        feed.refreshData(null);
        idle();
        // Started again before loading more, so the request for more is answered by the back end.
        BackEnd.start();
        feed.onLoadMore(null);
        idle();
        String shown = texts(((ViewGroup) pager).getChildAt(0));
        // The case row must still appear once after a failed refresh followed by a successful load
        // of more.
        assertEquals(shown, shown.indexOf("现代简约三居室|"), shown.lastIndexOf("现代简约三居室|"));
    }

    @Test
    public void aHomeIndexThatFailsShowsTheErrorPageAndATapLoadsItAgain() {
        // no index cached from an earlier start, and no server answers on port 1
        KvStore.getInstance().putString("key_home_index_bean_v2", "");
        // With no server, the index request fails and the home tab shows its error layout.
        AppConfigStore.setBaseUrl("http://127.0.0.1:1/");
        RetrofitFactory.init(null);
        MainActivity main = open("home");
        ViewGroup error = main.getCurrentFragment().getView().findViewById(R.id.errorLayout);
        assertEquals(View.VISIBLE, error.getVisibility());

        BackEnd.start();
        // The error layout's first child is tapped as the retry; with the back end running again,
        // the index loads and the layout hides.
        error.getChildAt(0).performClick();
        idle();
        assertEquals(View.GONE, error.getVisibility());
        assertTrue(texts(main.getCurrentFragment().getView()).contains("搜索装修案例、设计师|"));
    }

    /** The texts of the rows that the mine tab lays out with a height. */
    private static String mineRows(MainActivity main) throws InterruptedException {
        APullRefreshView list = main.getCurrentFragment().getView().findViewById(R.id.recycleview);
        // Fails unless at least two rows are laid out with a height.
        assertTrue(ShownRows.await(list.mRecyclerView, 2) >= 2);
        return ShownRows.texts(list.mRecyclerView);
    }

    /** Scrolls the list to the row at the position and runs the main thread until the text shows in its rows (2.5 s at most). */
    private static void scrollUntilShown(RecyclerView rows, int position, String text) throws InterruptedException {
        // Requires two laid-out rows before scrolling. The loop then runs at most 50 rounds of a
        // 50 ms sleep and 50 ms of looper time. It returns quietly if the text never shows, so
        // callers fail on their own later lookups.
        assertTrue(ShownRows.await(rows, 2) >= 2);
        rows.scrollToPosition(position);
        for (int i = 0; i < 50 && !ShownRows.texts(rows).contains(text + "|"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void theMineTabListsTheServedEntriesAndTheBundledOnesOnlyWithoutAnAnswer() throws Exception {
        // no server answers on port 1: the bundled menu
        AppConfigStore.setBaseUrl("http://127.0.0.1:1/");
        RetrofitFactory.init(null);
        // Opened with no server, the tab falls back to its bundled menu, which has 在线客服 but no
        // 我的收藏.
        String shown = mineRows(open("mine"));
        assertTrue(shown, shown.contains("在线客服|") && !shown.contains("我的收藏|"));

        // the back end's menu, on the first start without a menu on disk
        BackEnd.start();
        // The same tab opened with the back end running lists the served menu entries instead.
        shown = mineRows(open("mine"));
        assertTrue(shown, shown.contains("我的收藏|") && shown.contains("我的房屋|"));
    }

    @Test
    public void signedOutTheMineTabShowsNothingOfTheUser() throws Exception {
        BackEnd.start();
        signIn("me");
        // The controller is kept so the main screen can be paused and resumed around the settings
        // screen.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tab", "mine")).setup();
        idle();
        MainActivity main = controller.get();
        mineRows(main);
        String shown = texts(main.getCurrentFragment().getView());
        assertTrue(shown, shown.contains("3|我的收藏|1|我的房屋|") && shown.contains("阳光花园 3号楼 1202|"));

        // settings' 退出登录, then back on the mine tab
        main.getCurrentFragment().getView().findViewById(R.id.img_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The settings screen the gear tap started; it is built below from this same intent.
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Pausing mimics the main screen going into the background while settings is in front.
        controller.pause();
        ActivityController<com.cydetec.jinggong.sdk.activity.mine.setting.SettingActivity> setting = Robolectric.buildActivity(
                com.cydetec.jinggong.sdk.activity.mine.setting.SettingActivity.class, settings).setup();
        // After logout, the settings screen must finish itself.
        setting.get().findViewById(R.id.tv_logout).performClick();
        idle();
        assertTrue(setting.get().isFinishing());
        setting.pause().stop().destroy();
        // Resuming brings the mine tab back, and it must then drop the user's counts, house and
        // name.
        controller.resume();
        idle();
        mineRows(main);
        shown = texts(main.getCurrentFragment().getView());
        // The counts are read as the texts before each label, so 0|我的收藏| means a zero count beside
        // that entry.
        assertTrue(shown, shown.contains("点击登录|") && shown.contains("0|我的收藏|0|我的房屋|") && !shown.contains("阳光花园"));
    }

    @Test
    public void theHomeownersMineHeaderShowsTheEditLineAndTheLogoAndOpensTheUserPage() throws Exception {
        BackEnd.start();
        signIn("me");
        MainActivity main = open("mine");
        // the user's detail names a homeowner: the edit line under the name, the identity logo beside it
        String shown = mineRows(main);
        assertTrue(shown, shown.contains("周女士|编辑个人资料|"));
        // The logo is looked up inside the name's parent, so it must sit beside the name rather
        // than elsewhere in the header.
        View logo = ((View) showing(main.getCurrentFragment().getView(), "周女士").getParent()).findViewById(R.id.tv_identify_logo);
        assertTrue(logo.getVisibility() == View.VISIBLE && logo.getWidth() > 0 && logo.getHeight() > 0);
        Intent page = tapShown(main.getCurrentFragment().getView(), "周女士");
        assertEquals("com.cydetec.jinggong.sdk.activity.mine.edit.EditUserInfoActivity", page.getComponent().getClassName());
    }

    @Test
    public void theOwnerRightsCardOpensItsPage() throws Exception {
        BackEnd.start();
        signIn("me");
        MainActivity main = open("mine");
        mineRows(main);
        Intent page = tapShown(main.getCurrentFragment().getView(), "业主权益");
        // The URL extra is passed as the assertion message, so a failure prints the URL that was
        // opened.
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").endsWith("h5/rights"));
    }

    @Test
    public void theMineOrderCardHeadsItsEntriesWithItsTitleAndAllOrders() throws Exception {
        BackEnd.start();
        signIn("me");
        MainActivity main = open("mine");
        RecyclerView rows = ((APullRefreshView) main.getCurrentFragment().getView().findViewById(R.id.recycleview)).mRecyclerView;
        // Scrolls to the row at position 6 and waits until the order card's title shows.
        scrollUntilShown(rows, 6, "商城订单");
        int[] title = new int[2];
        int[] all = new int[2];
        int[] entry = new int[2];
        showing(rows, "商城订单").getLocationInWindow(title);
        showing(rows, "全部订单").getLocationInWindow(all);
        showing(rows, "待付款").getLocationInWindow(entry);
        // the title at the left and 全部订单 at the right on one row, the entries under them
        assertTrue(title[1] < entry[1] && Math.abs(all[1] - title[1]) < showing(rows, "商城订单").getHeight() && all[0] > rows.getWidth() / 2);
        Intent page = tapShown(rows, "全部订单");
        assertEquals("com.cydetec.jinggong.store.order.StoreOrderListActivity", page.getComponent().getClassName());
    }

    @Test
    public void theMineMenuRowsShowTheirNamesBesideSmallIcons() throws Exception {
        BackEnd.start();
        APullRefreshView list = open("mine").getCurrentFragment().getView().findViewById(R.id.recycleview);
        RecyclerView rows = list.mRecyclerView;
        // Scrolls to the last row, so the menu rows at the end of the list are laid out.
        scrollUntilShown(rows, rows.getAdapter().getItemCount() - 1, "设置");
        assertTrue(ShownRows.texts(rows), ShownRows.texts(rows).contains("在线客服|意见反馈|设置|"));
        View row = showing(rows, "在线客服");
        // Climbs from the label to the list's direct child, which is the whole row.
        while (row.getParent() != rows) {
            row = (View) row.getParent();
        }
        View icon = row.findViewById(R.id.img_icon);
        // The icon is laid out but shorter than its row, and the row is less than a third of the
        // list's height.
        assertTrue(icon.getHeight() > 0 && icon.getHeight() < row.getHeight() && row.getHeight() < rows.getHeight() / 3);
    }

    @Test
    public void theOnlineServiceChatIsTitledWithTheServicesName() throws Exception {
        BackEnd.start();
        signIn("me");
        RecyclerView rows = ((APullRefreshView) open("mine").getCurrentFragment().getView().findViewById(R.id.recycleview)).mRecyclerView;
        scrollUntilShown(rows, rows.getAdapter().getItemCount() - 1, "在线客服");
        // The intent from the tap on 在线客服 builds the chat screen, whose title comes from the IM
        // side.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, tapShown(rows, "在线客服")).setup().get();
        idle();
        assertEquals("装修助手", ((TextView) chat.findViewById(com.cydetec.sdk.chatui.R.id.chat_title)).getText().toString());
    }

    @Test
    public void theImTabShowsTheConversationsOnlyToASignedInUser() {
        BackEnd.start();
        // Signed out, the IM tab holds no child fragment in its container.
        assertNull(open("im").getCurrentFragment().getChildFragmentManager().findFragmentById(R.id.simple_fragment));

        LoginBean login = new LoginBean();
        login.userId = "u-7";
        login.token = "tok-7";
        // The login is stored directly, without signIn, before the tab is opened a second time.
        AppConfigStore.setLoginBean(login);
        MainActivity main = open("im");
        assertTrue(main.getCurrentFragment().getChildFragmentManager().findFragmentById(R.id.simple_fragment) instanceof ConversationListFragment);
    }

    /** Signs userId in as the login screen does: the answer stored, then the user's IM opens with its token. */
    public static void signIn(String userId) {
        // Builds the same success answer the login request would return and hands it to
        // handleLoginResult. For userId "me" the token is "tok-me".
        BaseResultDataInfo<LoginBean> answer = new BaseResultDataInfo<>();
        answer.code = BaseResultInfo.CODE_SUCCESS;
        answer.data = new LoginBean();
        answer.data.userId = userId;
        answer.data.token = "tok-" + userId;
        LoginManager.getInstance().handleLoginResult(answer, null);
        // Waits at most 20 idle rounds, each about 1 s of real time, until IM reports this user's
        // account. The assertion after the loop fails if it never does.
        for (int i = 0; i < 20 && !userId.equals(IM.getInstance().getAccount()); i++) {
            idle();
        }
        assertEquals(userId, IM.getInstance().getAccount());
    }

    @Test
    public void aConversationOfTheImTabOpensWithItsHistorySendsTextAndReadingClearsItsUnreadCount() {
        BackEnd.start();
        LocalImServer server = LocalImServer.get();
        // Reset so no conversations or messages from an earlier test remain on the local server.
        server.reset();
        signIn("me");
        long conv = server.singleConv("designer-1", "me").convId;
        // One message from the designer makes the conversation's summary and unread count
        // checkable.
        server.send("designer-1", conv, 0, -1, "方案发您了", null);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tab", "im");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle();
        RecyclerView list = controller.get().findViewById(com.cydetec.sdk.chatui.R.id.conv_list_recycler);
        texts(list);
        // The conversation is read from the list's child at index 1.
        View row = list.getChildAt(1);
        assertEquals("designer-1", ((TextView) row.findViewById(com.cydetec.sdk.chatui.R.id.conv_item_title)).getText().toString());
        assertEquals("方案发您了", ((TextView) row.findViewById(com.cydetec.sdk.chatui.R.id.conv_item_summary)).getText().toString());
        TextView unread = row.findViewById(com.cydetec.sdk.chatui.R.id.conv_item_unread);
        // One unread message from the designer shows as a count of 1.
        assertEquals("1", unread.getText().toString());

        row.performClick();
        controller.pause();
        ActivityController<ChatActivity> chatController = Robolectric.buildActivity(ChatActivity.class,
                shadowOf(controller.get()).getNextStartedActivity()).setup();
        ChatActivity chat = chatController.get();
        idle();
        ChatAdapter adapter = chat.getChatFragment().getAdapter();
        // The history holds only the designer's message before anything is sent.
        assertEquals(1, adapter.getItemCount());
        assertEquals("方案发您了", adapter.getItem(0).getMsgContent());
        // the app's title bar: the peer's homepage on the right
        assertEquals(View.VISIBLE, chat.findViewById(com.cydetec.sdk.chatui.R.id.chat_title_right2).getVisibility());
        ((EditText) chat.findViewById(com.cydetec.sdk.chatui.R.id.chat_input)).setText("好的，我看看");
        // The time is taken just before the send, for the time check on the conversation row.
        long sent = System.currentTimeMillis();
        chat.findViewById(com.cydetec.sdk.chatui.R.id.chat_send).performClick();
        idle();
        assertEquals(2, adapter.getItemCount());
        // The sent text is the second message in the server's history for this conversation.
        assertEquals("好的，我看看", server.history(conv, 0, 10).get(1).payload);

        chatController.pause().stop().destroy();
        controller.resume();
        idle();
        texts(list);
        // Coming back after reading the chat hides the unread count, and the summary shows the
        // last message sent.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(com.cydetec.sdk.chatui.R.id.conv_item_unread).getVisibility());
        assertEquals("好的，我看看", ((TextView) list.getChildAt(1).findViewById(com.cydetec.sdk.chatui.R.id.conv_item_summary)).getText().toString());
        // the time it was sent
        String time = ((TextView) list.getChildAt(1).findViewById(com.cydetec.sdk.chatui.R.id.conv_item_time)).getText().toString();
        // Accepts either the time taken before sending or the current time, formatted as a time of
        // day, so the check still passes if a minute boundary falls in between.
        assertTrue(time, time.equals(DateUtils.formatDateTime(chat, sent, DateUtils.FORMAT_SHOW_TIME))
                || time.equals(DateUtils.formatDateTime(chat, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME)));
    }
}
