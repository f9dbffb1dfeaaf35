/*
 * Runs NewMapNearbyActivity in Robolectric against the stub back end and works its Baidu map
 * through its overlays and clickMarker. Each test polls, sleeping and running the main looper,
 * until the markers or card text it needs have arrived. The tests cover the list button, selection
 * and cards for sites and stores, the geo intent a store card sends to a map app, and cancellation
 * of the store request after the screen is recreated and closed.
 */
package com.cydetec.jinggong.sdk.activity.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.map.widget.CheckListView;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.ShadowMMKVStart;
import com.ke.libcore.base.support.net.bean.map.MapDetailItem;
import com.ke.libcore.support.net.adapter.request.LinkCall;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import start.BackEnd;

/** The nearby map (route decorate/map/nearby): a marker for each site from the back end; tapping one shows its card; the store tab shows the stores, whose cards lead to a map app. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
public class NewMapNearbyActivityTest {

    /**
     * The map may hold overlays other than markers; only markers are kept, in the map's order.
     */
    private static List<Marker> markers(BaiduMap map) {
        List<Marker> list = new ArrayList<>();
        for (Overlay o : map.getOverlays()) {
            if (o instanceof Marker) {
                list.add((Marker) o);
            }
        }
        return list;
    }

    @Test
    public void theListButtonOpensTheSitesList() throws Exception {
        BackEnd.start();
        NewMapNearbyActivity activity = Robolectric.buildActivity(NewMapNearbyActivity.class).setup().get();
        BaiduMap map = ((MapView) activity.findViewById(R.id.mapView)).getMap();
        // Two markers means both stub sites have been placed.
        for (int i = 0; i < 100 && markers(map).size() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the button shows its word with a size, inside the view that a finger's tap reaches
        View textLayout = ((CheckListView) activity.findViewById(R.id.check_list)).text_layout;
        // The word is the first child of the tappable layout. Both must have a size, and the
        // layout must be at least as tall as the word, so a tap on the word lands on the layout.
        TextView word = (TextView) ((ViewGroup) textLayout).getChildAt(0);
        assertEquals("查看列表", word.getText().toString());
        assertTrue(word.getWidth() > 0 && word.getHeight() > 0 && textLayout.getHeight() >= word.getHeight());
        textLayout.performClick();
        Intent list = shadowOf(activity).getNextStartedActivity();
        // Compared by class name string.
        assertEquals("com.cydetec.jinggong.sdk.activity.map.list.MapConstructionListActivity", list.getComponent().getClassName());
    }

    @Test
    public void placesTheSitesAndATappedMarkerShowsItsCard() throws Exception {
        BackEnd.start();
        NewMapNearbyActivity activity = Robolectric.buildActivity(NewMapNearbyActivity.class).setup().get();
        BaiduMap map = ((MapView) activity.findViewById(R.id.mapView)).getMap();
        View card = activity.findViewById(R.id.map_bottom_view);
        TextView title = card.findViewById(R.id.title);
        // Waits until both the markers and the card title are in.
        for (int i = 0; i < 100 && (markers(map).size() < 2 || title.getText().length() == 0); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<Marker> sites = markers(map);
        assertEquals(2, sites.size());
        // the nearest site is selected, drawn on top, and its card shows
        assertEquals(R.drawable.map_selected_point, sites.get(0).getIcon().getResourceId());
        // The selected marker has the higher z-index, so it is drawn over the other.
        assertTrue(sites.get(0).getZIndex() > sites.get(1).getZIndex());
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("阳光小区", title.getText().toString());
        TextView needDecorate = card.findViewById(R.id.need_decorate);
        assertEquals("我要装修", needDecorate.getText().toString());
        // The button must have a non-zero size to be tappable.
        assertTrue(needDecorate.getWidth() > 0 && needDecorate.getHeight() > 0);

        // tapping the other site selects it and shows its card
        Marker other = sites.get(1);
        assertEquals(39.94, other.getPosition().latitude, 1e-6);
        // clickMarker delivers the tap as a finger would; the main looper is then run so the card
        // updates.
        map.clickMarker(other);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("绿地花园", title.getText().toString());
        // The marker with the largest z-index is the one on top. It must now be the tapped site,
        // at 39.94, with the selected icon.
        Marker top = null;
        for (Marker m : markers(map)) {
            if (top == null || m.getZIndex() > top.getZIndex()) {
                top = m;
            }
        }
        assertEquals(39.94, top.getPosition().latitude, 1e-6);
        assertEquals(R.drawable.map_selected_point, top.getIcon().getResourceId());

        // the store tab swaps the sites for the stores, their cards in the banner
        activity.findViewById(R.id.store).performClick();
        // Waits for two markers whose first sits at 39.91, a store. The site markers are also two,
        // so a count alone would pass before the swap.
        for (int i = 0; i < 100 && (markers(map).size() != 2 || markers(map).get(0).getPosition().latitude != 39.91); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<Marker> stores = markers(map);
        assertEquals(2, stores.size());
        assertEquals(39.93, stores.get(1).getPosition().latitude, 1e-6);
        assertTrue(stores.get(0).getZIndex() > stores.get(1).getZIndex());
        // With stores shown, the single site card is hidden and the card banner takes its place.
        assertEquals(View.GONE, card.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.card_banner).getVisibility());
        assertEquals("也可以看看工地", ((TextView) activity.findViewById(R.id.site)).getText().toString());

        // the card on screen is the first store's; after the second store's marker, the second's,
        // whose 去这里 on screen hands that store's place to a map app
        ViewGroup pages = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.card_banner)).getChildAt(0);
        assertEquals("建设路门店", ((TextView) shownPage(pages).findViewById(R.id.title)).getText().toString());
        // Tapping the second store's marker moves the pager to that store's card.
        map.clickMarker(stores.get(1));
        shadowOf(Looper.getMainLooper()).idle();
        View page = shownPage(pages);
        assertEquals("滨河路门店", ((TextView) page.findViewById(R.id.title)).getText().toString());
        TextView goHere = page.findViewById(R.id.go_here);
        int[] at = new int[2];
        goHere.getLocationInWindow(at);
        // The 去这里 button must lie fully within the pager's width: its left edge at or after 0 and
        // its right edge no further than the pager's.
        assertTrue(at[0] >= 0 && at[0] + goHere.getWidth() <= pages.getWidth());
        assertEquals("去这里", goHere.getText().toString());
        goHere.performClick();
        Intent mapApp = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mapApp.getAction());
        // Uri.decode turns percent escapes back into characters, so the check reads the geo URI as
        // latitude,longitude with a query of the same point and the store name in brackets.
        assertEquals("geo:39.93,116.43?q=39.93,116.43(滨河路门店)", Uri.decode(mapApp.getData().toString()));
    }

    @Test
    public void aStoreWhoseNameHoldsAnAmpersandGoesWholeToTheMapApp() throws Exception {
        BackEnd.start();
        NewMapNearbyActivity activity = Robolectric.buildActivity(NewMapNearbyActivity.class).setup().get();
        MapDetailItem store = new MapDetailItem();
        store.setItemType(MapDetailItem.STORE);
        store.latitude = 39.93;
        store.longitude = 116.43;
        store.title = "A&B 家居 #2店";
        // Builds a single store card outside the pager, from a store made in code.
        View card = new MapDetailBannerHolderCreator(null).createView(activity, 0, store);
        card.findViewById(R.id.go_here).performClick();
        Intent mapApp = shadowOf(activity).getNextStartedActivity();
        // The whole name, & and # included, survives in the query rather than being cut at either
        // sign.
        assertEquals("geo:39.93,116.43?q=39.93,116.43(A&B 家居 #2店)", Uri.decode(mapApp.getData().toString()));
    }

    @Test
    public void aTurnedScreenStopsItsRequestsWhenClosed() throws Exception {
        BackEnd.start();
        ActivityController<NewMapNearbyActivity> screen = Robolectric.buildActivity(NewMapNearbyActivity.class).setup();
        // the phone is turned: the screen is made anew, its lifecycle fragment comes back with it
        screen.recreate();
        // mStorePresenter is private, so it is read by reflection from the new instance.
        java.lang.reflect.Field field = NewMapNearbyActivity.class.getDeclaredField("mStorePresenter");
        field.setAccessible(true);
        StorePresenter stores = (StorePresenter) field.get(screen.get());
        // Takes the new screen through its closing lifecycle.
        screen.pause().stop().destroy();
        // closing it cancels the store request of the screen made anew
        LinkCall call = stores.mCallCache.get("getMapStoreList");
        assertTrue(call.isCanceled());
    }

    /** The pager's page that lies on screen. */
    private static View shownPage(ViewGroup pages) {
        // Returns the first child whose left edge, in window coordinates, lies from 0 inclusive up
        // to the pager's width exclusive, or null when none does.
        for (int i = 0; i < pages.getChildCount(); i++) {
            int[] at = new int[2];
            pages.getChildAt(i).getLocationInWindow(at);
            if (at[0] >= 0 && at[0] < pages.getWidth()) {
                return pages.getChildAt(i);
            }
        }
        return null;
    }
}
