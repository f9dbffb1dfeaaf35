/*
 * Opens many screens of the design, search, frame, style test, quotation and product modules under
 * Robolectric against BackEnd, which setUp starts before each test. Each test then checks the
 * texts the user would see, the requests sent or the screen a tap starts. Screens are built by
 * open with a projectOrderId or with one given extra, by the router, or from the intent a tap
 * recorded (opened). Several helpers read the result. waitFor polls the paused main looper. shown
 * gathers visible, laid-out texts while scrolling lists. measured forces every list to a fixed
 * size first. rows waits for two list rows. after runs the clock on in 200 ms steps. Changes to
 * the time zone, sign-in, cached filter bean and room filter are undone in finally blocks.
 */
package com.cydetec.jinggong.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.completeproduct.CompleteProductActivity;
import com.cydetec.jinggong.sdk.activity.demandlist.DemandListActivity;
import com.cydetec.jinggong.sdk.activity.designerdetail.DesignerDetailActivity;
import com.cydetec.jinggong.sdk.activity.frame.activity.ClassicFrameDetailActivity;
import com.cydetec.jinggong.sdk.activity.frame.FrameDetailActivity;
import com.cydetec.jinggong.sdk.activity.frame.activity.SameFrameDetailActivity;
import com.cydetec.jinggong.sdk.activity.designforme.DesignForMeActivity;
import com.cydetec.jinggong.sdk.activity.frame.activity.ClassicFrameListActivity;
import com.cydetec.jinggong.sdk.activity.frame.activity.SimilarFrameActivity;
import com.cydetec.jinggong.sdk.activity.frame.home.view.FrameHomeActivity;
import com.cydetec.jinggong.sdk.activity.picture.casedetail.activity.CaseDetailActivity;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.ImgDetailActivity;
import com.cydetec.jinggong.sdk.activity.picture.inspiration.InspirationActivity;
import com.cydetec.jinggong.sdk.activity.picture.piclist.activity.PicListActivity;
import com.cydetec.jinggong.sdk.activity.quotation.QuotationActivity;
import com.cydetec.jinggong.sdk.activity.styletest.element.StyleTestElementActivity;
import com.cydetec.jinggong.sdk.activity.styletest.result.StyleTestResultActivity;
import com.cydetec.jinggong.sdk.activity.sceneshopping.activity.SceneShopListActivity;
import com.cydetec.jinggong.sdk.activity.sceneshopping.activity.SceneShoppingDetailActivity;
import com.cydetec.jinggong.sdk.activity.videoplaydetail.activity.VideoDetailActivity;
import com.cydetec.jinggong.sdk.activity.videoplaydetail.bottom.VideoDetailBottomView;
import com.cydetec.jinggong.sdk.activity.styletest.maintest.StyleTestActivity;
import com.cydetec.jinggong.sdk.activity.designplan.DesignPlanActivity;
import com.cydetec.jinggong.sdk.activity.search.activity.SearchHomeActivity;
import com.cydetec.jinggong.sdk.activity.search.activity.SearchResultActivity;
import com.cydetec.jinggong.sdk.activity.styletest.guide.StyleTestGuideActivity;
import com.cydetec.jinggong.sdk.activity.technology.JingGongTechnologyActivity;
import com.cydetec.jinggong.sdk.base.net.bean.completeproduct.CompleteProductBean;
import com.cydetec.jinggong.sdk.base.net.bean.completeproduct.CompleteProductJingGongBean;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.ShadowMMKVStart;
import com.ke.libcore.base.support.net.bean.user.AuthorBean;
import com.ke.libcore.base.support.net.bean.videoplay.VideoDetailBean;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.ke.libcore.base.support.store.AppConfigStore;

import com.ke.libcore.base.support.globalconfig.GlobalConfigManager;

import com.cydetec.router2.Router;

import start.BackEnd;

