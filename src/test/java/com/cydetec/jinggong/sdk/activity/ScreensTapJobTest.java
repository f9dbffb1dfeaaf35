/*
 * Drives the SDK's screens inside Robolectric: it taps views as a user would and checks the pages,
 * popups, dialogs and back-end requests that follow. Before each test, setUp starts the local
 * BackEnd. Each test then opens an activity, either with a one-extra intent or with its own
 * intent, and polls with waitFor until answers that arrive asynchronously have bound the views.
 * The helpers share one pattern: look a view up, wait until it is attached, visible and sized,
 * then click it and read the result from Robolectric's shadows. Launched activities are read from
 * the shadow's queue of started intents, so each nextStarted call consumes one launch, in order.
 * tearDown restores the default time zone, which some tests shift, and clears the login data.
 */
package com.cydetec.jinggong.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.completeproduct.CompleteProductActivity;
import com.cydetec.jinggong.sdk.activity.designerdetail.DesignerDetailActivity;
import com.cydetec.jinggong.sdk.activity.designforme.DesignForMeActivity;
import com.cydetec.jinggong.sdk.activity.designforme.MineDesignRequireActivity;
import com.cydetec.jinggong.sdk.activity.im.ChatDetailActivity;
import com.cydetec.jinggong.sdk.activity.picture.casedetail.activity.CaseDetailActivity;
import com.cydetec.jinggong.sdk.activity.picture.casedetail.viewstyle.header.CaseDetailBannerIndicator;
import com.cydetec.jinggong.sdk.activity.picture.caselist.fragment.CaseListFragment;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.ImgDetailActivity;
import com.cydetec.jinggong.sdk.activity.picture.inspiration.InspirationActivity;
import com.cydetec.jinggong.sdk.activity.quotation.QuotationActivity;
import com.cydetec.jinggong.sdk.activity.sceneshopping.activity.SceneShopListActivity;
import com.cydetec.jinggong.sdk.activity.search.activity.SearchHomeActivity;
import com.cydetec.jinggong.sdk.activity.search.activity.SearchResultActivity;
import com.cydetec.jinggong.sdk.activity.styletest.element.StyleTestElementActivity;
import com.cydetec.jinggong.sdk.activity.styletest.result.StyleTestResultActivity;
import com.cydetec.jinggong.sdk.activity.technology.JingGongTechnologyActivity;
import com.cydetec.jinggong.sdk.activity.videoplaydetail.activity.VideoDetailActivity;
import com.google.android.material.tabs.TabLayout;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.ShadowMMKVStart;
import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.base.support.net.bean.login.LoginBean;
import com.ke.libcore.base.support.store.AppConfigStore;
import com.ke.libcore.base.videoplay.view.JzvdStdWrapperPlayer;

import java.time.Duration;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.jzvd.Jzvd;
import start.BackEnd;

