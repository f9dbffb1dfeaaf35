/*
 * Robolectric tests for PhotoViewerActivity and for every route that opens a photo viewer. The
 * first test passes JSON arrays of urls and titles plus a string index as extras, moves the pager,
 * and checks that the shown counter and the title follow it and that a photo tap finishes the
 * activity. The second goes through Router for four URIs with no data. It builds whatever activity
 * each intent names and checks that the activity stays open with no pager in its browser.
 */
package com.ke.libcore.support.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydetec.router2.Router;
import com.ke.libcore.LibcoreTestApp;
import com.ke.libcore.R;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.ShadowMMKVStart;
import com.ke.libcore.core.widget.photoview.ImageBrowserExt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import start.BackEnd;

/** Photo viewer (route photobrowser/multiple): opens at the page asked for, and the counter and title follow the pages; the viewers open empty with no photos. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LibcoreTestApp.class)
public class PhotoViewerActivityTest {

    @Test
    public void theCounterAndTitleFollowThePage() {
        // Data and titles are parallel JSON arrays; index "1" selects the second entry for both
        // the page and the title.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoViewerActivity.class)
                .putExtra("data", "[\"http://127.0.0.1/a.jpg\",\"http://127.0.0.1/b.jpg\",\"http://127.0.0.1/c.jpg\"]")
                .putExtra("titles", "[\"客厅\",\"卧室\",\"厨房\"]")
                .putExtra("index", "1");
        PhotoViewerActivity activity = Robolectric.buildActivity(PhotoViewerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The browser holds a counter of its own under the same id, hidden: the page's, beside its total, is the one shown.
        TextView index = (TextView) ((ViewGroup) activity.findViewById(R.id.tv_total).getParent()).findViewById(R.id.tv_index);
        TextView title = activity.findViewById(R.id.imageTitle);
        ImageBrowserExt browser = activity.findViewById(R.id.imageBrowser);
        assertTrue(index.isShown());
        assertFalse(browser.findViewById(R.id.tv_index).isShown());

        // The pager index is zero-based while the counter is one-based, hence 1 and "2".
        assertEquals(1, browser.getPagerIndex());
        assertEquals("2", index.getText().toString());
        assertEquals("3", ((TextView) activity.findViewById(R.id.tv_total)).getText().toString());
        assertEquals("卧室", title.getText().toString());

        // With smooth scrolling off the page switches at once, and the idle delivers the change
        // that updates the counter and the title.
        browser.getViewPager().setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3", index.getText().toString());
        assertEquals("厨房", title.getText().toString());

        // The tap's coordinates play no part in the check; the tap alone must close the viewer.
        activity.onPhotoTap(browser, 0f, 0f);
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
    public void eachViewerOpensEmptyWithNoPhotos() throws Exception {
        // Only the start matters here; its returned base URL is not used.
        BackEnd.start();
        Application app = RuntimeEnvironment.getApplication();
        for (String uri : new String[]{"beikejinggong://photobrowser/multiple", "beikejinggong://photobrowser/sort",
                "beikejinggong://photobrowser/tag", "beikejinggong://decorate/photo/detail"}) {
            // navigate must report each of the four routes as handled.
            assertTrue(uri, Router.create(uri).navigate(app));
            Intent intent = shadowOf(app).getNextStartedActivity();
            // The class is read from the intent's component, so each route is checked against
            // whatever activity it maps to.
            Activity viewer = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // Missing data must not make the viewer close itself.
            assertFalse(uri, viewer.isFinishing());
            // the browser holds no picture pages
            assertNull(uri, ((ImageBrowserExt) viewer.findViewById(R.id.imageBrowser)).getViewPager());
        }
    }
}
