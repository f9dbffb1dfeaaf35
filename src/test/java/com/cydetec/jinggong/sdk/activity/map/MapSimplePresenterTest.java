/*
 * Builds by hand the views the home page's nearby map card needs, hands their container to
 * MapSimplePresenter, and checks the markers it puts on the Baidu map. refreshData starts the
 * requests. The test polls, running the main looper, first until the site markers and description
 * are in, then until the private store list field is filled, and only then presses the store tab.
 * In each set the first marker carries the selected icon, and for sites it also has a higher
 * z-index than the other.
 */
package com.cydetec.jinggong.sdk.activity.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.cydetec.jinggong.sdk.R;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.ShadowMMKVStart;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.core.widget.roundedImg.RoundedImageView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.BackEnd;

/**
 * The home page's nearby map card: it places a marker for each nearby construction site from the
 * back end, the first (nearest) one selected and drawn on top; the store tab swaps in the stores.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
public class MapSimplePresenterTest {

    /**
     * Gives the view the id the presenter looks it up by, then adds it to the container.
     */
    private static void add(FrameLayout parent, View v, int id) {
        v.setId(id);
        parent.addView(v);
    }

    @Test
    public void placesTheSitesWithTheNearestSelectedAndTheStoreTabSwapsInStores() throws Exception {
        BackEnd.start();
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // the views the card's layout holds
        FrameLayout content = new FrameLayout(activity);
        MapView mapView = new MapView(activity);
        add(content, mapView, R.id.map_view);
        add(content, new ViewPager(activity), R.id.map_view_pager);
        TextView construction = new TextView(activity);
        add(content, construction, R.id.nearby_construction);
        TextView des = new TextView(activity);
        add(content, des, R.id.map_des);
        TextView store = new TextView(activity);
        add(content, store, R.id.nearby_store);
        add(content, new ImageView(activity), R.id.construction_below_img);
        add(content, new ImageView(activity), R.id.store_below_img);
        add(content, new RoundedImageView(activity), R.id.map_img);
        add(content, new RelativeLayout(activity), R.id.vr_loadingview);
        activity.setContentView(content);

        MapSimplePresenter presenter = new MapSimplePresenter(content, null);
        // the map only displays: every gesture is off
        assertFalse(mapView.getMap().getUiSettings().isScrollGesturesEnabled());
        presenter.refreshData();
        BaiduMap map = mapView.getMap();
        // Waits until at least two overlays exist and the description is non-empty;
        // "".contentEquals is true while the text is still empty.
        for (int i = 0; i < 100 && (map.getOverlays().size() < 2 || "".contentEquals(des.getText())); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        List<Overlay> sites = map.getOverlays();
        assertEquals(2, sites.size());
        // The first overlay is the selected site: it has the selected icon, sits at latitude 39.92
        // and is drawn above the second.
        Marker selected = (Marker) sites.get(0);
        assertEquals(R.drawable.map_selected_point, selected.getIcon().getResourceId());
        assertEquals(39.92, selected.getPosition().latitude, 1e-6);
        assertTrue(selected.getZIndex() > sites.get(1).getZIndex());
        assertEquals(R.drawable.map_normal_point, ((Marker) sites.get(1)).getIcon().getResourceId());
        assertEquals("阳光小区", des.getText().toString());

        // the stores come in their own request; the tab shows what has arrived
        java.lang.reflect.Field storeListField = MapSimplePresenter.class.getDeclaredField("mMapStoreListBean");
        storeListField.setAccessible(true);
        for (int i = 0; i < 100 && storeListField.get(presenter) == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // After the tab press, one run of the main looper is enough for the overlays to be
        // swapped.
        store.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<Overlay> stores = map.getOverlays();
        assertEquals(2, stores.size());
        assertEquals(R.drawable.map_selected_point, ((Marker) stores.get(0)).getIcon().getResourceId());
        // The first store, at 39.91, is selected and named in the description.
        assertEquals(39.91, ((Marker) stores.get(0)).getPosition().latitude, 1e-6);
        assertEquals("建设路门店", des.getText().toString());
        // the camera centres on the stores
        assertEquals(39.92, map.getMapStatus().target.latitude, 1e-6);
    }
}