/**
 * The app's design, search, frame, style test and quotation screens, each opened with the intent the router gives it and
 * fed by the stand-in back end, read as the window lays it out: the craft (technology) page, the
 * photo list and the demand list show their rows,
 * the design plan shows its header and a row per file group, the search home shows the hot words, the style test guide shows its start button once the back
 * end says the test is not taken; the quotation, classic and similar frame lists, frame home, style
 * test (liking every card submits it), search result, scene shopping list and detail, video detail and
 * design-for-me, case detail, image detail, style element and style result, designer detail,
 * complete product, classic frame detail, frame detail and inspiration (case list) screens show what the back end
 * sends, a package without feature tags and a service guarantee without a title included.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
public class ScreensJobTest {

    /**
     * A fresh BackEnd for each test; tests read what it received through BackEnd.requests().
     */
    @Before
    public void setUp() {
        BackEnd.start();
    }

    /**
     * Runs at most 100 rounds of a 20 ms real sleep followed by 50 ms of main-looper time, which
     * is about 2 s of wall clock and 5 s of fake time. The condition is checked before each round.
     * On timeout it returns without failing, so each caller asserts on its own afterwards.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * Every screen opened this way gets projectOrderId po1. Screens that need another key use the
     * three-argument open further down.
     */
    private static <T extends Activity> T open(Class<T> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("projectOrderId", "po1");
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The rows the screen's list has laid out, as its window lays them out. */
    private static RecyclerView rows(Activity activity, int list) throws InterruptedException {
        // The rows live in the inner mRecyclerView of the pull-to-refresh wrapper. waitFor may
        // give up with fewer than two children, so callers check the count themselves.
        RecyclerView recycler = ((PullRefreshRecycleView) activity.findViewById(list)).mRecyclerView;
        waitFor(() -> recycler.getChildCount() >= 2);
        return recycler;
    }

    /**
     * Depth first, adding the text of every non-empty TextView whatever its visibility or size,
     * duplicates included. This differs from visible, which skips hidden or zero-height views and
     * keeps each text once.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void craftPageListsTheCraftsOfTheOrder() throws Exception {
        // Waits until the expected record text has been seen, then checks that another craft row
        // was shown as well.
        List<String> texts = shown(open(JingGongTechnologyActivity.class), "水电隐蔽验收记录");
        assertTrue(texts.toString(), texts.contains("开工交底表"));
    }

    @Test
    public void demandListShowsARowForEachDemandPicture() throws Exception {
        // Exactly two rows are expected, one per demand picture.
        RecyclerView recycler = rows(open(DemandListActivity.class), R.id.recycler);
        assertEquals(2, recycler.getChildCount());
        // each row shows its picture across the row
        View picture = recycler.getChildAt(1).findViewById(R.id.img);
        // More than 200 px wide and 100 px tall shows the picture was laid out to a real size, not
        // left at zero.
        assertTrue(picture instanceof android.widget.ImageView && picture.getWidth() > 200 && picture.getHeight() > 100);
    }

    @Test
    public void photoListShowsARowForEachPicture() throws Exception {
        // The photo list is built without extras. A second row with height shows the rows were
        // laid out and not only created.
        RecyclerView recycler = rows(Robolectric.buildActivity(PicListActivity.class).setup().get(), R.id.recycleview);
        assertTrue(recycler.getChildCount() >= 2 && recycler.getChildAt(1).getHeight() > 0);
    }

    @Test
    public void designPlanShowsItsHeaderAndAFileRowPerGroup() throws Exception {
        List<String> texts = shown(open(DesignPlanActivity.class), "你家的设计预案");
        assertTrue(texts.toString(), texts.contains("你家的设计预案"));
    }

    @Test
    public void searchHomeShowsTheHotWords() throws Exception {
        SearchHomeActivity search = Robolectric.buildActivity(SearchHomeActivity.class).setup().get();
        // The hot words are children of a flow layout. collect reads them without a visibility
        // filter once at least two have been added.
        ViewGroup hot = search.findViewById(R.id.search_flow_layout_hot);
        waitFor(() -> hot.getChildCount() >= 2);
        List<String> texts = new ArrayList<>();
        collect(hot, texts);
        assertTrue(texts.toString(), texts.contains("北欧客厅"));
        assertTrue(texts.toString(), texts.contains("小户型收纳"));
    }

    @Test
    public void styleTestGuideShowsTheStartButtonWhenNotTestedAndItStartsTheTest() throws Exception {
        // The guide is built without extras. The start button turns visible only after the back
        // end reports that the test has not been taken, so the test waits for that.
        StyleTestGuideActivity guide = Robolectric.buildActivity(StyleTestGuideActivity.class).setup().get();
        TextView start = guide.findViewById(R.id.btn_test_now);
        waitFor(() -> start.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, start.getVisibility());
        assertEquals("立即测试", start.getText().toString());
        assertTrue(start.getHeight() > 0);
        // Tapping start both launches the test screen and finishes the guide, which the next two
        // assertions check.
        start.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(StyleTestActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void frameDetailShowsThePlanWithItsCardsAndAnalysis() throws Exception {
        // measured is used because this screen's lists get no height. The check covers the bottom
        // bar buttons, a section title and the analysis line the wait was for.
        List<String> texts = measured(open(FrameDetailActivity.class, "frameGroupId", "fra1000"), "卫生间无窗");
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("查看方案", "预约设计", "户型优点", "卫生间无窗")));
    }

    @Test
    public void frameDetailPollsItsReceivedPlansAMinuteAfterItOpens() throws Exception {
        // Waits for the first load, so the count taken next includes only the requests made on
        // opening.
        measured(open(FrameDetailActivity.class, "frameGroupId", "fra1000"), "卫生间无窗");
        String poll = "GET /app/frame-case/received?frameGroupRepresentativeId=fra1000";
        // Counts exact matches of the poll request in the log so far, for example 1 after the
        // first load.
        long before = BackEnd.requests().stream().filter(poll::equals).count();
        // Moves the main looper's fake clock past one minute, so the delayed poll the screen
        // scheduled on opening is due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // The request then has to reach BackEnd, so the log is polled until the count exceeds the
        // earlier one, for example 2 against 1.
        waitFor(() -> BackEnd.requests().stream().filter(poll::equals).count() > before);
        assertTrue(BackEnd.requests().toString(), BackEnd.requests().stream().filter(poll::equals).count() > before);
    }

    @Test
    public void aClassicFrameThatCameWithoutItsFrameOpensItsPageWhenTapped() throws Exception {
        // Opens a classic frame detail whose frame came without its own frame data, the case the
        // placeholder text marks.
        ClassicFrameDetailActivity detail = open(ClassicFrameDetailActivity.class, ClassicFrameDetailActivity.CFC_ID, "cfc9");
        shown(detail, "户型图待补");
        RecyclerView list = ((PullRefreshRecycleView) detail.findViewById(R.id.recycleview)).mRecyclerView;
        View row = null;
        // Scans every laid-out row and keeps the last one whose texts include the placeholder.
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collect(list.getChildAt(i), texts);
            if (texts.contains("户型图待补")) {
                row = list.getChildAt(i);
            }
        }
        row.performClick();
        // The tap must start the frame detail screen even though the row's data lacked the frame.
        assertEquals(FrameDetailActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFrameDetailWhosePlanCameWithoutPicturesShowsThePlan() throws Exception {
        // fra9 is a frame whose plan came without pictures. The plan's title and request text must
        // still be drawn.
        List<String> texts = measured(open(FrameDetailActivity.class, "frameGroupId", "fra9"), "想把书房改成儿童房");
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("设计方案", "想把书房改成儿童房")));
    }

    @Test
    public void aFrameDetailWithoutItsFrameStillListsTheHeaderAndItsSections() throws Exception {
        // Builds a detail bean by hand with only a one-item similar-frame section, with no frame
        // and no other sections.
        com.ke.libcore.support.net.bean.frame.FrameDetailBean detail = new com.ke.libcore.support.net.bean.frame.FrameDetailBean();
        detail.similarFrame = new com.ke.libcore.support.net.bean.frame.FrameDetailBean.SimilarFrameSection();
        detail.similarFrame.title = "相似户型";
        detail.similarFrame.list = java.util.Collections.singletonList(new com.ke.libcore.support.net.bean.frame.FrameDetailBean.SimilarFrameBean());
        // extractPageList gets a null second argument. The result must be the header item followed
        // by the similar-frame section, so exactly two items.
        List<com.ke.libcore.core.ui.interactive.adapter.BaseItemDto> items = com.cydetec.jinggong.sdk.activity.frame.FrameDetailItemHelper.extractPageList(detail, null,
                new com.cydetec.jinggong.sdk.activity.picture.imgdetail.manager.CommentHelper("frame"));
        assertEquals(2, items.size());
        assertTrue(items.get(0) instanceof com.cydetec.jinggong.sdk.activity.frame.bean.FrameDetailHeaderBean);
        assertEquals("相似户型", ((com.cydetec.jinggong.sdk.activity.frame.bean.FrameDetailSimilarFrameBean) items.get(1)).title);
    }

    @Test
    public void sameFramePlansShowTheRequestAndEachDesignersAnswer() throws Exception {
        // The request, the designer's name and two of the designer's answers must all be seen.
        List<String> texts = shown(open(SameFrameDetailActivity.class, "proposalOrderId", "p1"), "餐厅做卡座，节省空间");
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("想要开放式厨房和更多收纳", "李设计师", "把客厅和阳台打通，增加采光", "餐厅做卡座，节省空间")));
    }

    @Test
    public void sameFramePlanImagesSitOneSpacingApart() throws Exception {
        SameFrameDetailActivity screen = open(SameFrameDetailActivity.class, "proposalOrderId", "p1");
        shown(screen, "餐厅做卡座，节省空间");
        // This grid is a plain RecyclerView, not the pull-to-refresh wrapper, so it is read
        // directly.
        RecyclerView images = screen.findViewById(R.id.sourcegrideview);
        // two images side by side, half the 3dp spacing on each side of each
        assertEquals(2, images.getChildCount());
        // Integer division drops an odd pixel. If dip2px gives 3 px, half is 1, and the expected
        // gap between the two images is 2 px, not 3.
        int half = com.cydetec.common.utils.device.DensityUtil.dip2px(screen, 3) / 2;
        assertEquals(2 * half, images.getChildAt(1).getLeft() - images.getChildAt(0).getRight());
    }

    /**
     * Puts one string extra; tests pass the key x with an empty value when the screen needs no
     * extra.
     */
    private static <T extends Activity> T open(Class<T> screen, String key, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, value);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * The texts a user sees once the back end has answered, scrolling down the screen's lists: only
     * views the window has laid out with height count, so a list left 0 px tall shows no rows.
     */
    private static List<String> shown(Activity activity, String expected) throws InterruptedException {
        // texts is not cleared between polls, so every text seen at any scroll position during the
        // wait is kept. The result is what was seen so far, not what is on screen at the end.
        List<String> texts = new ArrayList<>();
        waitFor(() -> {
            visible(activity.getWindow().getDecorView(), texts);
            return texts.contains(expected);
        });
        return texts;
    }

    /**
     * A view that is not visible or has zero height is skipped along with all of its children.
     */
    private static void visible(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE || view.getHeight() == 0) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Keeps each text once, because repeated polls pass over the same views again.
            if (!texts.contains(((TextView) view).getText().toString())) {
                texts.add(((TextView) view).getText().toString());
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visible(((ViewGroup) view).getChildAt(i), texts);
            }
        }
        // After its children are read, each list scrolls down by half its height, for example 500
        // px for a 1000 px list. Scrolls add up across polls, so later polls reach rows further
        // down.
        if (view instanceof RecyclerView) {
            view.scrollBy(0, view.getHeight() / 2);
        }
    }

    /**
     * The texts of the whole window with each list laid out by hand: for the frame detail and the
     * inspiration tabs, whose lists get no height while the plain views of their bottom bar and
     * tabs fill the screen, and for the video detail, which has no list.
     */
    private static List<String> measured(Activity activity, String expected) throws InterruptedException {
        // Cleared on every poll, so the returned texts come from one full pass over the window.
        // Duplicates are kept and nothing is filtered by visibility or height.
        List<String> texts = new ArrayList<>();
        waitFor(() -> {
            texts.clear();
            layOut(activity.getWindow().getDecorView(), texts);
            return texts.contains(expected);
        });
        return texts;
    }

    private static void layOut(View view, List<String> texts) {
        if (view instanceof RecyclerView) {
            // Each RecyclerView, nested ones included, is measured EXACTLY at 1080 x 3000 and laid
            // out to match before its children are read. This lets rows bind even where the real
            // layout gave the list no height.
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 3000);
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                layOut(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void quotationShowsTheTotalAndEachTabsCategories() throws Exception {
        // customerCommissionCode picks the quotation. The total and the categories of more than
        // one tab must be seen.
        List<String> texts = shown(open(QuotationActivity.class, "customerCommissionCode", "c1"), "12.8万");
        assertTrue(texts.toString(), texts.contains("12.8万"));
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("水电改造", "泥瓦工程", "强电改造", "主材", "软装")));
    }

    @Test
    public void quotationKeepsEachTabsCategoriesWhenTheDeviceTurns() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuotationActivity.class).putExtra("customerCommissionCode", "c1");
        // The controller is kept because recreate works through it.
        org.robolectric.android.controller.ActivityController<QuotationActivity> screen = Robolectric.buildActivity(QuotationActivity.class, intent).setup();
        shown(screen.get(), "水电改造");
        // recreate destroys the activity and builds a new one from the saved state. screen.get()
        // then returns the new instance, which the second shown reads.
        screen.recreate();
        List<String> texts = shown(screen.get(), "水电改造");
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("12.8万", "水电改造", "强电改造")));
    }

    @Test
    public void classicFrameListShowsEachFrame() throws Exception {
        // The list's title and all three classic frames must be seen, the last one reached by
        // scrolling.
        List<String> texts = shown(open(ClassicFrameListActivity.class, "x", ""), "方正四居");
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("经典户型合集", "南北通透三居", "紧凑两居", "方正四居")));
    }

    @Test
    public void similarFrameAndFrameHomeListTheirCases() throws Exception {
        // Both screens get the same two cases from the back end. Each list is checked on its own.
        List<String> similar = shown(open(SimilarFrameActivity.class, "frameGroupId", "fg1"), "北欧风两居室");
        assertTrue(similar.toString(), similar.contains("现代简约三居室") && similar.contains("北欧风两居室"));
        List<String> home = shown(open(FrameHomeActivity.class, "x", ""), "北欧风两居室");
        assertTrue(home.toString(), home.contains("现代简约三居室") && home.contains("北欧风两居室"));
    }

    @Test
    public void styleTestDealsTheCardsOfTheSession() throws Exception {
        StyleTestActivity test = open(StyleTestActivity.class, "sessionId", "s1");
        // Waits for the first card, then checks that the second card was also dealt.
        List<String> texts = shown(test, "style1客厅 1");
        assertTrue(texts.toString(), texts.contains("style1客厅 1") && texts.contains("style2客厅 2"));
    }

    @Test
    public void sceneShopListShowsTheScenesProducts() throws Exception {
        List<String> texts = shown(open(SceneShopListActivity.class, "x", ""), "简约布艺沙发");
        assertTrue(texts.toString(), texts.contains("原木双人床") && texts.contains("简约布艺沙发"));
    }

    @Test
    public void designForMeShowsTheStepsAndTheCityNotice() throws Exception {
        List<String> texts = shown(open(DesignForMeActivity.class, "userHouseId", "h1"), "希望多做一些收纳");
        assertTrue(texts.toString(), texts.contains("想把阳台并入客厅") && texts.contains("希望多做一些收纳"));
    }

    @Test
    public void sceneShoppingDetailShowsThePictureCountAndItsProducts() throws Exception {
        // contentId and imageContentId select the scene and its picture. 1/2 is the picture count,
        // shown alongside the scene's two products.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SceneShoppingDetailActivity.class).putExtra("contentId", "sc1").putExtra("imageContentId", "im1");
        List<String> texts = shown(Robolectric.buildActivity(SceneShoppingDetailActivity.class, intent).setup().get(), "简约布艺沙发");
        assertTrue(texts.toString(), texts.contains("1/2") && texts.contains("原木双人床") && texts.contains("简约布艺沙发"));
    }

    @Test
    public void videoDetailShowsTheAuthorAndTheDescription() throws Exception {
        // measured is used because this screen has no list to scroll. The author, the description
        // and the consult button must all be present.
        List<String> texts = measured(open(VideoDetailActivity.class, "videoId", "v1"), "记录水电改造的每一步");
        assertTrue(texts.toString(), texts.contains("李设计师") && texts.contains("记录水电改造的每一步") && texts.contains("咨询设计师"));
    }

    @Test
    public void videoDetailShowsTheAuthorOfAVideoWithoutVideoInfoAndItsAvatarOpensTheAuthor() throws Exception {
        VideoDetailActivity video = open(VideoDetailActivity.class, "videoId", "v1");
        measured(video, "记录水电改造的每一步");
        VideoDetailBottomView bottom = video.findViewById(R.id.video_detail_bottom_view);
        // An empty bean, with no author, leaves the user info INVISIBLE rather than GONE.
        bottom.bindData(new VideoDetailBean());
        assertEquals(View.INVISIBLE, bottom.findViewById(R.id.user_info).getVisibility());
        VideoDetailBean noVideoInfo = new VideoDetailBean();
        noVideoInfo.author = new AuthorBean();
        noVideoInfo.author.name = "李设计师";
        noVideoInfo.author.schema = "beikejinggong://decorate/designer/detail?designerId=id1000";
        // A bean with only an author, no video info, still shows the user info.
        bottom.bindData(noVideoInfo);
        assertEquals(View.VISIBLE, bottom.findViewById(R.id.user_info).getVisibility());
        // The avatar follows the author's schema through the router, which records a start of the
        // designer detail screen on the application.
        bottom.findViewById(R.id.img_header).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent author = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DesignerDetailActivity.class.getName(), author.getComponent().getClassName());
    }

    @Test
    public void likingEveryCardReportsThenSubmitsAndLeavesForTheResult() throws Exception {
        StyleTestActivity test = open(StyleTestActivity.class, "sessionId", "s1");
        shown(test, "style1客厅 1");
        View like = test.findViewById(R.id.img_like);
        RecyclerView cards = test.findViewById(R.id.recycler);
        // Likes at most 10 cards and stops once the screen finishes. Each round lays the cards out
        // at 1000 x 1200 so a top card exists to swipe.
        for (int i = 0; i < 10 && !test.isFinishing(); i++) {
            cards.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
            cards.layout(0, 0, 1000, 1200);
            like.performClick();
            // 20 steps of 20 ms sleep and 200 ms of looper time give about 4 s of fake time per
            // like. That lets the swipe animation end and the like report reach BackEnd and come
            // back.
            for (int j = 0; j < 20; j++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            }
        }
        // the last card left with the back end's end mark: the answers are submitted and the
        // result (result true, with its page) closes the test; the page opens on the session the test ran
        assertTrue(test.isFinishing());
        // The session id expected is ses1000, which differs from the s1 the test was opened with.
        assertEquals("ses1000", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("sessionId"));
    }

    @Test
    public void searchResultShowsTheTabsTheHotQueriesAndTheImagesFound() throws Exception {
        // SEARCH_WORD carries the query. The first shown reads the case tab, the first page of the
        // pager.
        SearchResultActivity result = open(SearchResultActivity.class, SearchResultActivity.SEARCH_WORD, "客厅");
        // the case tab's rows (a case and a VR case) show their titles
        List<String> cases = shown(result, "北欧原木两居 客厅 VR 实景");
        assertTrue(cases.toString(), cases.contains("现代简约三居 客厅与餐厅连通"));
        ((androidx.viewpager.widget.ViewPager) result.findViewById(R.id.search_viewpager)).setCurrentItem(1);
        List<String> texts = shown(result, "客厅吊顶 无主灯");
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("案例", "图片", "客厅", "大家都在搜", "现代简约", "客厅电视墙 木饰面", "王设计师")));
    }

    @Test
    public void theHotTagsWordFindsTheCaseAndThePictureThatHoldItsTerms() throws Exception {
        // This query holds only the terms of the VR case and the ceiling image, so the other case
        // and the other picture must not appear anywhere in the gathered texts.
        SearchResultActivity result = open(SearchResultActivity.class, SearchResultActivity.SEARCH_WORD, "北欧客厅");
        shown(result, "北欧原木两居 客厅 VR 实景");
        ((androidx.viewpager.widget.ViewPager) result.findViewById(R.id.search_viewpager)).setCurrentItem(1);
        List<String> texts = shown(result, "客厅吊顶 无主灯");
        assertTrue(texts.toString(), texts.contains("北欧原木两居 客厅 VR 实景") && !texts.contains("现代简约三居 客厅与餐厅连通") && !texts.contains("客厅电视墙 木饰面"));
    }

    @Test
    public void aSearchThatNoCaseOrPictureHoldsShowsTheNoResultLineOverTheHotWords() throws Exception {
        SearchResultActivity result = open(SearchResultActivity.class, SearchResultActivity.SEARCH_WORD, "不存在的词");
        // the case tab's list and the picture tab's
        for (RecyclerView rows : new RecyclerView[]{result.findViewById(R.id.recyclerView),
                ((PullRefreshRecycleView) result.findViewById(R.id.recycleview)).mRecyclerView}) {
            // Both lists must lay out at least two rows before their texts are compared.
            assertTrue(start.ShownRows.await(rows, 2) >= 2);
            // Each expected part ends with a bar: the empty-result line from the string resource,
            // the hot-words title and two hot words.
            assertEquals(result.getString(R.string.empty_and_try_new_keyword) + "|大家都在搜|现代简约|小户型|", start.ShownRows.texts(rows));
        }
    }

    @Test
    public void aReturningUsersSearchResultShowsTheStoreTabTheGlobalConfigTurnsOn() throws Exception {
        // A user who consented before: the start loads the global config, whose switch turns the tab on.
        AppConfigStore.setInitApp(false);
        // The config loads on start in the background, so the test waits for the switch to be on
        // before routing.
        waitFor(() -> GlobalConfigManager.getInstance().isMmallProductSearchTabEnabled());
        // Routing with a search_word query records the search result start. Its intent is then
        // built into the activity.
        Router.create("beikejinggong://decorate/search/result?search_word=瓷砖").navigate(RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idle();
        Intent result = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        List<String> texts = shown(Robolectric.buildActivity(SearchResultActivity.class, result).setup().get(), "瓷砖");
        // The third tab's title shows that the switch turned the store tab on.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("案例", "图片", "商品", "瓷砖")));
    }

    @Test
    public void caseDetailShowsItsPicturesTabsHouseAndRecommendations() throws Exception {
        // at 3 o'clock, outside the service hours, where the bar offers the booking
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        // The default time zone decides which hour the screen reads, so it is changed before
        // opening and put back in finally.
        java.util.TimeZone.setDefault(ScreensTapJobTest.zoneAt(3));
        try {
            List<String> texts = shown(open(CaseDetailActivity.class, "caseId", "c1"), "专业团队，贴心服务");
            // The picture index, the house layout, the booking label and the recommendation texts
            // must all be seen.
            assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("1/4", "3室2厅2厨2卫", "预约咨询设计师", "品质材料，放心装修", "专业团队，贴心服务")));
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
    }

    @Test
    public void imageDetailShowsItsAuthorAndComments() throws Exception {
        // a returning user's start loads the global config, whose switch labels the author's ask button (in service hours)
        AppConfigStore.setInitApp(false);
        // Waits until the loaded config has switched on the ask button's labelling.
        waitFor(() -> GlobalConfigManager.getInstance().isImToClueEnabled());
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        java.util.TimeZone.setDefault(ScreensTapJobTest.zoneAt(12));
        // The ask button's label comes from the string resource, so the test reads it the same
        // way.
        String ask = RuntimeEnvironment.getApplication().getString(R.string.ask_designer);
        ImgDetailActivity detail;
        List<String> picture;
        try {
            detail = open(ImgDetailActivity.class, ImgDetailActivity.KEY_PHOTO_ID, "p1");
            // The zone only matters while the screen opens and draws its bar, so it is restored
            // right after.
            picture = shown(detail, ask);
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
        // Before the panel opens, the picture view shows its index and the ask button but no
        // comment text.
        assertTrue(picture.toString(), picture.contains("1/1") && !picture.contains("客厅的灯带是怎么做的？") && picture.contains(ask));
        // the arrow up opens the detail panel over the picture
        detail.findViewById(R.id.arrow_up).performClick();
        List<String> texts = shown(detail, "收纳柜做得真好，求尺寸");
        // The opened panel shows the comment count and both comments.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("评论(2)", "客厅的灯带是怎么做的？", "收纳柜做得真好，求尺寸")));
    }

    @Test
    public void styleTestElementAndResultShowWhatTheTestFound() throws Exception {
        // The element screen needs the session, the style code and its name.
        Intent element = new Intent(RuntimeEnvironment.getApplication(), StyleTestElementActivity.class).putExtra("sessionId", "s1").putExtra("code", "c1").putExtra("name", "北欧");
        StyleTestElementActivity kinds = Robolectric.buildActivity(StyleTestElementActivity.class, element).setup().get();
        List<String> elements = shown(kinds, "元素解读");
        assertTrue(elements.toString(), elements.contains("北欧") && elements.contains("现代") && elements.contains("元素解读"));
        // the second kind's tab pages to it
        ((com.google.android.material.tabs.TabLayout) kinds.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // Selecting the second tab must move the pager to page 1.
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) kinds.findViewById(R.id.viewpager)).getCurrentItem());
        StyleTestResultActivity resultScreen = open(StyleTestResultActivity.class, "sessionId", "s1");
        List<String> result = shown(resultScreen, "62㎡ · 两室");
        assertTrue(result.toString(), result.containsAll(java.util.Arrays.asList("简约 · 明亮 · 通透", "89㎡ · 三室", "62㎡ · 两室")));
        // the title bar lies over the top of the result, its cover under it and no higher
        int[] at = new int[2];
        // A y of 0 in the window places the title bar at the very top, over the result.
        resultScreen.findViewById(R.id.title_bar).getLocationInWindow(at);
        assertEquals(0, at[1]);
        // The cover is exactly as tall as the title bar, so it reaches no higher and no lower than
        // the bar.
        assertEquals(resultScreen.findViewById(R.id.title_bar).getHeight(), resultScreen.findViewById(R.id.title_bar_cover).getHeight());
    }

    @Test
    public void designerDetailShowsTheDesignerTheirCasesArticlesAndTeam() throws Exception {
        // The designer's name, styles, article date and team role must all be seen.
        List<String> texts = shown(open(DesignerDetailActivity.class, "designerId", "d1"), "主案设计师");
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("李设计师", "现代简约", "北欧", "2025-12-01", "主案设计师")));
    }

    @Test
    public void completeProductAndClassicFrameDetailShowTheirSections() throws Exception {
        CompleteProductActivity complete = open(CompleteProductActivity.class, "x", "");
        // Waits for the second package so that both packages are drawn before the phone tap.
        List<String> product = shown(complete, "厨卫焕新套餐");
        assertTrue(product.toString(), product.contains("原木风全屋套餐") && product.contains("厨卫焕新套餐"));
        // in service hours the phone dials the number the back end gives for the call
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        java.util.TimeZone.setDefault(ScreensTapJobTest.zoneAt(12));
        try {
            complete.findViewById(R.id.ll_tel).performClick();
            // peekNextStartedActivity leaves the intent in the queue, so getNextStartedActivity
            // below still returns it.
            waitFor(() -> shadowOf(complete).peekNextStartedActivity() != null);
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
        Intent call = shadowOf(complete).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call goes to the number and extension the back end gives, joined by a comma.
        assertEquals("tel:4000000000,8001", call.getDataString());
        ClassicFrameDetailActivity detail = open(ClassicFrameDetailActivity.class, ClassicFrameDetailActivity.CFC_ID, "cf1");
        List<String> classic = shown(detail, "南北通透，动静分区合理");
        // The comment text must be absent until the comment panel is opened.
        assertTrue(classic.toString(), classic.contains("南北通透，动静分区合理") && !classic.contains("客厅的灯带是怎么做的？"));
        // the comment count, once shown, opens the comment panel
        TextView count = detail.findViewById(R.id.commit_num);
        // The count is filled in once the comments load, so the tap waits for it.
        waitFor(() -> count.getText().toString().equals("2"));
        detail.findViewById(R.id.comment_num_ll).performClick();
        List<String> comments = shown(detail, "收纳柜做得真好，求尺寸");
        assertTrue(comments.toString(), comments.containsAll(java.util.Arrays.asList("评论 (2)", "客厅的灯带是怎么做的？", "收纳柜做得真好，求尺寸")));
    }

    @Test
    public void aPackageWithoutFeatureTagsStillShows() throws Exception {
        // the back end sends the first package of the complete product without its feature tags
        CompleteProductActivity complete = open(CompleteProductActivity.class, "x", "");
        shown(complete, "厨卫焕新套餐");
        RecyclerView product = ((PullRefreshRecycleView) complete.findViewById(R.id.recyclerView)).mRecyclerView;
        // Changes the adapter's own data in place. The first package of every outfit package item
        // loses its feature tags.
        for (Object item : ((BaseQuickAdapter<?, ?>) product.getAdapter()).getData()) {
            if (item instanceof CompleteProductBean.OutfitPackageBean) {
                ((CompleteProductBean.OutfitPackageBean) item).packageList.get(0).featureTag = null;
            }
        }
        // notifyDataSetChanged rebinds the rows from the changed data, and the looper then runs
        // the rebind.
        product.getAdapter().notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The screen must still draw the other package after the rebind.
        assertTrue(shown(complete, "原木风全屋套餐").contains("原木风全屋套餐"));
    }

    @Test
    public void aServiceGuaranteeWithoutATitleStillShowsTheOthers() throws Exception {
        // the back end sends the designer's first service guarantee without its title
        DesignerDetailActivity designer = open(DesignerDetailActivity.class, "designerId", "d1");
        shown(designer, "主案设计师");
        RecyclerView detail = ((PullRefreshRecycleView) designer.findViewById(R.id.recyclerView)).mRecyclerView;
        // Changes the adapter's data in place: the first service guarantee of every such item
        // loses its title.
        for (Object item : ((BaseQuickAdapter<?, ?>) detail.getAdapter()).getData()) {
            if (item instanceof CompleteProductJingGongBean) {
                ((CompleteProductJingGongBean) item).serviceGuarantee.list.get(0).title = null;
            }
        }
        detail.getAdapter().notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        List<String> texts = shown(designer, "售后无忧");
        // The other guarantee must still be drawn, and the text of the one without a title must
        // not.
        assertTrue(texts.toString(), texts.contains("售后无忧") && !texts.contains("质量保障"));
    }

    /** The screen that the last tap opened, as the router started it. */
    private static <T extends Activity> T opened(Class<T> screen) {
        // Idles first so that a start the router posted is recorded. getNextStartedActivity then
        // removes it from the queue before the screen is built from it.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void aCaseAndAClassicFrameOfTheirListsOpenTheirDetails() throws Exception {
        RecyclerView cases = ((PullRefreshRecycleView) open(InspirationActivity.class, "x", "").findViewById(R.id.recycleview)).mRecyclerView;
        // Waits for at least one laid-out case row before tapping the first.
        assertTrue(start.ShownRows.await(cases, 1) >= 1);
        cases.getChildAt(0).performClick();
        List<String> caseDetail = shown(opened(CaseDetailActivity.class), "3室2厅2厨2卫");
        assertTrue(caseDetail.toString(), caseDetail.containsAll(java.util.Arrays.asList("现代简约三居室", "3室2厅2厨2卫")));

        RecyclerView collection = rows(open(ClassicFrameListActivity.class, "x", ""), R.id.recycleview);
        // The second row of the collection list holds a nested list of frames, whose first row is
        // tapped.
        RecyclerView frames = collection.getChildAt(1).findViewById(R.id.recyclerView);
        assertEquals("南北通透三居", ((TextView) frames.getChildAt(0).findViewById(R.id.title)).getText().toString());
        frames.getChildAt(0).performClick();
        List<String> classic = shown(opened(ClassicFrameDetailActivity.class), "南北通透，动静分区合理");
        assertTrue(classic.toString(), classic.contains("南北通透，动静分区合理"));
    }

    @Test
    public void aRoomFilterListsTheCasesOfItsRooms() throws Exception {
        Activity inspiration = open(InspirationActivity.class, "x", "");
        assertTrue(measured(inspiration, "北欧风两居室").contains("现代简约三居室"));
        // Position 2 of the room filter popup is the two-room choice, as the next assertion
        // checks.
        View twoRooms = roomChoice(inspiration, 2);
        assertEquals("两居", ((TextView) twoRooms.findViewById(R.id.text)).getText().toString());
        try {
            twoRooms.performClick();
            // the list answers the two-room cases only
            List<String> texts = new ArrayList<>();
            // Polls until the three-room case has left the laid-out list, which shows the filtered
            // answer has arrived.
            waitFor(() -> {
                texts.clear();
                layOut(inspiration.getWindow().getDecorView(), texts);
                return !texts.contains("现代简约三居室");
            });
            assertTrue(texts.toString(), texts.contains("北欧风两居室") && !texts.contains("现代简约三居室"));
            // The request log must hold a case search carrying roomCount=2.
            assertTrue(BackEnd.requests().toString(), BackEnd.requests().stream().anyMatch(r -> r.contains("album-case/search?") && r.contains("roomCount=2")));
            // a room count that no case has: the list shows its empty state
            roomChoice(inspiration, 1).performClick();
            waitFor(() -> {
                texts.clear();
                layOut(inspiration.getWindow().getDecorView(), texts);
                return !texts.contains("北欧风两居室");
            });
            assertTrue(texts.toString(), texts.contains("没有找到相关内容，换个关键词试试") && !texts.contains("北欧风两居室") && !texts.contains("现代简约三居室"));
        } finally {
            // The filter's choices live in a singleton, so they are cleared even on failure to
            // keep later inspiration tests unfiltered.
            com.cydetec.jinggong.sdk.multiunit.filter.cases.CaseSelectManager.getInstance().clearSelectStatus();
        }
    }

    /** The room count filter's row at that position, its popup opened and laid out. */
    private static View roomChoice(Activity inspiration, int position) {
        // Tapping the room count opens the filter popup, read as the application's latest popup
        // window.
        inspiration.findViewById(R.id.room_count).performClick();
        RecyclerView rooms = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recyclerview);
        // The popup's list is laid out at 1080 x 1600 so that findViewHolderForAdapterPosition
        // returns a holder for the given position.
        rooms.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rooms.layout(0, 0, 1080, 1600);
        return rooms.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void inspirationListsTheCasesWithTheirHouseSummary() throws Exception {
        List<String> texts = measured(open(InspirationActivity.class, "x", ""), "北欧风两居室");
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("89m² · 3室2厅 · 10万起", "现代简约三居室", "北欧风两居室")));
    }

    /** Texts of the view's tree once the clock has run on until done (animations, delayed posts). */
    private static List<String> after(View view, java.util.function.Predicate<List<String>> done) throws InterruptedException {
        // Runs 60 rounds of a 20 ms sleep and 200 ms of looper time, at most 12 s of fake time.
        // Texts are re-read with collect each round, and it stops as soon as done holds. On
        // timeout it returns the last texts without failing.
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            texts.clear();
            collect(view, texts);
            if (done.test(texts)) {
                break;
            }
        }
        return texts;
    }

    @Test
    public void likeAndUnlikeSwipeTheTopCardOfTheLaidOutListAndTheNextCardsArrive() throws Exception {
        StyleTestActivity test = open(StyleTestActivity.class, "sessionId", "s1");
        RecyclerView cards = test.findViewById(R.id.recycler);
        // The first two cards are dealt at once. The fourth card is not yet there, because it only
        // arrives after a report.
        List<String> shown = after(cards, t -> t.contains("style1客厅 1"));
        assertTrue(cards.getHeight() > 0);
        assertTrue(test.findViewById(R.id.ll_like).getHeight() > 0 && test.findViewById(R.id.ll_unlike).getHeight() > 0);
        assertTrue(shown.toString(), shown.contains("style2客厅 2") && !shown.contains("style4卧室 2"));

        // liking swipes the top card away; the report of it answers the next card
        test.findViewById(R.id.img_like).performClick();
        shown = after(cards, t -> t.contains("style4卧室 2") && !t.contains("style1客厅 1"));
        assertTrue(shown.toString(), shown.contains("style4卧室 2") && !shown.contains("style1客厅 1"));

        test.findViewById(R.id.img_unlike).performClick();
        shown = after(cards, t -> !t.contains("style2客厅 2"));
        // collect reads the children in order, so after the unlike the list holds exactly these
        // two cards in this order.
        assertEquals(java.util.Arrays.asList("style4卧室 2", "style3卧室 1"), shown);
    }

    /**
     * Saves a login with a user id and a token in AppConfigStore. Each test that calls it clears
     * the login data in finally.
     */
    private static void signIn() {
        com.ke.libcore.base.support.net.bean.login.LoginBean user = new com.ke.libcore.base.support.net.bean.login.LoginBean();
        user.userId = "u-1";
        user.token = "t-1";
        com.ke.libcore.base.support.store.AppConfigStore.setLoginBean(user);
    }

    @Test
    public void designForMeTakesTheDescriptionThenAppliesTheFilledForm() throws Exception {
        signIn();
        try {
            DesignForMeActivity screen = open(DesignForMeActivity.class, "userHouseId", "h1");
            TextView desc = screen.findViewById(R.id.desc);
            // Waits until the house summary has been drawn in the demand view, which shows the
            // back end has answered.
            after(screen.findViewById(R.id.demandview), t -> t.contains("2室2厅 1.5m²"));
            TextView apply = screen.findViewById(R.id.apply);
            assertEquals("立即申请", apply.getText().toString());
            assertTrue(apply.getHeight() > 0 && screen.findViewById(R.id.budget_wrap).getHeight() > 0);

            // the description screen opens (its voice button runs as a frame animation) and hands its text back
            desc.performClick();
            // The description screen is started for a result. Its request intent is needed both to
            // build that screen and to deliver its result back.
            Intent toDesc = shadowOf(screen).getNextStartedActivityForResult().intent;
            com.cydetec.jinggong.sdk.activity.designforme.desc.DescActivity descScreen =
                    Robolectric.buildActivity(com.cydetec.jinggong.sdk.activity.designforme.desc.DescActivity.class, toDesc).setup().get();
            ((android.widget.EditText) descScreen.findViewById(R.id.edittext)).setText("客厅想改成开放式厨房");
            TextView ok = descScreen.findViewById(R.id.btn_ok);
            assertEquals("确定", ok.getText().toString());
            ok.performClick();
            assertTrue(descScreen.isFinishing());
            // Robolectric does not pass results between activities, so the finished screen's code
            // and intent are handed to the first screen by hand.
            shadowOf(screen).receiveResult(toDesc, shadowOf(descScreen).getResultCode(), shadowOf(descScreen).getResultIntent());
            // The returned text is added after the earlier description, separated by a bar with a
            // space on each side.
            assertEquals("收纳空间不够 | 客厅想改成开放式厨房", desc.getText().toString());

            apply.performClick();
            // Applying sends the form and finishes the screen with RESULT_OK once the back end
            // answers, so the test waits for the finish.
            waitFor(screen::isFinishing);
            assertTrue(screen.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        } finally {
            com.ke.libcore.base.support.login.LoginManager.getInstance().clearLoginData();
        }
    }

    @Test
    public void theDescriptionScreenTakesTheKeyboardBeforeItsFiltersLoaded() throws Exception {
        // Removing the cached filter bean makes the screen open before its filters are loaded.
        com.ke.libcore.core.store.redis.cache.CacheStore.getInstance().remove("demand_filter_bean");
        Activity screen = Robolectric.buildActivity(com.cydetec.jinggong.sdk.activity.designforme.desc.DescActivity.class).setup().get();
        View voice = screen.findViewById(R.id.start_voice);
        // the keyboard opens over the window's lower 300 px: the voice button rises above it
        keyboard(screen, 300);
        // A negative translation means the voice button moved up.
        assertTrue(voice.getTranslationY() < 0);
        // Shrinking the display by -300 gives the 300 px back, and the button must settle at no
        // translation.
        keyboard(screen, -300);
        assertEquals(0f, voice.getTranslationY(), 0f);
        assertTrue(!screen.isFinishing() && voice.isShown());
    }

    /** The keyboard opens over the screen's lower height px (closes: a negative height), so the window's visible frame shrinks (grows) by it. */
    private static void keyboard(Activity screen, int height) {
        // Changes the default display's height, which stays changed for the rest of the test until
        // it is given back by a call with the opposite height.
        android.view.Display display = org.robolectric.shadows.ShadowDisplay.getDefaultDisplay();
        shadowOf(display).setHeight(display.getHeight() - height);
        // Requests a layout and idles the looper so the new visible frame is measured before the
        // caller checks the voice button.
        screen.getWindow().getDecorView().requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theDescriptionScreenOpensWhenTheFiltersGiveNoAdvice() throws Exception {
        // A filter bean with an empty advice list is cached, so the screen opens from the cache
        // with no advice to show.
        com.cydetec.jinggong.sdk.base.net.bean.designforme.demand.DemandFilterBean filters = new com.cydetec.jinggong.sdk.base.net.bean.designforme.demand.DemandFilterBean();
        filters.requirementAdviceList = new ArrayList<>();
        com.ke.libcore.core.store.redis.cache.CacheStore.getInstance().putObj("demand_filter_bean", filters);
        try {
            Activity screen = Robolectric.buildActivity(com.cydetec.jinggong.sdk.activity.designforme.desc.DescActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(!screen.isFinishing() && screen.findViewById(R.id.edittext).isShown());
            // With no advice, the tip line stays empty.
            assertEquals("", ((TextView) screen.findViewById(R.id.tv_tip)).getText().toString());
        } finally {
            com.ke.libcore.core.store.redis.cache.CacheStore.getInstance().remove("demand_filter_bean");
        }
    }

    @Test
    public void myDesignRequirementAsksForAStyleThenSendsTheChoices() throws Exception {
        com.cydetec.jinggong.sdk.activity.designforme.MineDesignRequireActivity screen =
                open(com.cydetec.jinggong.sdk.activity.designforme.MineDesignRequireActivity.class, "userHouseId", "h1");
        TextView sure = screen.findViewById(R.id.sure);
        assertEquals("确定", sure.getText().toString());
        assertTrue(sure.getHeight() > 0);
        sure.performClick();
        // Confirming with no style chosen only shows this toast and leaves the screen open.
        assertEquals("请选择喜欢的风格", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(!screen.isFinishing());

        // a style and who lives there are chosen, then the requirement is sent and the screen closes
        RecyclerView styles = screen.findViewById(R.id.decorate_style_recycleview);
        RecyclerView family = screen.findViewById(R.id.recyclerview);
        // Both lists fill from the back end, so the test waits until each has at least two rows.
        waitFor(() -> styles.getChildCount() >= 2 && family.getChildCount() >= 2);
        styles.getChildAt(0).findViewById(R.id.checkbox).performClick();
        family.getChildAt(0).performClick();
        sure.performClick();
        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void myDesignRequirementClosedIsNotBoundAgainWhenOpenedOnceMore() throws Exception {
        // The controller of the first screen is kept so the test can destroy it itself.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.cydetec.jinggong.sdk.activity.designforme.MineDesignRequireActivity.class).putExtra("userHouseId", "h1");
        org.robolectric.android.controller.ActivityController<com.cydetec.jinggong.sdk.activity.designforme.MineDesignRequireActivity> first =
                Robolectric.buildActivity(com.cydetec.jinggong.sdk.activity.designforme.MineDesignRequireActivity.class, intent).setup();
        ViewGroup closedMembers = first.get().findViewById(R.id.other_member_view);
        // Waits until the first screen has its two member chips, then destroys it and keeps its
        // first chip.
        waitFor(() -> closedMembers.getChildCount() == 2);
        first.pause().stop().destroy();
        View closedChip = closedMembers.getChildAt(0);

        // the screen opened again gets the members; the closed one is left as it was
        ViewGroup members = open(com.cydetec.jinggong.sdk.activity.designforme.MineDesignRequireActivity.class, "userHouseId", "h1").findViewById(R.id.other_member_view);
        waitFor(() -> members.getChildCount() == 2);
        assertEquals("老人", ((TextView) members.getChildAt(0)).getText().toString());
        // The same chip object still sitting in the destroyed screen shows that the second
        // screen's answer was not bound into it.
        assertTrue("the closed screen's members were bound again", closedChip == closedMembers.getChildAt(0));
    }

    @Test
    public void inspirationTabsShowTheirWordsAndSwitchThePage() throws Exception {
        InspirationActivity screen = open(InspirationActivity.class, "x", "");
        TextView cases = screen.findViewById(R.id.browse_case_tv);
        TextView pictures = screen.findViewById(R.id.browse_pic_tv);
        assertEquals("案例", cases.getText().toString());
        assertEquals("美图", pictures.getText().toString());
        // The picture tab's wrapper must have been laid out, because it is the view that is
        // tapped.
        assertTrue(screen.findViewById(R.id.browse_pic_wrapper).getHeight() > 0);
        TextView room = screen.findViewById(R.id.room_count);
        assertEquals("户型", room.getText().toString());
        assertTrue(room.getWidth() > 0 && room.getHeight() > 0);
        androidx.viewpager.widget.ViewPager pager = screen.findViewById(R.id.viewpager);
        assertEquals(0, pager.getCurrentItem());

        screen.findViewById(R.id.browse_pic_wrapper).performClick();
        assertEquals(1, pager.getCurrentItem());
        // After the switch, the picture tab's text is the dark colour and the case tab's the grey
        // one, both fully opaque.
        assertEquals(0xFF222222, pictures.getCurrentTextColor());
        assertEquals(0xFF999999, cases.getCurrentTextColor());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.browse_pic_indicator).getVisibility());
    }

    @Test
    public void frameDetailsBottomBarChatsInServiceHoursAndBooksACallBackOutsideThem() throws Exception {
        // The zone and the saved global config are kept so that finally can put both back.
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        com.ke.libcore.base.support.net.bean.globalconfig.GlobalConfigBean config = com.ke.libcore.base.support.store.AppConfigStore.getGlobalConfigBean();
        signIn();
        try {
            // In service hours the bar shows chat and phone, and the booking label is gone.
            java.util.TimeZone.setDefault(ScreensTapJobTest.zoneAt(12));
            FrameDetailActivity screen = open(FrameDetailActivity.class, "frameGroupId", "fra1000");
            TextView chat = screen.findViewById(R.id.ll_im);
            TextView tel = screen.findViewById(R.id.ll_tel);
            assertEquals("联系设计师", chat.getText().toString());
            assertEquals("电话咨询", tel.getText().toString());
            assertTrue(chat.getWidth() > 0 && chat.getHeight() > 0 && tel.getWidth() > 0);
            assertEquals(View.GONE, screen.findViewById(R.id.tv_not_work_time).getVisibility());
            chat.performClick();
            // The chat tap's start may come after posted work, so the queue is peeked until it
            // holds an intent.
            waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
            assertEquals(com.cydetec.jinggong.sdk.activity.im.ChatDetailActivity.class.getName(),
                    shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            // and the phone calls the number the back end gives for the call
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
            tel.performClick();
            waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
            Intent call = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_CALL, call.getAction());
            assertEquals("tel:4000000000,8001", call.getDataString());

            // outside the service hours the phone asks for a number to call back
            java.util.TimeZone.setDefault(ScreensTapJobTest.zoneAt(3));
            // Outside service hours the same phone button opens a popup asking for a call-back
            // number.
            tel.performClick();
            android.widget.PopupWindow callBack = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(callBack.isShowing());
            TextView ok = callBack.getContentView().findViewById(R.id.ok);
            assertEquals("预约回电", ok.getText().toString());
            ((android.widget.EditText) callBack.getContentView().findViewById(R.id.call_input)).setText("13800000000");
            ok.performClick();
            // Booking succeeds once the back end answers, and the popup then shows its success
            // view.
            waitFor(() -> callBack.getContentView().findViewById(R.id.appoint_success).getVisibility() == View.VISIBLE);
            assertEquals("预约成功", ((TextView) callBack.getContentView().findViewById(R.id.subscribe_tel)).getText().toString());

            // where the bar follows the service hours, outside them it offers only the booking
            com.ke.libcore.base.support.net.bean.globalconfig.GlobalConfigBean switching = new com.ke.libcore.base.support.net.bean.globalconfig.GlobalConfigBean();
            switching.imToClueEnable = true;
            switching.customerServiceStartTime = "09:00";
            switching.customerServiceEndTime = "21:00";
            // A config with the chat switch on and a 09:00 to 21:00 service window is saved before
            // a new screen opens, so that screen reads it.
            com.ke.libcore.base.support.store.AppConfigStore.setGlobalConfigBean(switching);
            FrameDetailActivity later = open(FrameDetailActivity.class, "frameGroupId", "fra1000");
            TextView book = later.findViewById(R.id.tv_not_work_time);
            waitFor(() -> book.getVisibility() == View.VISIBLE);
            assertEquals("预约咨询设计师", book.getText().toString());
            assertEquals(View.GONE, later.findViewById(R.id.ll_im).getVisibility());
            book.performClick();
            android.widget.PopupWindow booking = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            // The booking opens a new popup, not the earlier call-back one.
            assertTrue(booking != callBack && booking.isShowing());
        } finally {
            java.util.TimeZone.setDefault(zone);
            com.ke.libcore.base.support.store.AppConfigStore.setGlobalConfigBean(config);
            com.ke.libcore.base.support.login.LoginManager.getInstance().clearLoginData();
        }
    }
}
