/*
 * Drives the nearby map's site list and store list in Robolectric against the stub back end, or in
 * one test a MockWebServer. Network answers arrive asynchronously, so waitFor and ShownRows poll
 * while running the main looper until the rows appear. The site list's adapter data holds a total
 * header followed by the sites, so two sites give three rows. The paging test checks that a second
 * page adds only sites. The last test hands the list a filter whose first area has no business
 * circles and presses reset in the area popup.
 */
package com.cydetec.jinggong.sdk.activity.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.map.list.MapConstructionListActivity;
import com.cydetec.jinggong.sdk.activity.map.list.MapStoreListActivity;
import com.cydetec.jinggong.sdk.activity.map.widget.CheckListView;
import com.ke.libcore.base.support.net.bean.map.MapFilter;
import com.ke.libcore.base.support.net.bean.map.nearby.MapSiteItem;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.ShadowMMKVStart;
import com.ke.libcore.base.support.store.AppConfigStore;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.support.net.factory.RetrofitFactory;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import apistub.ApiStubServer;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import start.BackEnd;
import start.ShownRows;

/** The nearby map's lists: the sites (opened from the map's list button; pages append under one total header) and the stores. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
public class MapConstructionListTest {
    /**
     * Returns the adapter's backing data with the header included: row 0 is the total and the
     * sites follow.
     */
    private static List<?> rows(MapConstructionListActivity activity) {
        PullRefreshRecycleView refresh = activity.findViewById(R.id.recycleview);
        return ((BaseQuickAdapter<?, ?>) refresh.mRecyclerView.getAdapter()).getData();
    }

    /**
     * Polls up to 100 times, sleeping 50 ms and then running the main looper's pending tasks, so
     * about five seconds at most. The final assert fails the test if the condition never held.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void theMapsListButtonOpensTheSitesUnderTheirTotal() throws Exception {
        BackEnd.start();
        NewMapNearbyActivity map = Robolectric.buildActivity(NewMapNearbyActivity.class).setup().get();
        TextView card = map.findViewById(R.id.map_bottom_view).findViewById(R.id.title);
        // Waits until the map's card title is filled, so the site data is in before the list
        // button is pressed.
        waitFor(() -> card.getText().length() > 0);
        ((CheckListView) map.findViewById(R.id.check_list)).text_layout.performClick();
        // Robolectric records the launch instead of performing it. The recorded intent, extras
        // included, is used below to build the list screen.
        Intent started = shadowOf(map).getNextStartedActivity();
        assertEquals(MapConstructionListActivity.class.getName(), started.getComponent().getClassName());

        MapConstructionListActivity list = Robolectric.buildActivity(MapConstructionListActivity.class, started).setup().get();
        // Three rows: the total header and the two sites.
        waitFor(() -> rows(list).size() == 3);
        assertEquals("阳光小区", ((MapSiteItem) rows(list).get(1)).resblockName);
        assertEquals("为您找到 2 个工地", ((TextView) list.findViewById(R.id.tv_page_title)).getText().toString());
        // the total and both sites are laid out with a height above the contact bar
        PullRefreshRecycleView refresh = list.findViewById(R.id.recycleview);
        // Checks that at least three rows are laid out on screen, not just present in the adapter.
        assertTrue(ShownRows.await(refresh.mRecyclerView, 3) >= 3);
        // each site's tag reads as the live list shows it: 阳光小区 live, 绿地花园 replay
        String shown = ShownRows.texts(refresh.mRecyclerView);
        assertTrue(shown, shown.contains("直播|阳光小区|") && shown.contains("回放|绿地花园|"));
    }

    @Test
    public void theStoreListShowsTheStoresUnderTheirTotal() throws Exception {
        BackEnd.start();
        MapStoreListActivity stores = Robolectric.buildActivity(MapStoreListActivity.class).setup().get();
        RecyclerView list = ((PullRefreshRecycleView) stores.findViewById(R.id.recycleview)).mRecyclerView;
        assertTrue(ShownRows.await(list, 2) >= 2);
        String shown = ShownRows.texts(list);
        assertTrue(shown, shown.contains("建设路门店|") && shown.contains("滨河路门店|"));
        assertEquals("共有 2 个门店", ((TextView) stores.findViewById(R.id.tv_page_title)).getText().toString());
    }

    @Test
    public void aNextPageIsAppendedWithoutASecondHeaderWhileTheServerHasMore() throws Exception {
        // a back end whose site list says there is more, and answers each page with its sites
        String page = new String(Files.readAllBytes(ApiStubServer.findDataDir().toPath().resolve("app/search/construction-site.json")), StandardCharsets.UTF_8)
                .replace("\"isMore\": 0", "\"isMore\": 1");
        // Any path containing construction-site gets the stub page, with its isMore flag turned
        // from 0 to 1 above so the list keeps paging. Every other request gets a body with code
        // 5000.
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody(request.getPath().contains("construction-site") ? page : "{\"code\": 5000}");
            }
        });
        server.start();
        // The base URL is changed before RetrofitFactory.init is called, and the list screen is
        // built only after both.
        AppConfigStore.setBaseUrl(server.url("/").toString());
        RetrofitFactory.init(null);
        try {
            MapConstructionListActivity list = Robolectric.buildActivity(MapConstructionListActivity.class).setup().get();
            waitFor(() -> rows(list).size() == 3);
            PullRefreshRecycleView refresh = list.findViewById(R.id.recycleview);
            // Asks for the next page as a scroll to the end would; the server answers with the
            // same two sites.
            refresh.onLoadMoreRequested();
            // 3 + 2 = 5 rows: the second page appends its two sites without another total header,
            // so row 3 is a site.
            waitFor(() -> rows(list).size() == 5);
            assertTrue(rows(list).get(3) instanceof MapSiteItem);
        } finally {
            // Runs even when an assertion fails: it shuts the mock server and calls BackEnd.start
            // again, because this test moved the base URL away.
            server.shutdown();
            BackEnd.start();
        }
    }

    @Test
    public void theAreasResetWhenTheFirstAreaHasNoCircles() throws Exception {
        BackEnd.start();
        // the map's filter, its first area with an empty list of business circles, handed to the list as the map does
        String filters = new String(Files.readAllBytes(ApiStubServer.findDataDir().toPath().resolve("app/construction-site/filters.json")), StandardCharsets.UTF_8)
                .replaceFirst("(?s)\"bizCircleList\": \\[.*?\\]", "\"bizCircleList\": []");
        MapFilter filter = new Gson().fromJson(JsonParser.parseString(filters).getAsJsonObject().get("data"), MapFilter.class);
        android.app.Activity map = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // Launched from a plain activity with that filter and a position of 116.40, 39.91, as the
        // map would launch it.
        MapConstructionListActivity.actionStart(map, filter, 2, 116.40, 39.91, "");
        Intent started = shadowOf(map).getNextStartedActivity();
        MapConstructionListActivity list = Robolectric.buildActivity(MapConstructionListActivity.class, started).setup().get();
        TextView area = list.findViewById(R.id.filter_view).findViewById(R.id.tv_01);
        // The area tab shows the first area's name.
        assertEquals("东城区", area.getText().toString());
        area.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Pressing reset while the first area has no circles must not throw, and the popup stays
        // open afterwards.
        popup.getContentView().findViewById(R.id.reset).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(popup.isShowing());
        // Closes the list screen at the end of the test.
        list.finish();
    }
}
