/*
 * Robolectric tests of the site log activity, opened with a project id against the stub back end.
 * Most tests build the activity, poll with waitFor until the answer has been bound, then lay out
 * views, tap them and read the intent Robolectric records as started. Two tests point the app at a
 * separate ApiStubServer for a different evaluation answer. Another swaps the mock web server's
 * dispatcher to serve a feed it changes between two loads. Started intents are consumed one at a
 * time from Robolectric's queue, so each check reads the intent its own tap produced.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.sitlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.newhouse.evaluate.NewHouseCommonEvaluateDialog;
import com.cydetec.jinggong.sdk.activity.main.newhouse.video.NewHouseVideoActivity;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.ShadowMMKVStart;
import com.ke.libcore.base.support.store.AppConfigStore;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import apistub.ApiStubServer;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import start.BackEnd;

/** The site log (route decorate/sitelog): the site's feed of the working stage, and the stage's evaluation dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
public class SiteLogActivityTest {
    /**
     * The back end is started before the activity is built, and setup runs it through to a
     * resumed, visible state.
     */
    private static SiteLogActivity open() {
        BackEnd.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SiteLogActivity.class).putExtra("project_id", "PO20260001");
        return Robolectric.buildActivity(SiteLogActivity.class, intent).setup().get();
    }

    /**
     * Polls up to 100 times: each round sleeps 50 ms so answers can arrive, then idles the main
     * looper to run what they posted. That gives about five seconds before the final assertion
     * fails.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The shown dialog with a title and a question, or null. */
    private static Dialog asked() {
        // Scans every shown dialog rather than only the latest one, returning the first that has
        // both a title and a content view.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(R.id.tv_title) != null && dialog.findViewById(R.id.tv_content) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** The view showing the text, or null. */
    private static View showing(View view, String text) {
        // contentEquals compares the shown CharSequence, styled or not, against the wanted text
        // exactly. A partial match does not count.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // Depth-first over the children in order, so the first match in layout order wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = showing(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theFeedShowsTheSitesNewsAndItsNewHomeTimeOpensTheSitesVideo() throws Exception {
        // The feed is the RecyclerView held inside the pull-to-refresh view.
        RecyclerView feed = ((PullRefreshRecycleView) open().findViewById(R.id.recycleview)).mRecyclerView;
        // Three rows must be in the adapter before the texts are searched.
        waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() >= 3);
        // An exact 1000 by 6000 layout makes the RecyclerView create row views for everything that
        // fits. Rows outside its height would have no views for showing to find.
        feed.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        feed.layout(0, 0, 1000, 6000);
        assertTrue(showing(feed, "今日施工播报") != null && showing(feed, "水路打压测试完成，压力稳定") != null);

        View row = showing(feed, "新家时光：水电阶段完工");
        // The matched text view is not itself the tap target, so the walk goes up to the nearest
        // clickable ancestor.
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent video = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewHouseVideoActivity.class.getName(), video.getComponent().getClassName());
        // The tapped row passes its own video id, nh1, on to the video screen.
        assertEquals("nh1", video.getStringExtra("videoId"));
    }

    @Test
    public void theProgressBlockShowsItsRingAndStatusAndOpensTheSchedule() throws Exception {
        SiteLogActivity log = open();
        // Waits for the progress block to be laid out with a height, since its size is checked
        // below.
        waitFor(() -> log.findViewById(R.id.layout_process) != null && log.findViewById(R.id.layout_process).getHeight() > 0);
        View progress = log.findViewById(R.id.layout_process);
        TextView status = log.findViewById(R.id.tv_percent);
        View ring = log.findViewById(R.id.schedule_progressbar);
        assertEquals("水电施工中", status.getText().toString());
        // the ring and the status lie inside the block that takes the tap
        assertTrue(status.getParent() == progress && ring.getParent() == progress);
        assertTrue(status.getWidth() > 0 && ring.getWidth() > 0 && ring.getHeight() > 0);
        // The tap goes to the block itself, which holds both the ring and the status.
        progress.performClick();
        Intent schedule = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.cydetec.jinggong.sdk.activity.schedule.ScheduleActivity", schedule.getComponent().getClassName());
    }

    @Test
    public void theStagesEvaluationDialogAsksTheServedQuestion() throws Exception {
        open();
        // the question's dialog, whichever other dialog (the page's loading one) came last
        waitFor(() -> asked() != null);
        // Looked up again because the lambda's result is not kept.
        Dialog ask = asked();
        assertTrue(ask.isShowing());
        assertEquals("施工满意度评价", ((TextView) ask.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("您对水电阶段的施工满意吗？", ((TextView) ask.findViewById(R.id.tv_content)).getText().toString());

        // its five stars are laid out where a finger reaches them; the fourth rates the stage 4
        ViewGroup stars = ask.findViewById(R.id.nps_evaluate_rating);
        // The stars are only sized once the dialog has been laid out, so their size is waited for
        // before it is checked.
        waitFor(() -> stars.getHeight() > 0);
        assertEquals(5, stars.getChildCount());
        // Index 3 is the fourth star, which the screen reports as score "4" together with the
        // served satisfyId s1.
        View fourth = stars.getChildAt(3);
        assertTrue(fourth.getWidth() > 0 && fourth.getHeight() > 0);
        fourth.performClick();
        Intent evaluation = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("4", evaluation.getStringExtra("score"));
        assertEquals("s1", evaluation.getStringExtra("satisfyId"));
        // Rating also closes the dialog.
        assertTrue(!ask.isShowing());
    }

    @Test
    public void theNewKindOfEvaluationAsksItsQuestionWithChoicesSideBySide() throws Exception {
        // BackEnd.start comes first; the base URL is then pointed at a stub served from the
        // new-evaluation resource folder.
        BackEnd.start();
        // a back end whose stage evaluation is the new kind: one question with two choices
        ApiStubServer evaluating = new ApiStubServer(new File(SiteLogActivityTest.class.getResource("/apistub/new-evaluation").toURI()));
        AppConfigStore.setBaseUrl(evaluating.start());
        // The factory is initialised again after the URL change and before the activity is built.
        RetrofitFactory.init(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SiteLogActivity.class).putExtra("project_id", "PO20260001");
        Robolectric.buildActivity(SiteLogActivity.class, intent).setup();
        // Here the evaluation dialog is expected to be the latest one, unlike the star case, which
        // uses asked.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof NewHouseCommonEvaluateDialog);
        Dialog ask = ShadowDialog.getLatestDialog();
        TextView yes = ask.findViewById(R.id.tv_left);
        TextView no = ask.findViewById(R.id.tv_right);
        // Width checks are only meaningful after layout, hence the wait.
        waitFor(() -> yes.getWidth() > 0);
        assertEquals("施工满意度评价", ((TextView) ask.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("满意", yes.getText().toString());
        // A single line shows the label is not squeezed.
        assertEquals(1, yes.getLineCount());
        // The right choice starts at or past the left choice's right edge, so the two sit side by
        // side rather than stacked.
        assertTrue(no.getLeft() >= yes.getRight() && no.getWidth() > 0 && no.getHeight() > 0);

        yes.performClick();
        Intent evaluation = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The left choice sends the question's code q1 and its own score code c1.
        assertEquals("q1", evaluation.getStringExtra("questionCode"));
        assertEquals("c1", evaluation.getStringExtra("scoreCode"));
        assertTrue(!ask.isShowing());
        // The stub is stopped and the usual back end started again before the test ends.
        evaluating.shutdown();
        BackEnd.start();
    }

    @Test
    public void aTurnOfTheScreenStillShowsOneFeed() throws Exception {
        BackEnd.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SiteLogActivity.class).putExtra("project_id", "PO20260001");
        // setup takes the activity to resumed, so recreate below runs a full stop, destroy and
        // rebuild.
        ActivityController<SiteLogActivity> controller = Robolectric.buildActivity(SiteLogActivity.class, intent).setup();
        // rotation: the screen is made again from its saved state
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup root = controller.get().findViewById(R.id.root_layout);
        // After recreation the root holds one child, the feed, rather than a second copy added on
        // restore.
        assertEquals(1, root.getChildCount());
        assertTrue(root.getChildAt(0).findViewById(R.id.recycleview) != null);
    }

    /**
     * The site log's feed first holds one acceptance report whose report and water report open
     * their files; a pull to refresh then answers the report again without the link named
     * (schema, or water), and the report row is bound anew. Returns what a tap on that image of
     * the refreshed report started, or null.
     */
    private static Intent tapAfterARefreshWithout(String link, int image) throws Exception {
        // The mock web server BackEnd exposes; its current dispatcher is kept to answer every path
        // but the feed and to be put back at the end.
        MockWebServer server = BackEnd.webServer();
        Dispatcher files = server.getDispatcher();
        // Both links open the same PDF through the file-browse route and differ only in the title
        // after title_bar_name. An intent carrying that title therefore came from one of these
        // links.
        String file = "beikejinggong://decorate/filebrowse?url=" + server.url("/doc/report.pdf") + "&title_bar_name=";
        org.json.JSONObject report = new org.json.JSONObject().put("title", "水电验收报告").put("content", "水电验收合格")
                .put("imageUrl", server.url("/img/report_1.png").toString()).put("acceptanceResult", 1).put("schema", file + "水电验收报告")
                .put("author", new org.json.JSONObject().put("name", "王监理").put("role", "监理"))
                .put("waterReport", new org.json.JSONObject().put("title", "闭水报告")
                        .put("imageUrl", server.url("/img/water_1.png").toString()).put("schema", file + "闭水报告"));
        // item holds report by reference, so later edits to report show when item is serialised
        // again.
        org.json.JSONObject item = new org.json.JSONObject().put("contentId", "f0").put("type", "acceptanceReport")
                .put("date", "2026-12-15").put("acceptanceReport", report);
        // A one-element array lets the anonymous dispatcher read a body that the test replaces
        // after the first load.
        String[] feed = {new org.json.JSONObject().put("code", 2000).put("data", new org.json.JSONObject().put("isMore", 0)
                .put("list", new org.json.JSONArray().put(item))).toString()};
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                // Only feed requests get the hand-built body; anything else, such as the images,
                // goes to the original dispatcher.
                return request.getPath().contains("middle-decoration/feed") ? new MockResponse().setBody(feed[0]) : files.dispatch(request);
            }
        });
        try {
            PullRefreshRecycleView recycle = open().findViewById(R.id.recycleview);
            RecyclerView list = recycle.mRecyclerView;
            // The report makes at least one row, and the check asks for two before searching.
            waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1000, 6000);
            assertTrue(showing(list, "水电验收报告") != null);

            // the same report, now with 整改后 in its text and without the link
            ("schema".equals(link) ? report : report.getJSONObject("waterReport")).remove("schema");
            report.put("content", "整改后验收合格");
            // The body is rebuilt from the edited objects, so the second load serves the changed
            // content and the missing link.
            feed[0] = new org.json.JSONObject(feed[0]).put("data", new org.json.JSONObject().put("isMore", 0)
                    .put("list", new org.json.JSONArray().put(item))).toString();
            // Calls the refresh callback directly in place of a pull gesture.
            recycle.onRefreshBegin(null);
            // Each round lays the list out again so that a row rebound with the new text gets a
            // view showing could find.
            waitFor(() -> {
                list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1000, 6000);
                return showing(list, "整改后验收合格") != null;
            });
            // Empties Robolectric's queue of started intents, so the one read after the tap can
            // only come from the tap.
            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
                // what the page started before the tap
            }
            View shown = showing(list, "整改后验收合格");
            // Climbs to the list's direct child, the refreshed report row, so the image is looked
            // up within that row only.
            while (shown.getParent() != list) {
                shown = (View) shown.getParent();
            }
            shown.findViewById(image).performClick();
            return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } finally {
            // The dispatcher is put back even when an assertion fails, so later tests on this
            // server get their usual answers.
            server.setDispatcher(files);
        }
    }

    @Test
    public void aRefreshedReportWithoutItsLinkOpensNoEarlierReport() throws Exception {
        Intent opened = tapAfterARefreshWithout("schema", R.id.img_acceptance_report);
        // Either nothing starts, or what starts has no title_bar_name extra; a title there would
        // mean the refreshed row reused the first load's report link.
        assertEquals(null, opened == null ? null : opened.getStringExtra("title_bar_name"));
    }

    @Test
    public void aRefreshedReportWithoutItsWaterReportLinkOpensNoEarlierWaterReport() throws Exception {
        // The same check for the water report image, after its own link was removed.
        Intent opened = tapAfterARefreshWithout("water", R.id.img_water_report);
        assertEquals(null, opened == null ? null : opened.getStringExtra("title_bar_name"));
    }
}