/**
 * The views of the app's design, search, frame, style test and quotation screens as the window lays them out and a user taps them: the filters
 * and popups take a choice, the banners and pagers page,
 * the video plays, the phone buttons reach their booking popups and the chat buttons the chat.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
public class ScreensTapJobTest {
    /**
     * Captured when JUnit builds the instance for each test method, so it holds the zone in force
     * before that test's setDefault calls. tearDown puts it back, so later tests do not inherit a
     * shifted clock.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() {
        // Runs before every test and before any screen is opened. Later tests read
        // BackEnd.requests() as a growing list of request strings and compare the slices taken
        // before and after a tap.
        BackEnd.start();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
        // Runs after every test, signed in or not, so the next test starts from LoginManager's
        // cleared state.
        LoginManager.getInstance().clearLoginData();
    }

    /**
     * Polls for up to 100 rounds. Each round sleeps 20 ms of real time, which lets other threads
     * run, then advances the main looper's clock by 50 ms and runs whatever became due. The loop
     * stops early once done is true, but it returns silently when done never becomes true, so
     * every caller follows it with its own assertion or with a step that fails. The worst case is
     * about 2 s of wall time and 5 s of looper time.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before each sleep, so a condition that is already true costs
        // nothing.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * Builds an intent for the activity carrying one string extra and drives it through
     * Robolectric's setup(), which runs create, start, postCreate and resume and makes the
     * activity visible, then returns the live activity. Tests that need several extras build their
     * own intent the same way.
     */
    private static <T extends Activity> T open(Class<T> screen, String key, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, value);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * True only when the view and all its ancestors are visible and attached, and a layout pass
     * has given it a positive width and height; isShown alone would already pass before layout.
     * Sizes are in pixels.
     */
    private static boolean shown(View view) {
        return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0;
    }

    /**
     * Casts without checking, so the view must be a TextView or a subclass such as EditText or
     * CheckBox.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Idles the main looper first, so a show call queued by the tap has run, then returns the most
     * recent popup window the application has shown. If the tap opened none, this can still be an
     * older popup, which is why the budget step compares it with the member popup.
     */
    private static PopupWindow popup() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The popup's view laid out as its window lays it out: found by id, shown with a size. */
    private static View inPopup(PopupWindow popup, int id) throws InterruptedException {
        // The lookup runs once, before any waiting, so the id must already be in the popup's
        // content view; only its layout is waited for.
        View view = popup.getContentView().findViewById(id);
        // waitFor does not fail on its own; callers assert on the returned view or click it.
        waitFor(() -> shown(view));
        return view;
    }

    /**
     * Stores a LoginBean with a user id and token in AppConfigStore. Every test that calls it does
     * so before opening its screen.
     */
    private static void signIn() {
        LoginBean user = new LoginBean();
        user.userId = "u-1";
        user.token = "t-1";
        AppConfigStore.setLoginBean(user);
    }

    /** The device's zone in which it is now the given hour of the day, for the service hours. */
    public static TimeZone zoneAt(int hour) {
        // Worked example: for hour 3 at 20:00 UTC, 3 - 20 = -17. Java's % keeps the sign, so -17 %
        // 24 is -17; adding 24 gives 7, and the final % 24 leaves 7. The double modulo maps any
        // difference into 0..23.
        int offset = ((hour - java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC).getHour()) % 24 + 24) % 24;
        // Offsets above 12 are made negative, so the zone stays within GMT-11 to GMT+12. At 23:00
        // UTC, asking for 12 gives 13, written as "GMT-11:00", and 23 - 11 = 12. The %+03d format
        // always writes a sign and two digits, as in "GMT+07:00". The local hour matches only
        // until the UTC hour turns.
        return TimeZone.getTimeZone(String.format("GMT%+03d:00", offset > 12 ? offset - 24 : offset));
    }

    /**
     * Peeks so that waiting consumes nothing; getNextStartedActivity then removes that intent from
     * the queue, so two calls in a row return two launches in the order the screen made them.
     * Returns the launched class name, and throws if nothing was started within waitFor's limit.
     */
    private static String nextStarted(Activity screen) throws InterruptedException {
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theTitleBarLiesInOneRowWithTheBackAtItsStart() throws Exception {
        Activity screen = open(JingGongTechnologyActivity.class, "projectOrderId", "po1");
        View bar = screen.findViewById(R.id.title_bar);
        View back = screen.findViewById(R.id.img_back);
        // The back button must be laid out and narrower than a quarter of the bar, and the bar at
        // most 80 px tall; both hold when the two sit in one row rather than stacked.
        assertTrue(shown(back) && back.getWidth() < bar.getWidth() / 4);
        assertTrue("bar height " + bar.getHeight(), bar.getHeight() <= 80);
        back.performClick();
        // isFinishing turns true as soon as the click handler calls finish().
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theCaseListStyleFilterTakesAChoice() throws Exception {
        FragmentActivity screen = open(InspirationActivity.class, "x", "");
        View cases = null;
        // Keeps the view of the last CaseListFragment among the activity's fragments. If none was
        // added, cases stays null and the click below throws.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            cases = fragment instanceof CaseListFragment ? fragment.getView() : cases;
        }
        cases.findViewById(R.id.stylez).performClick();
        PopupWindow filter = popup();
        assertTrue(filter.isShowing());
        RecyclerView tags = filter.getContentView().findViewById(R.id.recyclerview);
        // Position 1 is the second tag. Waiting for at least two children, with the second laid
        // out, makes sure the tag list is bound before it is read and tapped.
        waitFor(() -> tags.getChildCount() >= 2 && shown(tags.getChildAt(1)));
        TextView tag = tags.getChildAt(1).findViewById(R.id.text);
        // The word is read before the tap so it can be compared with the chosen strip after the
        // popup closes.
        String word = text(tag);
        tags.getChildAt(1).performClick();
        TextView ok = (TextView) inPopup(filter, R.id.ok);
        assertEquals("确定", text(ok));
        ok.performClick();
        // Tapping the confirm button is expected to dismiss the filter popup.
        assertFalse(filter.isShowing());
        // the choice stands in the strip of chosen filters over the list
        ViewGroup chosen = cases.findViewById(R.id.filtertagview);
        waitFor(() -> shown(chosen));
        assertEquals(word, text(chosen.findViewById(R.id.text)));
    }

    @Test
    public void designForMeMemberAndBudgetPopupsTakeAChoice() throws Exception {
        signIn();
        Activity screen = open(DesignForMeActivity.class, "userHouseId", "h1");
        TextView member = screen.findViewById(R.id.member_text);
        // Waiting for a non-empty member text keeps the taps after the screen's first data has
        // bound.
        waitFor(() -> member.getText().length() > 0);
        screen.findViewById(R.id.member_wrap).performClick();
        PopupWindow members = popup();
        assertTrue(members.isShowing());
        RecyclerView grid = members.getContentView().findViewById(R.id.recyclerview);
        // Position 1 is the second member option, whose text is checked after confirming.
        waitFor(() -> grid.getChildCount() >= 2 && shown(grid.getChildAt(1)));
        grid.getChildAt(1).performClick();
        View sure = inPopup(members, R.id.sure);
        assertTrue(sure.isEnabled());
        sure.performClick();
        assertFalse(members.isShowing());
        // The label is also the failure message, so a wrong choice shows what the text read.
        assertTrue(text(member), text(member).contains("三口之家"));

        screen.findViewById(R.id.budget_wrap).performClick();
        PopupWindow budgets = popup();
        // popup() returns the latest window, so comparing with members proves the budget tap
        // opened a new popup rather than returning the closed one.
        assertTrue(budgets != members && budgets.isShowing());
        RecyclerView cells = budgets.getContentView().findViewById(R.id.recyclerview);
        waitFor(() -> cells.getChildCount() >= 2 && shown(cells.getChildAt(1)));
        cells.getChildAt(1).performClick();
        inPopup(budgets, R.id.sure).performClick();
        assertFalse(budgets.isShowing());
        // Choosing the second budget cell sets the budget label to that range.
        assertEquals("20-30万", text(screen.findViewById(R.id.budget_text)));
    }

    @Test
    public void theSearchHomeFieldSearchesTheWordTypedAndCancelCloses() throws Exception {
        Activity screen = open(SearchHomeActivity.class, SearchHomeActivity.FROM, SearchHomeActivity.FROM_HOME);
        EditText field = screen.findViewById(R.id.search_edittext);
        // The field must be laid out and wider than 160 px.
        assertTrue(shown(field) && field.getWidth() > 160);
        field.setText("客厅");
        // Fires the field's editor action as the keyboard's search key would. No wait follows, so
        // the result screen must be started within this call.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent result = shadowOf(screen).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("客厅", result.getStringExtra("search_word"));
        // The home screen finishes itself once it hands the word to the result screen.
        assertTrue(screen.isFinishing());

        // A second instance is needed because the first has already finished.
        Activity again = open(SearchHomeActivity.class, SearchHomeActivity.FROM, SearchHomeActivity.FROM_HOME);
        TextView cancel = again.findViewById(R.id.search_tv_cancel);
        assertTrue(shown(cancel) && cancel.getWidth() < 100);
        assertEquals("取消", text(cancel));
        cancel.performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void theSearchHomeALinkOpensWithAWordSearchesIt() throws Exception {
        // a link names the word only, no source
        Activity screen = open(SearchHomeActivity.class, SearchHomeActivity.SEARCH_HOME_WORD, "客厅");
        ((EditText) screen.findViewById(R.id.search_edittext)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // getNextStartedActivity returns null when nothing was launched, hence the null check
        // before the component is read.
        Intent result = shadowOf(screen).getNextStartedActivity();
        assertTrue(result != null && SearchResultActivity.class.getName().equals(result.getComponent().getClassName()));
        assertEquals("客厅", result.getStringExtra("search_word"));
    }

    @Test
    public void theCaseDetailBannerPagesToTheTappedCategory() throws Exception {
        // the case its list row opens; its comments come last (after the back end's case, which may
        // follow the copy the app kept of it), and each answer binds the banner and tabs again on
        // their first page, so the tabs are tapped once the list holds the comments
        Activity screen = open(CaseDetailActivity.class, "caseId", "alb1000");
        TabLayout tabs = screen.findViewById(R.id.tabs);
        // The adapter data is read directly, so the wait can see a comment bean among the rows
        // even when that row has not been laid out.
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> rows = ((com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView) screen.findViewById(R.id.recycleview)).getAdapter();
        // All three must hold at once: two tabs, the tab strip laid out, and a CommentBean in the
        // rows.
        waitFor(() -> tabs.getTabCount() == 2 && shown(tabs) && rows.getData().stream().anyMatch(row -> row instanceof com.cydetec.jinggong.sdk.base.net.bean.picture.img.comment.CommentListBean.CommentBean));
        com.to.aboomy.banner.Banner banner = screen.findViewById(R.id.case_detail_header_image);
        assertTrue(shown(banner) && banner.getHeight() > 100);
        // The banner starts on its first page.
        assertEquals(0, banner.getCurrentPager());
        // the photo counter over the banner reads 1/N on one line from the start
        TextView found = null;
        // Scans the banner's children and keeps the last one that is a CaseDetailBannerIndicator,
        // cast to TextView as it is found.
        for (int i = 0; i < banner.getChildCount(); i++) {
            found = banner.getChildAt(i) instanceof CaseDetailBannerIndicator ? (TextView) banner.getChildAt(i) : found;
        }
        TextView counter = found;
        // The text is asserted before the wait because binding has already set it. The wait that
        // follows covers layout, since getLineCount stays 0 until the text has been laid out.
        assertEquals("1/4", text(counter));
        waitFor(() -> shown(counter) && counter.getLineCount() == 1);
        assertTrue(shown(counter) && counter.getLineCount() == 1);
        // Tapping the second tab moves the banner; idling runs whatever the tap queued on the main
        // looper before the counter is read.
        tabs.getTabAt(1).view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the banner shows the second category's first picture, and the first tab leads back
        assertEquals("3/4", text(counter));
        tabs.getTabAt(0).view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1/4", text(counter));
    }

    @Test
    public void theStyleTestResultPagersPageToTheTappedTab() throws Exception {
        Activity screen = open(StyleTestResultActivity.class, "sessionId", "s1");
        // mRecyclerView is the list inside the PullRefreshRecycleView; pager() and inList() scroll
        // it.
        RecyclerView list = ((com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView) screen.findViewById(R.id.recycler)).mRecyclerView;
        // Each tab layout is looked up inside its own pager's parent, so every pager is paired
        // with its own tabs even though both tab layouts share the id tab_layout.
        ViewPager elements = pager(screen, list, R.id.viewpager);
        TabLayout elementTabs = ((View) elements.getParent()).findViewById(R.id.tab_layout);
        elementTabs.getTabAt(1).view.performClick();
        // The tab click alone switches the pager; no idle runs in between.
        assertEquals(1, elements.getCurrentItem());

        ViewPager recommend = pager(screen, list, R.id.recommend_viewpager);
        TabLayout recommendTabs = ((View) recommend.getParent()).findViewById(R.id.tab_layout);
        recommendTabs.getTabAt(1).view.performClick();
        assertEquals(1, recommend.getCurrentItem());
        // After switching, the pager's child at index 1 must be laid out and visible.
        assertTrue(shown(recommend.getChildAt(1)));
    }

    /** Scrolls the list until the pager of that id is laid out with a size. */
    private static ViewPager pager(Activity screen, RecyclerView list, int id) throws InterruptedException {
        // Holds the pager once found. The loop tries list positions 0 to 7 and stops at the first
        // one that lays the pager out.
        ViewPager[] found = new ViewPager[1];
        for (int i = 0; i < 8 && found[0] == null; i++) {
            list.scrollToPosition(i);
            // Each position waits up to waitFor's limit, so a pager missing at all eight positions
            // costs eight full waits before the assertion fails.
            waitFor(() -> screen.findViewById(id) != null && shown(screen.findViewById(id)));
            found[0] = screen.findViewById(id) != null && shown(screen.findViewById(id)) ? screen.findViewById(id) : null;
        }
        assertNotNull(found[0]);
        // A real height and at least two pages are needed, so that tab index 1 exists and its page
        // can be shown.
        assertTrue(found[0].getHeight() > 100 && found[0].getAdapter().getCount() >= 2);
        return found[0];
    }

    /** Scrolls the screen's list, row by row, until a row shows the view of that id with a size; returns it. */
    private static View inList(Activity screen, int list, int id) throws InterruptedException {
        // Works on the RecyclerView inside the screen's PullRefreshRecycleView, found by the list
        // id.
        RecyclerView rows = ((com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView) screen.findViewById(list)).mRecyclerView;
        // Waits until the adapter holds more than one item before scanning.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 1);
        // The item count is read again on each pass, so rows added while scrolling are still
        // visited.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            // start.ShownRows.row gives the row view for that position, or null; a null row is
            // skipped.
            View row = start.ShownRows.row(rows, i);
            View view = row == null ? null : row.findViewById(id);
            if (view != null && shown(view)) {
                return view;
            }
        }
        // The message names the id's resource entry, such as tv_retest, so a failure shows which
        // view no row had.
        throw new AssertionError("no row shows " + screen.getResources().getResourceEntryName(id));
    }

    @Test
    public void theStyleTestResultsCasesAndDesignersOpenAndItsRetestStartsAgain() throws Exception {
        Activity screen = open(StyleTestResultActivity.class, "sessionId", "s1");
        // The first row showing a root view is tapped; it is expected to launch the case detail.
        inList(screen, R.id.recycler, R.id.root).performClick();
        assertEquals(CaseDetailActivity.class.getName(), nextStarted(screen));
        // each recommended designer shows its style tags in one line
        View tags = inList(screen, R.id.recycler, R.id.tag_view);
        // The first two tag views must both be shown with a size, and the text check pins which
        // tag comes second.
        assertTrue(shown(((ViewGroup) tags).getChildAt(0)) && shown(((ViewGroup) tags).getChildAt(1)));
        assertEquals("北欧", text(((ViewGroup) tags).getChildAt(1)));
        TextView retest = (TextView) inList(screen, R.id.recycler, R.id.tv_retest);
        assertEquals("重新测试", text(retest));
        // The retest tap both launches the guide and finishes the result screen.
        retest.performClick();
        assertEquals(com.cydetec.jinggong.sdk.activity.styletest.guide.StyleTestGuideActivity.class.getName(), nextStarted(screen));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theFrameDetailsEvaluationTakesAChoiceThenOffersItsSubmit() throws Exception {
        signIn();
        Activity screen = open(com.cydetec.jinggong.sdk.activity.frame.FrameDetailActivity.class, "frameGroupId", "fra1000");
        View satisfied = inList(screen, R.id.recycleview, R.id.ll_satisfied);
        // The row is the satisfied button's grandparent; both choices and the submit button are
        // looked up within that one row.
        View row = (View) satisfied.getParent().getParent();
        View unsatisfied = row.findViewById(R.id.ll_unsatisfied);
        // Equal tops put the two choices on the same line.
        assertTrue(shown(unsatisfied) && unsatisfied.getTop() == satisfied.getTop());
        // The submit button starts GONE and appears only after a choice.
        assertEquals(View.GONE, row.findViewById(R.id.btn_evaluate_submit).getVisibility());
        satisfied.performClick();
        // Waits for the submit button, since the row updates after the click; the description
        // field must show with it.
        waitFor(() -> shown(row.findViewById(R.id.btn_evaluate_submit)));
        assertEquals("提交", text(row.findViewById(R.id.btn_evaluate_submit)));
        assertTrue(shown(row.findViewById(R.id.et_evaluate_describe)));
    }

    @Test
    public void frameHomesRecommendedFramesOpenTheirFrame() throws Exception {
        Activity screen = open(com.cydetec.jinggong.sdk.activity.frame.home.view.FrameHomeActivity.class, "x", "");
        // The first list row showing rl_content_group is the recommended frame card.
        View frame = inList(screen, R.id.recycleview, R.id.rl_content_group);
        assertEquals("现代简约三居室", text(frame.findViewById(R.id.tv_frame_name)));
        frame.performClick();
        assertEquals(com.cydetec.jinggong.sdk.activity.frame.FrameDetailActivity.class.getName(), nextStarted(screen));
    }

    @Test
    public void frameHomesReceivedProposalsShowTheirButtonsWhenTheBackEndGivesNoColour() throws Exception {
        Activity screen = open(com.cydetec.jinggong.sdk.activity.frame.home.view.FrameHomeActivity.class, "x", "");
        // inList returns the first shown view with that id, cast to the received view so it can be
        // bound directly.
        com.cydetec.jinggong.sdk.activity.frame.home.view.FrameHomeReceivedView received =
                (com.cydetec.jinggong.sdk.activity.frame.home.view.FrameHomeReceivedView) inList(screen, R.id.recycleview, R.id.received_view);
        // a proposal being designed and a finished one, each with a button that carries no colour
        java.util.List<com.cydetec.jinggong.sdk.base.net.bean.frame.FrameHomeReceivedBean.FrameHomeReceivedMyStyleItemBean> list = new java.util.ArrayList<>();
        // One item for each display status, 1 and 3.
        for (int status : new int[]{1, 3}) {
            com.cydetec.jinggong.sdk.base.net.bean.frame.FrameHomeReceivedBean.FrameHomeReceivedProposalButtonBean button =
                    new com.cydetec.jinggong.sdk.base.net.bean.frame.FrameHomeReceivedBean.FrameHomeReceivedProposalButtonBean();
            // Only the text and schema are set on the button; its colour field stays unset, which
            // is the case under test.
            button.text = "查看方案";
            button.schema = "beikejinggong://more/case/list?proposalOrderId=1";
            com.cydetec.jinggong.sdk.base.net.bean.frame.FrameHomeReceivedBean.FrameHomeReceivedMyStyleItemBean item =
                    new com.cydetec.jinggong.sdk.base.net.bean.frame.FrameHomeReceivedBean.FrameHomeReceivedMyStyleItemBean();
            // Each item is type 1 with its own proposal and its own one-button list; the title is
            // shared.
            item.type = 1;
            item.proposal = new com.cydetec.jinggong.sdk.base.net.bean.frame.FrameHomeReceivedBean.FrameHomeReceivedProposalBean();
            item.proposal.displayStatus = status;
            item.proposal.title = "现代简约三居室";
            item.proposal.buttons = java.util.Collections.singletonList(button);
            list.add(item);
        }
        // Binds the built list with null as the second argument, called directly on the test
        // thread.
        received.bindData(list, null);
        RecyclerView cards = received.findViewById(R.id.recyclerView);
        for (int i = 0; i < 2; i++) {
            // Each of the two cards must yield its row and show its button with the text and a
            // laid-out size.
            View button = start.ShownRows.row(cards, i).findViewById(R.id.tv_function);
            assertEquals("查看方案", text(button));
            assertTrue(shown(button));
        }
    }

    @Test
    public void theCompleteProductsPromiseAndGuaranteeOpenTheirPage() throws Exception {
        Activity screen = open(CompleteProductActivity.class, "x", "");
        // The promise view is found in the list; the guarantee is looked up as its sibling under
        // the same parent.
        View promise = inList(screen, R.id.recyclerView, R.id.ll_promise);
        View guarantee = ((View) promise.getParent()).findViewById(R.id.ll_guarantee);
        waitFor(() -> shown(guarantee));
        assertTrue(shown(guarantee));
        promise.performClick();
        // The promise tap opens the web page activity.
        assertEquals(com.ke.libcore.base.support.browser.JsBridgeWebViewActivity.class.getName(), nextStarted(screen));
    }

    @Test
    public void theVideoDetailPlaysTheVideoUnderItsAuthor() throws Exception {
        Activity screen = open(VideoDetailActivity.class, "videoId", "v1");
        JzvdStdWrapperPlayer player = screen.findViewById(R.id.jz_video);
        // Polls the player's state field until it reports playing, so the video must start without
        // any tap.
        waitFor(() -> player.state == Jzvd.STATE_PLAYING);
        assertEquals(Jzvd.STATE_PLAYING, player.state);
        // The player must be exactly 320 px wide and more than 400 px tall.
        assertTrue(player.getWidth() == 320 && player.getHeight() > 400);
        View bottom = screen.findViewById(R.id.video_detail_bottom_view);
        assertTrue(shown(bottom.findViewById(R.id.name)) && shown(bottom.findViewById(R.id.ask_designer)));
        assertEquals("李设计师", text(bottom.findViewById(R.id.name)));
    }

    @Test
    public void theDesignerDetailChatsAndBooksACallBackOutsideTheServiceHours() throws Exception {
        signIn();
        // zoneAt(3) makes the local time 3 in the morning, which the test treats as outside the
        // service hours.
        TimeZone.setDefault(zoneAt(3));
        Activity screen = open(DesignerDetailActivity.class, "designerId", "d1");
        TextView chat = screen.findViewById(R.id.tv_im);
        TextView phone = screen.findViewById(R.id.tv_tell);
        assertTrue(shown(chat) && shown(phone));
        assertEquals("在线咨询", text(chat));
        assertEquals("电话咨询", text(phone));
        // Waits until the chat button has a click listener, so neither tap lands on an unbound
        // bar.
        waitFor(() -> chat.hasOnClickListeners());
        phone.performClick();
        // Outside the service hours, the phone tap shows a popup whose ok button reads the
        // call-back booking label; popup() idles first so the popup is showing.
        assertEquals("预约回电", text(inPopup(popup(), R.id.ok)));
        chat.performClick();
        assertEquals(ChatDetailActivity.class.getName(), nextStarted(screen));
    }

    @Test
    public void theDesignerDetailsCaseArticleAndServiceCardsOpenTheirPages() throws Exception {
        Activity screen = open(DesignerDetailActivity.class, "designerId", "d1");
        // case_recyclerView is a nested list in one of the designer page's rows; the wait below
        // lets it bind its cards.
        View cases = inList(screen, R.id.recyclerView, R.id.case_recyclerView);
        waitFor(() -> ((ViewGroup) cases).getChildCount() > 0);
        View caseCard = ((ViewGroup) cases).getChildAt(0).findViewById(R.id.cl_album);
        assertTrue(shown(caseCard));
        caseCard.performClick();
        // Each nextStarted call consumes one intent, so the article card's launch below is read on
        // its own.
        assertEquals(CaseDetailActivity.class.getName(), nextStarted(screen));
        View articles = inList(screen, R.id.recyclerView, R.id.article_recyclerView);
        waitFor(() -> ((ViewGroup) articles).getChildCount() > 0);
        View articleCard = ((ViewGroup) articles).getChildAt(0).findViewById(R.id.cl_article);
        assertTrue(shown(articleCard));
        articleCard.performClick();
        assertEquals(CaseDetailActivity.class.getName(), nextStarted(screen));
        View process = inList(screen, R.id.recyclerView, R.id.cl_service_process);
        assertEquals("了解详情", text(process.findViewById(R.id.jump_text)));
        // The service process card leads to the technology page.
        process.performClick();
        assertEquals(JingGongTechnologyActivity.class.getName(), nextStarted(screen));
    }

    @Test
    public void aDesignerCaseCardShowingACaseWithoutAPageOpensNothing() throws Exception {
        Activity screen = open(DesignerDetailActivity.class, "designerId", "d1");
        RecyclerView cases = (RecyclerView) inList(screen, R.id.recyclerView, R.id.case_recyclerView);
        waitFor(() -> cases.getChildCount() > 0);
        // the card that showed a case with a page now shows one without
        com.cydetec.jinggong.sdk.base.net.bean.designerdetail.DesignerDetailBean.AlbumCaseBean plain = new com.cydetec.jinggong.sdk.base.net.bean.designerdetail.DesignerDetailBean.AlbumCaseBean();
        plain.title = "老房翻新";
        ((com.cydetec.jinggong.sdk.activity.designerdetail.adapter.DesignerDetailCaseAdapter) cases.getAdapter()).bindData(java.util.Collections.singletonList(plain));
        waitFor(() -> cases.getChildCount() == 1 && "老房翻新".equals(text(cases.getChildAt(0).findViewById(R.id.tv_describe))));
        assertEquals("老房翻新", text(cases.getChildAt(0).findViewById(R.id.tv_describe)));
        cases.getChildAt(0).findViewById(R.id.cl_album).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity returns null, because the tap and the idle started nothing.
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void theDesignerTeamsRowOpensThatDesignersOwnPage() throws Exception {
        Activity screen = open(DesignerDetailActivity.class, "designerId", "des1000");
        ViewGroup team = (ViewGroup) inList(screen, R.id.recyclerView, R.id.designer_team_list);
        // More than one team member must be shown before the second can be taken.
        waitFor(() -> team.getChildCount() > 1);
        View second = team.getChildAt(1);
        assertEquals("软装设计师", text(second.findViewById(R.id.designer_detail_team_item_title)));
        second.findViewById(R.id.designer_detail_team_item).performClick();
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // The new page is built from the intent the tap started, so it reads whatever designer
        // extras the tap put in.
        Activity page = Robolectric.buildActivity(DesignerDetailActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        // The new page's name row is found by scrolling that page's own list.
        assertEquals("王设计师", text(inList(page, R.id.recyclerView, R.id.tv_designer_name)));
        assertEquals("软装设计师", text(page.findViewById(R.id.tv_qualifications_content)));
    }

    @Test
    public void theCompleteProductBarChatsAndBooksACallBackOutsideTheServiceHours() throws Exception {
        signIn();
        TimeZone.setDefault(zoneAt(3));
        Activity screen = open(CompleteProductActivity.class, "x", "");
        // the bottom bar, under the list whose package rows have a price of their own
        ViewGroup bar = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.root_view)).getChildAt(2);
        TextView price = bar.findViewById(R.id.tv_price);
        TextView chat = bar.findViewById(R.id.tv_im);
        View phone = bar.findViewById(R.id.ll_tel);
        assertTrue(shown(price) && shown(chat) && shown(phone));
        assertEquals("获取报价", text(price));
        // Waits for the phone wrapper to get its click listener before tapping it.
        waitFor(() -> phone.hasOnClickListeners());
        phone.performClick();
        assertEquals("预约回电", text(inPopup(popup(), R.id.ok)));
        chat.performClick();
        assertEquals(ChatDetailActivity.class.getName(), nextStarted(screen));
        price.performClick();
        // The price tap launches the quotation screen; nextStarted reads the launches in the order
        // of the taps.
        assertEquals(QuotationActivity.class.getName(), nextStarted(screen));
    }

    @Test
    public void theCaseDetailBarCallsInServiceHoursChatsAndLeadsToTheQuote() throws Exception {
        signIn();
        // The permission is granted up front, since the tap is expected to place a direct call.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        // Noon local time, which the test treats as inside the service hours.
        TimeZone.setDefault(zoneAt(12));
        Activity screen = open(CaseDetailActivity.class, "caseId", "c1");
        TextView phone = screen.findViewById(R.id.tv_tel);
        waitFor(() -> phone.hasOnClickListeners());
        assertTrue(shown(phone));
        assertEquals("电话咨询", text(phone));
        phone.performClick();
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The full dial string is compared, including the part after the comma.
        assertEquals("tel:4000000000,8001", call.getDataString());
        screen.findViewById(R.id.ll_im).performClick();
        assertEquals(ChatDetailActivity.class.getName(), nextStarted(screen));
        screen.findViewById(R.id.tv_price).performClick();
        assertEquals(QuotationActivity.class.getName(), nextStarted(screen));
    }

    @Test
    public void theCaseDetailPhoneOfACaseWithoutAnAuthorCallsNobodyAndTheScreenStays() throws Exception {
        signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        TimeZone.setDefault(zoneAt(12));
        // the back end sends case alb1002 without an author
        Activity screen = open(CaseDetailActivity.class, "caseId", "alb1002");
        // Reaching the case's title row makes sure the case has bound before the phone is tapped.
        assertEquals("现代简约三居室", text(inList(screen, R.id.recycleview, R.id.case_detail_header_title)));
        TextView phone = screen.findViewById(R.id.tv_tel);
        assertEquals("电话咨询", text(phone));
        phone.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the idle, the screen must still be open and no activity started.
        assertFalse(screen.isFinishing());
        assertEquals(null, shadowOf(screen).peekNextStartedActivity());
    }

    @Test
    public void theCaseDetailChatBeforeACaseLoadedOpensNothing() throws Exception {
        signIn();
        // no server answers on port 1, so no case binds the bar
        AppConfigStore.setBaseUrl("http://127.0.0.1:1/");
        // RetrofitFactory.init is called after the new base URL is stored; the order of these two
        // calls is kept.
        com.ke.libcore.support.net.factory.RetrofitFactory.init(null);
        Activity screen = open(CaseDetailActivity.class, "caseId", "c-unloaded");
        View chat = screen.findViewById(R.id.ll_im);
        // The chat button is laid out even though no case has loaded.
        waitFor(() -> shown(chat));
        assertTrue(shown(chat));
        chat.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());
        assertEquals(null, shadowOf(screen).peekNextStartedActivity());
    }

    @Test
    public void aCommentSentWithTwoQuickTapsIsPostedAndCountedOnce() throws Exception {
        signIn();
        Activity screen = open(CaseDetailActivity.class, "caseId", "alb1000");
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> rows = ((com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView) screen.findViewById(R.id.recycleview)).getAdapter();
        waitFor(() -> rows.getData().stream().anyMatch(row -> row instanceof com.cydetec.jinggong.sdk.base.net.bean.picture.img.comment.CommentListBean.CommentBean));
        // The total count text is read before commenting, once the wait above has seen comment
        // rows.
        String before = text(inList(screen, R.id.recycleview, R.id.total_comment));
        // Tapping the hint opens a comment editor dialog; idling lets it show before
        // getLatestDialog reads it.
        inList(screen, R.id.recycleview, R.id.comment_hint).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog editor = ShadowDialog.getLatestDialog();
        ((EditText) editor.findViewById(R.id.edittext)).setText("灯带用几瓦的？");
        View send = editor.findViewById(R.id.send);
        // The request count is marked before the taps, so only requests made by them are counted
        // at the end.
        int asked = BackEnd.requests().size();
        send.performClick();
        // No idle runs between the two taps, so both clicks land before any work they queued on
        // the main looper.
        send.performClick();
        waitFor(() -> !editor.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(editor.isShowing());
        // All digits of the old text are joined into one number: "12 comments" gives 12.
        int count = Integer.parseInt(before.replaceAll("[^0-9]", ""));
        // Every run of digits is replaced with count + 1, so "12 comments" becomes "13 comments";
        // this works only while the text holds a single number.
        assertEquals(before.replaceAll("[0-9]+", String.valueOf(count + 1)), text(inList(screen, R.id.recycleview, R.id.total_comment)));
        // Exactly one comment-create POST may appear among the requests since the mark, so the
        // second tap posted nothing.
        assertEquals(1, BackEnd.requests().subList(asked, BackEnd.requests().size()).stream().filter(r -> r.startsWith("POST /app/comment/create")).count());
    }

    @Test
    public void theCaseDetailsDesignIdeaPlaysItsVideo() throws Exception {
        Activity screen = open(CaseDetailActivity.class, "caseId", "c1");
        // The design idea's video row is reached by scrolling the list, and its tap opens the
        // video play activity.
        inList(screen, R.id.recycleview, R.id.rl_video).performClick();
        assertEquals(com.ke.libcore.base.videoplay.activity.PurVideoPlayActivity.class.getName(), nextStarted(screen));
    }

    @Test
    public void theStyleElementPhoneOpensTheCallPopup() throws Exception {
        // Built by hand because the element screen needs three extras and open() adds only one.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StyleTestElementActivity.class)
                .putExtra("sessionId", "s1").putExtra("code", "c1").putExtra("name", "客厅");
        Activity screen = Robolectric.buildActivity(StyleTestElementActivity.class, intent).setup().get();
        TextView tel = screen.findViewById(R.id.tel);
        assertTrue(shown(tel));
        assertEquals("电话咨询", text(tel));
        tel.performClick();
        PopupWindow call = popup();
        assertTrue(call.isShowing());
        // The call popup's subscribe button must read 立即咨询.
        assertEquals("立即咨询", text(call.getContentView().findViewById(R.id.subscribe_tel)));
    }

    @Test
    public void theStyleElementPageOffersItsShareOnceItsImagesArrive() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StyleTestElementActivity.class)
                .putExtra("sessionId", "s1").putExtra("code", "c1").putExtra("name", "北欧");
        Activity screen = Robolectric.buildActivity(StyleTestElementActivity.class, intent).setup().get();
        View share = screen.findViewById(R.id.img_share);
        // The share icon is waited for, since the test expects it only after the images have
        // arrived.
        waitFor(() -> shown(share));
        assertTrue(shown(share));
    }

    @Test
    public void theStyleElementPageShowsItsImagesAgainWhenTheSystemRecreatesIt() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StyleTestElementActivity.class)
                .putExtra("sessionId", "s1").putExtra("code", "c3").putExtra("name", "原木");
        org.robolectric.android.controller.ActivityController<StyleTestElementActivity> controller = Robolectric.buildActivity(StyleTestElementActivity.class, intent).setup();
        // Reaching a title row before recreating means the first instance has loaded its images.
        inList(controller.get(), R.id.recycleview, R.id.title);
        // recreate() destroys the activity and builds a new one from its saved state, as a
        // configuration change would; controller.get() then returns the new instance.
        controller.recreate();
        // The new instance's list is searched again, from the top.
        TextView title = (TextView) inList(controller.get(), R.id.recycleview, R.id.title);
        assertEquals("原木纹理", text(title));
    }

    @Test
    public void theImageDetailOfAnElementPageStillAsksForItsNextPageWhenRecreated() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StyleTestElementActivity.class)
                .putExtra("sessionId", "s1").putExtra("code", "c3").putExtra("name", "原木");
        Activity screen = Robolectric.buildActivity(StyleTestElementActivity.class, intent).setup().get();
        ((View) inList(screen, R.id.recycleview, R.id.img).getParent()).performClick();
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // The image detail is built from the intent the element page started, so it gets the same
        // extras.
        org.robolectric.android.controller.ActivityController<ImgDetailActivity> detail = Robolectric.buildActivity(ImgDetailActivity.class, shadowOf(screen).getNextStartedActivity()).setup();
        // a turn of the device
        detail.recreate();
        ViewPager pager = ((com.ke.libcore.core.widget.photoview.ImageBrowserExt) detail.get().findViewById(R.id.imageBrowser)).getViewPager();
        // Marks the request count so only requests after the page change are searched.
        int before = BackEnd.requests().size();
        // Position 19 is the twentieth picture.
        pager.setCurrentItem(19);
        String next = "/app/style-test/element-images?code=c3&currentPage=2";
        // Waits for a request, made after the mark, that asks for the second page of code c3.
        waitFor(() -> BackEnd.requests().stream().skip(before).anyMatch(r -> r.contains(next)));
        assertTrue(BackEnd.requests().stream().skip(before).anyMatch(r -> r.contains(next)));
    }

    @Test
    public void myDesignRequirementsConsentRowTogglesItsBox() throws Exception {
        Activity screen = open(MineDesignRequireActivity.class, "userHouseId", "h1");
        // The whole row is tapped, not the box itself.
        View row = screen.findViewById(R.id.allow_btn);
        CheckBox box = screen.findViewById(R.id.allow_checkbox);
        assertTrue(shown(row) && shown(box));
        assertEquals("允许设计师电话联系我", box.getText().toString());
        // The box starts checked, and each row tap flips it.
        assertTrue(box.isChecked());
        row.performClick();
        assertFalse(box.isChecked());
        row.performClick();
        assertTrue(box.isChecked());
    }

    @Test
    public void myDesignRequirementsGreysOnlyTheStyleThatCannotBeChosen() throws Exception {
        Activity screen = open(MineDesignRequireActivity.class, "userHouseId", "h1");
        RecyclerView styles = screen.findViewById(R.id.decorate_style_recycleview);
        // Exactly three styles must be shown; index 2 is the one that cannot be chosen.
        waitFor(() -> styles.getChildCount() == 3);
        TextView open = styles.getChildAt(0).findViewById(R.id.text);
        TextView closed = styles.getChildAt(2).findViewById(R.id.text);
        assertEquals("中式", text(closed));
        // The third style shows no checkbox.
        assertFalse(shown(styles.getChildAt(2).findViewById(R.id.checkbox)));
        // Text colours are compared as ints parsed from the same hex strings the layouts would
        // use.
        assertEquals(android.graphics.Color.parseColor("#222222"), open.getCurrentTextColor());
        assertEquals(android.graphics.Color.parseColor("#999999"), closed.getCurrentTextColor());
    }

    @Test
    public void myDesignRequirementsStyleTappedTwiceIsClearedAndTheFormAsksForOne() throws Exception {
        Activity screen = open(MineDesignRequireActivity.class, "userHouseId", "h1");
        RecyclerView styles = screen.findViewById(R.id.decorate_style_recycleview);
        RecyclerView members = screen.findViewById(R.id.recyclerview);
        waitFor(() -> styles.getChildCount() > 0 && members.getChildCount() > 0);
        // Two taps on the same checkbox, each followed by an idle, select and then clear the first
        // style.
        styles.getChildAt(0).findViewById(R.id.checkbox).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        styles.getChildAt(0).findViewById(R.id.checkbox).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.ImageView box = styles.getChildAt(0).findViewById(R.id.checkbox);
        // getCreatedFromResId gives the resource the ImageView's drawable was loaded from; here it
        // must be the empty box.
        assertEquals(R.drawable.designforme_cb_empty, shadowOf(box.getDrawable()).getCreatedFromResId());
        // with a member chosen, the form is not sent: it asks for a style
        members.getChildAt(0).performClick();
        // With a member chosen and no style, the sure button must show a toast instead of sending.
        screen.findViewById(R.id.sure).performClick();
        // ShadowToast returns the text of the latest toast shown.
        assertEquals("请选择喜欢的风格", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theImageDetailAskDesignerOpensTheConsultPopupWhoseChatOpensTheChat() throws Exception {
        signIn();
        // in the service hours; outside them the ask opens the call-back booking instead
        TimeZone.setDefault(zoneAt(12));
        Activity screen = open(ImgDetailActivity.class, ImgDetailActivity.KEY_PHOTO_ID, "p1");
        TextView ask = screen.findViewById(R.id.bottom_view).findViewById(R.id.ask_designer);
        // The ask label is filled only once data arrives, so the wait needs non-empty text as well
        // as layout.
        waitFor(() -> shown(ask) && ask.getText().length() > 0);
        // The label is also the failure message.
        assertTrue(text(ask), text(ask).contains("咨询设计师"));
        ask.performClick();
        PopupWindow consult = popup();
        // inPopup waits for the online consult button to be laid out within the popup's window.
        TextView online = (TextView) inPopup(consult, R.id.online_consultation);
        assertEquals("在线咨询", text(online));
        assertTrue(shown(consult.getContentView().findViewById(R.id.subscribe_tel)));
        online.performClick();
        // Tapping online consult dismisses the popup before the chat launch is read.
        assertFalse(consult.isShowing());
        assertEquals(ChatDetailActivity.class.getName(), nextStarted(screen));
    }

    @Test
    public void theSceneShoppingAllProductsOpensTheProductList() throws Exception {
        Activity screen = open(SceneShopListActivity.class, "x", "");
        // findViewById can return null until the view is added, hence the null check inside the
        // wait.
        waitFor(() -> screen.findViewById(R.id.tv_all_product) != null && shown(screen.findViewById(R.id.tv_all_product)));
        TextView all = screen.findViewById(R.id.tv_all_product);
        assertEquals("全部商品", text(all));
        all.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The sheet is the latest dialog once the idle has let it show.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        TextView title = sheet.findViewById(R.id.tv_title);
        assertEquals("提到的商品", text(title));
        // The product list is the first child of the dialog's custom_panel.
        RecyclerView products = (RecyclerView) ((ViewGroup) sheet.findViewById(R.id.custom_panel)).getChildAt(0);
        waitFor(() -> products.getChildCount() >= 2);
        assertTrue(shown(products.getChildAt(0).findViewById(R.id.tv_title)));
    }

    @Test
    public void aFolderTappedTwiceBeforeTheAnswerCollectsThePictureOnce() throws Exception {
        signIn();
        ImgDetailActivity screen = open(ImgDetailActivity.class, ImgDetailActivity.KEY_PHOTO_ID, "p1");
        // The collect counter must first read "2", the picture's count while it is collected.
        TextView count = screen.findViewById(R.id.star);
        waitFor(() -> "2".equals(text(count)));
        screen.findViewById(R.id.iv_star).performClick(); // the picture was collected: un-collect
        waitFor(() -> "1".equals(text(count)));
        // Tapped again while not collected, the star opens the folder popup.
        screen.findViewById(R.id.iv_star).performClick();
        RecyclerView folders = (RecyclerView) inPopup(popup(), R.id.recyclerview);
        waitFor(() -> folders.getChildCount() > 0);
        // The first folder's container is the cell that takes the tap.
        View folder = folders.getChildAt(0).findViewById(R.id.container);
        folder.performClick();
        // The second tap follows with no idle in between, before any answer to the first.
        folder.performClick();
        // Waits until the counter leaves "1", then gives the main looper another 500 ms so a
        // second answer would also land before the check.
        waitFor(() -> !"1".equals(text(count)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The counter must be back at 2, so only one collect was counted.
        assertEquals("2", text(count));
    }
}
